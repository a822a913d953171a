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

    private fun runWorker(): Result = runBlocking {
        TestListenableWorkerBuilder<ReminderNotificationWorker>(app).build().doWork()
    }

    private fun subscribe(status: String) {
        val userId = SupabaseProvider.client.auth.currentSessionOrNull()!!.user!!.id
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
        assertEquals("1 overdue · 1 due today", extras.getString(Notification.EXTRA_TEXT))

        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        runWorker()
        assertTrue(notifications.isEmpty())
    }

    @Test
    fun anUnpaidAccountGetsNoNotification() {
        assertEquals(Result.success(), runWorker())
        assertTrue(notifications.isEmpty())
    }
}
