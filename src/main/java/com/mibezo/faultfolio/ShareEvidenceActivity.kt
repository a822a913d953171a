/*
 * Receives content shared from other apps, pulls the shared URIs out of the launching intent, and
 * passes them to ShareImportScreen, whose onClose finishes the activity. An intent action other
 * than a single or multiple send gives an empty list.
 */
package com.mibezo.faultfolio

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge

class ShareEvidenceActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        val uris = when (intent.action) {
            Intent.ACTION_SEND -> {
                // The typed getParcelableExtra overload exists only from API 33, so older versions
                // fall back to the deprecated untyped call.
                val uri = if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
                }
                // A missing EXTRA_STREAM gives null, which becomes an empty list, and one URI
                // gives a list of one.
                listOfNotNull(uri)
            }

            Intent.ACTION_SEND_MULTIPLE -> {
                // A missing extra yields null here, and orEmpty turns that into an empty list.
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)
                }.orEmpty()
            }

            else -> emptyList()
        }

        setContent {
            FaultFolioTheme(dynamicColor = false) {
                ShareImportScreen(
                    sharedUris = uris,
                    onClose = { finish() },
                )
            }
        }
    }
}
