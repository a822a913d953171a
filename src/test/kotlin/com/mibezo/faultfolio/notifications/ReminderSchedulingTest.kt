/*
 * Checks under Robolectric that the reminder work is enqueued once "Reminders" shows, that running
 * it posts one notification for a reminder due today, and that it ends up cancelled after the
 * notification prefs change. The rule order sets up the test WorkManager after the account rule
 * and before the activity starts. The work is driven by hand through WorkManager's test driver,
 * and notifications are read from Robolectric's shadow NotificationManager.
 */
package com.mibezo.faultfolio.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.mibezo.faultfolio.MainActivity
import com.mibezo.faultfolio.PaidAccount
import com.mibezo.faultfolio.data.ReminderDraft
import com.mibezo.faultfolio.waitForText
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderSchedulingTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    @get:Rule(order = 0)
    val account = PaidAccount()

    /** WorkManager's test instance, made before the app starts and dropped after the test. */
    @get:Rule(order = 1)
    val workManager = object : ExternalResource() {
        override fun before() = WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).build(),
        )

        // Clearing the delegate drops this test's WorkManager, so a later test starts without it.
        override fun after() = WorkManagerImpl.setDelegate(null)
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * single() throws if the unique name has no work or more than one entry, so each call also
     * checks that there is exactly one.
     */
    private fun reminderWork() = WorkManager.getInstance(app).getWorkInfosForUniqueWork(REMINDER_WORK_NAME).get().single()

    @Test
    fun theCheckRunsWhileFollowUpPushIsOn() {
        compose.waitForText("Reminders")
        val work = reminderWork()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        runBlocking {
            // The reminder is dated today, so the expected text below reads "Due today: Book MOT";
            // the !! requires the snapshot to have a vehicle.
            val vehicleId = account.repository.loadSnapshot().vehicle!!.id
            account.repository.createReminder(ReminderDraft("Book MOT", LocalDate.now().toString()), vehicleId)
        }
        // The periodic work runs only once both its constraints and its period delay are marked
        // met.
        WorkManagerTestInitHelper.getTestDriver(app)!!.run {
            setAllConstraintsMet(work.id)
            setPeriodDelayMet(work.id)
        }
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        compose.waitUntil(10_000) { manager.allNotifications.isNotEmpty() }
        val extras = manager.allNotifications.single().extras
        assertEquals("Faultfolio reminder", extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Due today: Book MOT", extras.getString(Notification.EXTRA_TEXT))

        runBlocking { account.repository.updateNotificationPrefs(true, false, false) }
        // The work is expected to reach CANCELLED only after the activity is recreated following
        // the prefs change; waitUntil polls for up to 10 seconds.
        compose.activityRule.scenario.recreate()
        compose.waitUntil(10_000) { reminderWork().state == WorkInfo.State.CANCELLED }
    }
}
