/*
 * Robolectric UI tests for the signed-in dashboard: the overview content, adding a case, switching
 * tabs, pull-to-refresh and offline display. PaidAccount at order 0 sets up the account before the
 * activity launches. A class-wide qualifier fixes the screen at 411 by 891 dp, and one test
 * overrides it. The tests change data behind the UI through account.repository and check the
 * screen before and after a pull-to-refresh or an activity recreation. Setting
 * SupabaseStandIn.reachable to false makes the next load fail.
 */
package com.mibezo.faultfolio

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import com.mibezo.faultfolio.data.FaultDraft
import com.mibezo.faultfolio.data.ReminderDraft
import com.mibezo.faultfolio.data.VehicleDraft
import io.github.jan.supabase.SupabaseStandIn
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DashboardScreensTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls the only scrollable node until a node with the text is shown; this fails if the
     * screen has no scrollable node or more than one.
     */
    private fun scrollTo(text: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
    }

    /**
     * isSelectable limits the match to the tab itself, since the same label can also appear as
     * plain text.
     */
    private fun tab(label: String) = compose.onNode(hasText(label) and isSelectable())

    /**
     * A downward swipe on the scrollable content is the pull-to-refresh gesture.
     */
    private fun pullToRefresh() = compose.onNode(hasScrollToNodeAction()).performTouchInput { swipeDown() }

    @Test
    fun overviewShowsTheAccountsData() {
        compose.waitForText("Ford Focus")
        runBlocking {
            val vehicle = account.repository.loadSnapshot().vehicle!!
            // Four monitor cases plus one stop-driving case make five, which the overview later
            // reports as latest 5 of 5 and View all 5 faults.
            listOf("Brake judder", "Rattle at idle", "Slow crank", "Wiper smear").forEach {
                account.repository.createFaultCase(vehicle, FaultDraft(it, "Noticed on the commute.", "other", "monitor"))
            }
            account.repository.createFaultCase(vehicle, FaultDraft("Coolant leak", "Puddle under the car.", "other", "stop-driving"))
            // A reminder due two days ago is expected to show as 2 DAYS OVERDUE.
            account.repository.createReminder(ReminderDraft("Book MOT", LocalDate.now().minusDays(2).toString()), vehicle.id)
        }
        // The data was added behind the screen, so the banner stays hidden until the refresh.
        compose.onNodeWithText("NEEDS ATTENTION").assertDoesNotExist()
        pullToRefresh()
        compose.waitForText("Stop driving advisory")
        compose.onNodeWithText("NEEDS ATTENTION").assertExists()
        // Tapping the reminder summary is expected to switch to the Reminders tab.
        compose.onNodeWithText("reminder due").performClick()
        tab("Reminders").assertIsSelected()
        tab("Overview").performClick()
        scrollTo("2 DAYS OVERDUE")
        scrollTo("latest 5 of 5")
        // The label has two spaces and a right-pointing angle quote, and must match exactly.
        scrollTo("View all 5 faults  \u203a")
        compose.onNodeWithText("View all 5 faults  \u203a").performClick()
        tab("Faults & repairs").assertIsSelected()
        tab("Overview").performClick()
        compose.waitForText("Open fault")
        compose.onNodeWithText("Open fault").performClick()
        // Opening a fault leaves the overview, so the wait ends once the overview heading is gone.
        compose.waitUntil { compose.onAllNodes(hasText("Your vehicle evidence")).fetchSemanticsNodes().isEmpty() }
    }

    // The default width: at w411dp a dialog's text field never lets Robolectric go idle.
    @Test
    @Config(qualifiers = "h891dp")
    fun overviewAddsACase() {
        compose.waitForText("No fault cases yet")
        // Index 0 takes the first of the several New fault case nodes.
        compose.onAllNodesWithText("New fault case")[0].performClick()
        compose.onNodeWithText("Short fault title").performTextInput("Brake judder")
        compose.onNodeWithText("What happened / symptoms").performTextInput("Shudders at 30 mph")
        compose.onNodeWithText("Save case").performClick()
        // latest 1 of 1 confirms that the saved case reached the overview list.
        compose.waitForText("latest 1 of 1")
        compose.onNodeWithText("Brake judder").assertExists()
        compose.onNodeWithText("No fault cases yet").assertDoesNotExist()
    }

    @Test
    fun switchingTabsShowsEachTab() {
        compose.waitForText("Your vehicle evidence")
        // Each tab other than Overview must become selected and hide the overview heading.
        listOf("Faults & repairs", "Reminders", "More").forEach { label ->
            tab(label).performClick()
            tab(label).assertIsSelected()
            compose.onNodeWithText("Your vehicle evidence").assertDoesNotExist()
        }
        tab("Overview").performClick()
        compose.onNodeWithText("Your vehicle evidence").assertExists()
        compose.onNodeWithText("Faultfolio").assertExists()
        compose.onNodeWithText("VEHICLE EVIDENCE").assertExists()
    }

    @Test
    fun refreshReloadsAndAFailedRefreshShowsTheErrorBanner() {
        compose.waitForText("42,000 mi · Owned")
        // Saves the vehicle with mileage 43_500, which should appear after the refresh as 43,500
        // mi.
        runBlocking { account.repository.saveVehicle(VehicleDraft("AB12 CDE", "Ford", "Focus", 2018, 43_500)) }
        pullToRefresh()
        compose.waitForText("43,500 mi · Owned")
        // Online, so the failure is shown rather than answered from the offline cache.
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // After the online setup, turning reachability off makes the next refresh fail.
        SupabaseStandIn.reachable = false
        pullToRefresh()
        val message = "No usable connection. Faultfolio will sync once you are back online."
        compose.waitForText(message)
        // The mileage loaded earlier stays on screen while the error banner shows.
        compose.onNodeWithText("43,500 mi · Owned").assertExists()
        // Tapping the banner is expected to dismiss it.
        compose.onNodeWithText(message).performClick()
        compose.onNodeWithText(message).assertDoesNotExist()
    }

    @Test
    fun offlineShowsTheCachedSnapshot() {
        compose.waitForText("Ford Focus")
        // Unlike the refresh test, no network capabilities are set here. The recreated activity
        // loads again and is expected to end on the cached snapshot.
        SupabaseStandIn.reachable = false
        compose.activityRule.scenario.recreate()
        compose.waitForText("Offline — showing your most recent synced snapshot. Connect before making changes.")
        compose.onNodeWithText("42,000 mi · Owned").assertExists()
    }
}
