/*
 * Launches MainActivity on a freshly reset SupabaseStandIn. It checks that on start the activity
 * asks only for the notification permission and turns off light status bars, so the bar icons are
 * drawn light.
 */
package com.mibezo.faultfolio

import android.Manifest
import androidx.core.view.WindowCompat
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.github.jan.supabase.SupabaseStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    @Test
    fun startAsksForNotificationsWithLightSystemBarIcons() {
        SupabaseStandIn.reset()
        ActivityScenario.launch(MainActivity::class.java).onActivity { activity ->
            assertArrayEquals(
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                shadowOf(activity).lastRequestedPermission.requestedPermissions,
            )
            val bars = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
            // `isAppearanceLightStatusBars` being false means the status bar icons are light.
            assertFalse(bars.isAppearanceLightStatusBars)
        }
    }
}
