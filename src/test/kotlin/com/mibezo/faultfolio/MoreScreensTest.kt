/*
 * Tests the profile and subscription parts of the More screen. `PaidAccount` first stores an
 * active subscription. `cancelledTrial` then replaces that row with a trial set to end when its
 * period ends, before the compose rule launches the activity. `profile` reads one column of the
 * single profiles row straight from SupabaseStandIn to confirm what was saved.
 */
package com.mibezo.faultfolio

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import io.github.jan.supabase.SupabaseStandIn
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MoreScreensTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    /** A trial that ends at the end of its period. */
    @get:Rule(order = 1)
    val cancelledTrial = object : ExternalResource() {
        override fun before() {
            // After the reset, index 0 is the row `PaidAccount` just added, so the screen sees
            // only this trial.
            SupabaseStandIn.tables.getValue("subscriptions")[0] = JsonObject(
                mapOf(
                    "user_id" to JsonPrimitive(account.userId),
                    "status" to JsonPrimitive("trialing"),
                    "current_period_end" to JsonPrimitive("2026-03-31T00:00:00Z"),
                    "cancel_at_period_end" to JsonPrimitive(true),
                ),
            )
        }
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun openMore() {
        compose.waitForText("More")
        compose.onNodeWithText("More").performClick()
        compose.waitForText("ACCOUNT")
    }

    /**
     * Returns the column's JSON text, so a string keeps its quote marks while a boolean is plain
     * true or false.
     */
    private fun profile(column: String) = SupabaseStandIn.tables.getValue("profiles").single()[column].toString()

    @Test
    fun changeDisplayNameAndNotificationPreferences() {
        openMore()
        // The name has spaces around it; the next wait expects them trimmed before storing.
        compose.onNodeWithText("Display name").performTextReplacement("  Ann B. Driver ")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(10_000) { profile("display_name") == "\"Ann B. Driver\"" }
        compose.onNodeWithText("Product updates").performScrollTo().performClick()
        compose.onNodeWithText("Reminder emails").performScrollTo().performClick()
        // After one click on each of the two toggles, this single save stores all three
        // preferences together.
        compose.onNodeWithText("Save preferences").performScrollTo().performClick()
        compose.waitForText("Saved")
        // Product updates and reminder emails changed from the clicks, while follow-up pushes,
        // which were not touched, stay true.
        assertEquals(listOf("false", "true", "true"), listOf("reminder_emails", "follow_up_push", "product_updates").map(::profile))
    }

    @Test
    fun subscriptionCardShowsTheTrialAndItsCancellation() {
        openMore()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Faultfolio Solo"))
        compose.onNodeWithText("TRIALING").assertExists()
        // The period end is stored as a timestamp and shown as a day, a short month name and the
        // year.
        compose.onNodeWithText("Current period ends  31 Mar 2026").assertExists()
        compose.onNodeWithText("Cancellation is scheduled for the end of the paid period.").assertExists()
    }
}
