/*
 * Entry activity: it draws edge to edge, adjusts the system bar icons, asks for notification
 * permission if needed, and then hosts the Compose app inside FaultFolioTheme. The permission
 * result goes to NotificationPermissionCallback.
 */
package com.mibezo.faultfolio

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import unnamed.NotificationPermissionCallback
import unnamed.SystemBarUtil

class MainActivity : ComponentActivity() {

    // Registered during construction: result launchers must be registered before the activity is started.
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), NotificationPermissionCallback(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        SystemBarUtil.setLightIconsForMainScreen(this)
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // prompt. When it is already granted, the launcher is not started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            resultLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }

        setContent {
            FaultFolioTheme(
                dynamicColor = false,
            ) {
                FaultFolioApp()
            }
        }
    }
}
