/*
 * Drives the Reminders tab of MainActivity under Robolectric for an account from PaidAccount. It
 * checks a reminder linked to a fault, the order of open and completed reminders, and deletion
 * behind a confirmation dialog. A second class checks that an account without a vehicle is
 * refused. Rows are seeded straight through account.repository and the activity is recreated so
 * the screen reads them. Each test then acts only through on-screen text and checks the stored
 * result back through the repository. The account rule is ordered before the compose rule so the
 * account exists when the activity starts.
 */
package com.mibezo.faultfolio

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.mibezo.faultfolio.data.FaultDraft
import com.mibezo.faultfolio.data.ReminderDraft
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ReminderScreensTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Due dates are day offsets from this date, written as ISO strings by LocalDate.toString, for
     * example today plus 7 for the linked reminder.
     */
    private val today = LocalDate.now()

    /** Adds reminders (title to days from today) and reopens the app on the Reminders tab. */
    private fun openReminders(vararg reminders: Pair<String, Long>) {
        // Seeding finishes before recreate() so the recreated activity loads the new rows; the
        // vehicle id comes from the snapshot, so the account must already have a vehicle.
        runBlocking {
            val vehicleId = account.repository.loadSnapshot().vehicle!!.id
            reminders.forEach { (title, days) ->
                account.repository.createReminder(ReminderDraft(title, today.plusDays(days).toString()), vehicleId)
            }
        }
        compose.activityRule.scenario.recreate()
        compose.waitForText("Reminders")
        compose.onNodeWithText("Reminders").performClick()
        // Waiting for this text makes sure the tab's content is on screen before the caller clicks
        // or measures rows.
        compose.waitForText("FOLLOW-UP")
    }

    /**
     * Gives the top edge of the node's bounds in root coordinates, so a smaller value means higher
     * on screen; it throws unless exactly one node has that text.
     */
    private fun top(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

    @Test
    fun addReminderLinkedToAFault() {
        runBlocking {
            val vehicle = account.repository.loadSnapshot().vehicle!!
            account.repository.createFaultCase(vehicle, FaultDraft("Coolant leak", "Drips under the engine"))
        }
        openReminders()
        compose.onNodeWithText("Add reminder").performClick()
        // Only the title is typed and the due date is left as the form gives it, so the checks
        // below pin that default to seven days from today.
        compose.onNodeWithText("Reminder").performTextInput("Re-check coolant level")
        // Tapping the case title in the form links the reminder to the case created above.
        compose.onNodeWithText("Coolant leak").performClick()
        compose.onNodeWithText("Create reminder").performClick()
        compose.waitForText("Reminder created.")
        compose.onNodeWithText("Linked to Coolant leak").assertExists()
        compose.onNodeWithText("IN 7 DAYS").assertExists()
        // single() also fails unless exactly one reminder was stored.
        val reminder = runBlocking { account.repository.loadSnapshot() }.reminders.single()
        assertEquals(today.plusDays(7).toString(), reminder.dueOn)
    }

    @Test
    fun completeAndReopenKeepOpenRemindersFirst() {
        // Due in 5 days and in 1 day: while both are open, the 1-day reminder must sit above the
        // 5-day one.
        openReminders("Rotate tyres" to 5, "Check tyre pressure" to 1)
        assertTrue(top("Check tyre pressure") < top("Rotate tyres"))

        // Index 0 is taken as the first toggle, the tyre-pressure row shown on top; completing it
        // must move it below the still-open reminder.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.waitForText("Reminder completed.")
        compose.waitForText("Completed")
        compose.onNodeWithText("DONE").assertExists()
        assertTrue(top("Rotate tyres") < top("Check tyre pressure"))

        // After that move, index 1 is the completed tyre-pressure row; reopening it must put it
        // back above the 5-day reminder, waited for because the reorder can land after the
        // message.
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.waitForText("Reminder reopened.")
        compose.waitUntil(10_000) { top("Check tyre pressure") < top("Rotate tyres") }
    }

    @Test
    fun deleteAfterConfirmation() {
        // Offset 0, so the reminder is due today.
        openReminders("Book MOT" to 0)
        compose.onNodeWithText("Delete").performClick()
        compose.onNodeWithText("Delete this reminder?").assertExists()
        compose.onNodeWithText(
            "“Book MOT” will be removed. Completed reminders can be kept instead by marking them done.",
        ).assertExists()
        compose.onNodeWithText("Delete reminder").performClick()
        // Waits until no node shows the title, then checks that the repository kept no reminders
        // at all.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Book MOT")).fetchSemanticsNodes().isEmpty() }
        assertTrue(runBlocking { account.repository.loadSnapshot() }.reminders.isEmpty())
    }
}

@RunWith(RobolectricTestRunner::class)
class ReminderWithoutVehicleTest {
    @get:Rule(order = 0)
    val account = PaidAccount(vehicle = false)

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun addingAReminderAsksForTheVehicle() {
        compose.waitForText("Reminders")
        compose.onNodeWithText("Reminders").performClick()
        compose.waitForText("Vehicle needed first")
        compose.onNodeWithText("Add reminder").performClick()
        compose.onNodeWithText("Reminder").performTextInput("Book MOT")
        compose.onNodeWithText("Create reminder").performClick()
        compose.waitForText("Add your vehicle before creating reminders — every reminder is attached to it.")
    }
}
