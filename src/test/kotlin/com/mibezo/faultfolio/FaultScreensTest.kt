/*
 * UI tests for the fault register and case screens, run in MainActivity under Robolectric. The
 * rules run in order: `PaidAccount` signs up and saves a vehicle, `seededCase` stores one braking
 * fault at monitor severity through the repository, and then the compose rule launches the
 * activity. The helpers wait rather than act at once. `click` waits for an enabled, clickable
 * match, `awaitMessage` waits for a snackbar to appear and then leave, and `scrollTo` brings a row
 * of the scrolling list into view before it is checked. The order of timeline rows is checked by
 * comparing the tops of their bounds.
 */
package com.mibezo.faultfolio

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.mibezo.faultfolio.FaultCaseUi.formatDate
import com.mibezo.faultfolio.data.FaultDraft
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FaultScreensTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    @get:Rule(order = 1)
    val seededCase = object : ExternalResource() {
        // The function is declared with `=`, so it returns whatever the `runBlocking` block
        // returns. The trailing `Unit` makes that match `before`'s signature.
        override fun before() = runBlocking {
            val vehicle = account.repository.loadSnapshot().vehicle!!
            // This draft is what the register later shows as "Braking · Monitor", with one
            // timeline entry and no evidence.
            account.repository.createFaultCase(vehicle, FaultDraft("Misfire on cold start", "Rough idle", "Braking", "monitor"))
            Unit
        }
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Clicks the control showing [text] once it is enabled (the app stays busy while its message shows). */
    private fun click(text: String) {
        val control = hasText(text) and hasClickAction() and isEnabled()
        // Fails the test if no enabled control appears within 10 seconds.
        compose.waitUntil(10_000) { compose.onAllNodes(control).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(control).performClick()
    }

    /** Scrolls the list on screen until some node shows [text]. */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    /** Waits for the snackbar [message] to show and then go, so it covers nothing the test taps next. */
    private fun awaitMessage(message: String) {
        compose.waitForText(message)
        // The second wait holds until no node shows the message any more.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText(message)).fetchSemanticsNodes().isEmpty() }
    }

    private fun field(label: String) = compose.onNodeWithText(label)

    private fun openSeededCase() {
        compose.waitForText("Faults & repairs")
        click("Faults & repairs")
        compose.waitForText("Misfire on cold start")
        click("Misfire on cold start")
        compose.waitForText("Add note")
    }

    /**
     * Returns the node's top in root coordinates; a smaller value sits higher on screen.
     */
    private fun top(text: String) = compose.onNodeWithText(text).getBoundsInRoot().top

    @Test
    fun createdFaultIsListedAndOpensWithItsFirstSymptom() {
        compose.waitForText("Faults & repairs")
        click("Faults & repairs")
        compose.waitForText("FAULT REGISTER")
        compose.onNodeWithText("Braking · Monitor").assertExists()
        compose.onNodeWithText("1 timeline · 0 evidence").assertExists()
        click("New fault case")
        // A two-character title leaves "Save case" disabled even with symptoms filled in.
        field("Short fault title").performTextInput("ab")
        field("What happened / symptoms").performTextInput("Shudders at 30 mph")
        compose.onNodeWithText("Save case").assertIsNotEnabled()
        // Typing more makes the title "abs judder", which enables saving.
        field("Short fault title").performTextInput("s judder")
        click("Save case")
        awaitMessage("Fault case created.")
        // A case saved without choosing a category or severity shows these default labels.
        compose.onNodeWithText("Engine / running · Not assessed").assertExists()
        click("abs judder")
        compose.waitForText("Add note")
        // The first symptom records 42,000 mi, the mileage of the vehicle saved by `PaidAccount`.
        scrollTo("Mileage  42,000 mi")
        compose.onNodeWithText("Symptom  •  owner recorded").assertExists()
        compose.onNodeWithText("Mileage  42,000 mi").assertExists()
    }

    @Test
    fun editingChangesTheCaseAndItsStatus() {
        openSeededCase()
        click("Edit case")
        field("Short fault title").performTextReplacement("Misfire when cold")
        compose.onNodeWithText("Awaiting garage").performScrollTo().performClick()
        click("Save changes")
        awaitMessage("Fault case updated.")
        compose.onNodeWithText("Misfire when cold").assertExists()
        compose.onNodeWithText("AWAITING GARAGE").assertExists()
    }

    @Test
    fun ownerNoteJoinsTheTimelineNewestFirst() {
        openSeededCase()
        click("Add note")
        field("What changed or happened?").performTextInput("Smell of coolant after a long run")
        // The plain digits 42100 are shown as "42,100 mi".
        field("Mileage (optional)").performTextInput("42100")
        click("Save")
        awaitMessage("Note added to the timeline.")
        scrollTo("Mileage  42,000 mi")
        scrollTo("Note  •  owner recorded")
        compose.onNodeWithText("Note  •  owner recorded").assertExists()
        compose.onNodeWithText("Mileage  42,100 mi").assertExists()
        // The new note sits above the first symptom, so the newest entries are shown first.
        assertTrue(top("Smell of coolant after a long run") < top("Symptom first recorded"))
    }

    @Test
    fun garageVisitIsRecordedWithItsCodesCostAndMileage() {
        openSeededCase()
        click("Garage visit")
        field("Garage").performTextInput("Kwik Fit")
        // The "Last week" shortcut dates the visit a week before today, which is checked as a
        // formatted date below.
        click("Last week")
        field("What the garage said / did").performTextInput("Coil pack suspected")
        // The codes are upper-cased and split on spaces and commas, and the repeat is dropped,
        // giving "P0300, P0171".
        field("Fault codes (optional)").performTextInput("p0300 p0171, P0300")
        // A cost that is not a number disables "Save visit".
        field("Cost £ (optional)").performTextInput("twelve")
        compose.onNodeWithText("Save visit").assertIsNotEnabled()
        // 1249.5 is later shown as "£1,249.50", with a thousands separator and two decimals.
        field("Cost £ (optional)").performTextReplacement("1249.5")
        field("Mileage at visit (optional)").performTextInput("41800")
        click("Save visit")
        awaitMessage("Garage visit added to the timeline.")
        scrollTo("Mileage  41,800 mi")
        compose.onNodeWithText("Garage visit  •  garage reported").assertExists()
        compose.onNodeWithText(LocalDate.now().minusWeeks(1).toString().formatDate()).assertExists()
        compose.onNodeWithText("Garage  Kwik Fit").assertExists()
        compose.onNodeWithText("Codes  P0300, P0171").assertExists()
        compose.onNodeWithText("Cost  £1,249.50").assertExists()
        compose.onNodeWithText("Mileage  41,800 mi").assertExists()
        scrollTo("Symptom first recorded")
        // Although it was added after the first symptom, the visit sits below it in the timeline.
        assertTrue(top("Visit to Kwik Fit") > top("Symptom first recorded"))
    }

    @Test
    fun nextActionIsSetThenCleared() {
        openSeededCase()
        scrollTo("Set next action")
        click("Set next action")
        field("What should happen next?").performTextInput("Book diagnostic")
        // The "Tomorrow" shortcut makes the due badge read "DUE TOMORROW".
        click("Tomorrow")
        click("Save")
        awaitMessage("Next action saved.")
        compose.onNodeWithText("DUE TOMORROW").assertExists()
        scrollTo("Edit next action")
        click("Edit next action")
        field("What should happen next?").performTextClearance()
        // Clearing both the text and the date, then saving, removes the next action entirely.
        field("Due date").performTextClearance()
        click("Save")
        compose.waitForText("No next action set")
        compose.onNodeWithText("DUE TOMORROW").assertDoesNotExist()
    }

    @Test
    fun resolvedCaseCanBeReopened() {
        openSeededCase()
        scrollTo("✓  Mark as resolved")
        click("✓  Mark as resolved")
        compose.onNodeWithText("Mark this fault as resolved?").assertExists()
        field("What fixed it? (optional)").performTextInput("New coil pack fitted")
        // This is the confirm button in the dialog; its label has no check mark.
        click("Mark as resolved")
        awaitMessage("Fault marked as resolved.")
        // Each `scrollTo` also works as a check, because scrolling to a node that no item shows
        // fails the test.
        scrollTo("✓ RESOLVED")
        scrollTo("Confirmed fix  •  owner recorded")
        scrollTo("Problem returned")
        click("Problem returned")
        compose.onNodeWithText("Reopen this fault?").assertExists()
        field("What is happening now? (optional)").performTextInput("Misfire is back")
        click("Reopen")
        awaitMessage("Fault reopened.")
        scrollTo("Problem returned  •  owner recorded")
        scrollTo("This fault is still active.")
        scrollTo("RETURNED")
    }
}
