/*
 * Follows the in-app update flow on MainActivity. The served release raises a prompt, Continue
 * downloads and verifies the package, and the next Continue asks for install permission before
 * handing the package to the installer. The rules run in the order account, release, compose, so
 * the server and package info exist before the activity starts. started() reads Robolectric's
 * record of started activities up to the first one with a given action.
 */
package com.mibezo.faultfolio

import android.content.Intent
import android.provider.Settings
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UpdateTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    @get:Rule(order = 1)
    val release = UpdateRelease()

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun started(action: String): Intent? =
        generateSequence { shadowOf(release.app).nextStartedActivity }.firstOrNull { it.action == action }

    @Test
    fun newerBuildIsVerifiedThenInstalledOnceUpdatesAreAllowed() {
        compose.waitForText("Faultfolio update available")
        compose.onNodeWithText("A newer Faultfolio build is available.").assertExists()
        compose.onNodeWithText("Continue").performClick()
        compose.waitForText("Update verified")
        compose.onNodeWithText("Continue").performClick()
        compose.waitForText("Allow Faultfolio updates")
        // Install permission is not yet granted, so the app opens the unknown-sources settings
        // page for its own package.
        assertEquals("package:${release.app.packageName}", started(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)?.dataString)
        // With install permission granted, the third Continue closes the prompt and starts
        // ACTION_VIEW with the APK MIME type.
        shadowOf(release.app.packageManager).setCanRequestPackageInstalls(true)
        compose.onNodeWithText("Continue").performClick()
        compose.waitUntil { compose.onAllNodesWithText("Allow Faultfolio updates").fetchSemanticsNodes().isEmpty() }
        assertEquals("application/vnd.android.package-archive", started(Intent.ACTION_VIEW)?.type)
    }

    @Test
    fun packageFromAnotherSignerIsRefused() {
        release.archive(signer = UpdateRelease.OTHER_SIGNER)
        compose.waitForText("Faultfolio update available")
        compose.onNodeWithText("Continue").performClick()
        compose.waitForText("Update couldn't complete")
        compose.onNodeWithText("Update signing identity did not match the installed Faultfolio app.").assertExists()
        // A refused package leaves app-updates empty or absent; orEmpty covers the null listFiles
        // returns for a missing folder.
        assertFalse(File(release.app.cacheDir, "app-updates").listFiles().orEmpty().any())
    }
}
