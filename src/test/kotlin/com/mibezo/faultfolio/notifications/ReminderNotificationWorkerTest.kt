/*
 * Runs ReminderNotificationWorker through WorkManager's TestListenableWorkerBuilder and reads what
 * it posted from Robolectric's NotificationManager. Each test resets SupabaseStandIn, grants
 * POST_NOTIFICATIONS and creates an account with three reminders: one two days overdue, one due
 * today and one due in three days. A subscriptions row exists only after a test calls subscribe.
 * The tests pin that only paid accounts are notified and that the wording follows the due set.
 * They also pin that an unchanged set is posted once a day and how retries end.
 */
package com.mibezo.faultfolio.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.ReminderDraft
import com.mibezo.faultfolio.data.SupabaseProvider
import com.mibezo.faultfolio.data.VehicleDraft
import io.github.jan.supabase.SupabaseStandIn
import io.github.jan.supabase.auth.auth
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class ReminderNotificationWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val repository = FaultfolioRepository()
    /**
     * A getter, so each read sees the notifications posted so far.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun accountWithDueReminders() = runBlocking {
        SupabaseStandIn.reset()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        repository.signUp("Grace", "grace@example.com", "correct horse")
        repository.saveVehicle(VehicleDraft(make = "Ford", model = "Focus", year = 2015))
        val vehicleId = repository.loadSnapshot().vehicle!!.id
        val today = LocalDate.now()
        repository.createReminder(ReminderDraft("Check tyre pressure", today.minusDays(2).toString()), vehicleId)
        repository.createReminder(ReminderDraft("Book MOT", today.toString()), vehicleId)
        repository.createReminder(ReminderDraft("Rotate tyres", today.plusDays(3).toString()), vehicleId)
    }

    private fun runWorker(attempt: Int = 0): Result = runBlocking {
        // doWork is called directly; the attempt count lets a test act as a later retry.
        TestListenableWorkerBuilder<ReminderNotificationWorker>(app).setRunAttemptCount(attempt).build().doWork()
    }

    /** Runs the worker and gives the title, text and expanded text it posted, or null when it posted nothing. */
    private fun posted(): List<String?>? {
        // Clearing first means only this run's notification is read; singleOrNull gives null when
        // none, or more than one, was posted.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        runWorker()
        val extras = notifications.singleOrNull()?.extras ?: return null
        return listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT, Notification.EXTRA_BIG_TEXT)
            .map { extras.getCharSequence(it)?.toString() }
    }

    private fun setDone(title: String, done: Boolean) = runBlocking {
        repository.setReminderDone(repository.loadSnapshot().reminders.first { it.title == title }.id, done)
    }

    private fun subscribe(status: String) {
        val userId = SupabaseProvider.client.auth.currentSessionOrNull()!!.user!!.id
        // Creates the table when missing and adds a row for the signed-in user.
        SupabaseStandIn.tables.getOrPut("subscriptions") { mutableListOf() } +=
            buildJsonObject { put("user_id", userId); put("status", status) }
    }

    @Test
    fun postsTheDueRemindersOncePerDay() {
        subscribe("active")

        assertEquals(Result.success(), runWorker())
        assertEquals(1, notifications.size)
        val extras = notifications.single().extras
        assertEquals("2 Faultfolio reminders", extras.getString(Notification.EXTRA_TITLE))
        // The reminder due in three days is not counted: one overdue plus one due today gives 2.
        assertEquals("1 overdue · 1 due today", extras.getString(Notification.EXTRA_TEXT))

        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        // Same day and same due set, so the second run posts nothing.
        runWorker()
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun anUnpaidAccountGetsNoNotification() {
        // No subscription row, so the run succeeds without posting.
        assertEquals(Result.success(), runWorker())
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun wordingFollowsTheDueSet() {
        subscribe("active")
        runBlocking {
            val vehicleId = repository.loadSnapshot().vehicle!!.id
            listOf("Top up coolant", "Check wipers", "Clean sensors").forEach {
                repository.createReminder(ReminderDraft(it, LocalDate.now().toString()), vehicleId)
            }
        }
        // Three more reminders due today make 1 overdue and 4 due today, five in all.
        val (title, text, bigText) = posted()!!
        assertEquals("5 Faultfolio reminders", title)
        assertEquals("1 overdue · 4 due today", text)
        // The expanded text repeats the summary, lists the overdue reminder first and ends with
        // "and 2 more", so three of the five are named.
        assertTrue(bigText!!.startsWith("1 overdue · 4 due today\n• Check tyre pressure\n• "))
        assertTrue(bigText.endsWith("\n• and 2 more"))

        // Each changed set is posted again on the same day.
        setDone("Check tyre pressure", true)
        // With the overdue reminder done, the four due today get a shorter text of their own.
        assertEquals("4 follow-ups are due today", posted()!![1])
        listOf("Top up coolant", "Check wipers", "Clean sensors").forEach { setDone(it, true) }
        // A single due reminder gets a singular title and is named in both texts.
        assertEquals(listOf("Faultfolio reminder", "Due today: Book MOT", "Due today: Book MOT"), posted())
        setDone("Book MOT", true)
        setDone("Check tyre pressure", false)
        // Reopening only the overdue reminder names it as overdue.
        assertEquals("Overdue: Check tyre pressure", posted()!![1])
    }

    @Test
    fun theSameSetPostsAgainAfterARunWithNothingDue() {
        subscribe("active")
        assertEquals("1 overdue · 1 due today", posted()!![1])
        setDone("Check tyre pressure", true)
        setDone("Book MOT", true)
        // Nothing is due, so nothing is posted.
        assertEquals(null, posted())
        setDone("Check tyre pressure", false)
        setDone("Book MOT", false)
        // After a run with nothing due, the original set is posted again on the same day.
        assertEquals("1 overdue · 1 due today", posted()!![1])
    }

    @Test
    fun aFailingRunIsRetriedUntilItsFourthAttempt() {
        subscribe("active")
        // Clearing profiles makes the run fail.
        SupabaseStandIn.tables.getValue("profiles").clear()
        // Attempt count 2, the third attempt, asks for a retry; count 3 ends with success and
        // posts nothing.
        assertEquals(Result.retry(), runWorker(attempt = 2))
        assertEquals(Result.success(), runWorker(attempt = 3))
        assertTrue(notifications.isEmpty())
    }
}
