package unnamed

import android.app.Activity
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.WindowCompat

/**
 * The answer needs no handling: ReminderNotificationWorker checks the permission on every run and
 * stays quiet without it.
 */
class NotificationPermissionCallback(private val activity: Activity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) = Unit
}

object SystemBarUtil {
    /** The main screen is dark, so the status and navigation bars get light icons. */
    fun setLightIconsForMainScreen(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }
}
