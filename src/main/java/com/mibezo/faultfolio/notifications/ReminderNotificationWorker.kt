/*
 * Checks once per scheduled run whether any unfinished reminders are due and posts one
 * notification for them through ReminderNotifier. Each run stops early, and reports success, when
 * the backend is not configured, there is no session, the subscription status is not active,
 * follow-up push is off or notification permission is missing. A signature string stored in
 * private shared preferences holds the date and the due reminder ids from the last post, so later
 * runs can tell whether the same set was already shown. scheduleReminderNotifications turns the
 * periodic job on or off under one unique work name.
 */
package com.mibezo.faultfolio.notifications

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.ReminderRow
import com.mibezo.faultfolio.data.SupabaseProvider
import android.content.Context
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import unnamed.ReminderNotifier

/**
 * Posts a notification for the reminders that are due, at most once for the
 * same set of reminders on a given day.
 */
class ReminderNotificationWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    /**
     * Returns success for every early exit so WorkManager does not retry when nothing can or
     * should be posted; only a thrown error reaches the retry path.
     */
    override suspend fun doWork(): Result = try {
        when {
            !SupabaseProvider.isConfigured -> Result.success()
            else -> {
                val repository = FaultfolioRepository()
                when {
                    !repository.hasSession() -> Result.success()
                    else -> {
                        val snapshot = repository.loadSnapshot()
                        when {
                            snapshot.subscription.status !in ReminderNotifier.activeStatuses ->
                                Result.success()
                            !snapshot.profile.followUpPush -> Result.success()
                            // POST_NOTIFICATIONS is a runtime permission only from Android 13
                            // (TIRAMISU), so older versions skip the check.
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                                applicationContext.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) !=
                                PackageManager.PERMISSION_GRANTED -> Result.success()
                            else -> {
                                // The date comes from the device's default time zone, so "today"
                                // follows the local calendar.
                                val today = LocalDate.now()
                                // Sorting by due date keeps the id order stable between runs, so
                                // the same reminders always produce the same signature text.
                                val dueReminders = snapshot.reminders
                                    .asSequence()
                                    .filter(::isActiveReminder)
                                    .filter { isDueOn(it, today) }
                                    .sortedBy { it.dueOn }
                                    .toList()
                                when {
                                    dueReminders.isEmpty() -> {
                                        // Dropping the stored signature on an empty day means the
                                        // next non-empty set is never mistaken for one already
                                        // posted.
                                        clearState()
                                        Result.success()
                                    }
                                    else -> {
                                        // Built as the ISO date, a colon, then the ids joined by
                                        // commas; reminders a and b due today give "<today>:a,b".
                                        val signature = "$today:" + dueReminders
                                            .joinToString(",") { it.id }
                                        val previous = applicationContext
                                            .getSharedPreferences(NOTIFICATION_STATE_PREFS, Context.MODE_PRIVATE)
                                            .getString(NOTIFICATION_SIGNATURE_KEY, null)
                                        when {
                                            // Same date and same ids means this exact set was
                                            // already posted today; a new reminder, a finished one
                                            // or a new day changes the signature.
                                            signature == previous -> Result.success()
                                            else -> {
                                                // The signature is saved only after posting, so if
                                                // posting throws, nothing is stored and a retried
                                                // run posts again.
                                                ReminderNotifier.postReminders(applicationContext, dueReminders, today)
                                                applicationContext
                                                    .getSharedPreferences(NOTIFICATION_STATE_PREFS, Context.MODE_PRIVATE)
                                                    .edit()
                                                    .putString(NOTIFICATION_SIGNATURE_KEY, signature)
                                                    .apply()
                                                Result.success()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    } catch (_: Throwable) {
        // Retry failures until MAX_ATTEMPTS runs have been made, then give up.
        if (runAttemptCount + 1 >= MAX_ATTEMPTS) Result.success() else Result.retry()
    }

    /**
     * Uses apply, so the removal is written in the background and the call does not block.
     */
    private fun clearState() {
        applicationContext
            .getSharedPreferences(NOTIFICATION_STATE_PREFS, Context.MODE_PRIVATE)
            .edit()
            .remove(NOTIFICATION_SIGNATURE_KEY)
            .apply()
    }

    private companion object {
        const val NOTIFICATION_STATE_PREFS = "faultfolio_notification_state"
        const val NOTIFICATION_SIGNATURE_KEY = "last_due_signature"
        /**
         * runAttemptCount starts at 0, so runs 0, 1 and 2 ask for a retry and run 3 (the fourth)
         * ends with success.
         */
        const val MAX_ATTEMPTS = 4
    }
}

/** The unique name of the periodic reminder check. */
internal const val REMINDER_WORK_NAME = "faultfolio_reminder_check"

/**
 * Keeps the periodic reminder check scheduled while [enabled] (access and follow-up push on), and
 * cancels it otherwise. An existing schedule is kept as it is. Without an initialised WorkManager
 * (the manifest's startup provider did not run) nothing is scheduled.
 */
fun scheduleReminderNotifications(context: Context, enabled: Boolean) {
    // Calling getInstance without an initialised WorkManager would fail, so this returns first.
    if (!WorkManager.isInitialized()) return
    val workManager = WorkManager.getInstance(context)
    if (enabled) {
        // Runs roughly twice a day and only when a network connection is available, since the
        // worker loads data from the repository.
        val request = PeriodicWorkRequestBuilder<ReminderNotificationWorker>(12, TimeUnit.HOURS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .build()
        // KEEP leaves an already queued job and its timing untouched, so calling this repeatedly
        // does not push the next run back.
        workManager.enqueueUniquePeriodicWork(REMINDER_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, request)
    } else {
        workManager.cancelUniqueWork(REMINDER_WORK_NAME)
    }
}

/** A reminder still to do. */
internal fun isActiveReminder(reminder: ReminderRow): Boolean = !reminder.done

/** Due on [today] or earlier (ISO dates compare as text). */
internal fun isDueOn(reminder: ReminderRow, today: LocalDate): Boolean = reminder.dueOn <= today.toString()
