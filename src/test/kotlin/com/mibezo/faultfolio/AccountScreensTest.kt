/*
 * Robolectric UI tests drive MainActivity through sign-in, sign-up, the subscription gate,
 * sign-out and profile sync recovery. The rule at order 0 calls SupabaseStandIn.reset before the
 * activity rule at order 1 launches the activity, so every test starts from that reset. Helpers
 * seed a user through FaultfolioRepository, type into the form, or append an active subscriptions
 * row for the signed-in user. Tests then wait, up to ten seconds, for the text they expect instead
 * of assuming the screen is already showing. makePaid reads the current session, so it can only
 * run after a sign-up or sign-in has succeeded.
 */
package com.mibezo.faultfolio

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.OfflineSnapshotCache
import com.mibezo.faultfolio.data.SupabaseProvider
import io.github.jan.supabase.SupabaseStandIn
import io.github.jan.supabase.auth.auth
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class AccountScreensTest {
    /**
     * Order 0 makes this the outer rule, so the reset finishes before the order-1 rule creates the
     * activity.
     */
    @get:Rule(order = 0)
    val standIn = object : ExternalResource() {
        override fun before() = SupabaseStandIn.reset()
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Polls until at least one semantics node contains the text, for at most 10,000 ms; a timeout
     * fails the test instead of returning false.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * Creates the account and then signs out, so the form has a known user to sign in with;
     * runBlocking makes both calls finish before the UI is touched.
     */
    private fun existingUser() = runBlocking {
        FaultfolioRepository().run { signUp("Ann", "ann@example.com", "correct-horse"); signOut() }
    }

    private fun signUpThroughForm() {
        waitFor("Carvault")
        compose.onNodeWithText("Create account").performClick()
        compose.onNodeWithText("Your name").performTextInput("Ann Driver")
        compose.onNodeWithText("Email").performTextInput("ann@example.com")
        compose.onNodeWithText("Password").performTextInput("correct-horse")
        // Index 1 picks the second node with this text, because the mode switch and the submit
        // button both read it; the test relies on the submit coming second.
        compose.onAllNodes(hasText("Create account"))[1].performClick()
    }

    private fun signInThroughForm(password: String) {
        existingUser()
        waitFor("Carvault")
        compose.onNodeWithText("Email").performTextInput("ann@example.com")
        compose.onNodeWithText("Password").performTextInput(password)
        // As in sign-up, index 1 is the second matching node, relied on to be the submit button.
        compose.onAllNodes(hasText("Sign in"))[1].performClick()
    }

    private fun makePaid() {
        // The double !! fails fast if there is no session or user yet.
        val userId = SupabaseProvider.client.auth.currentSessionOrNull()!!.user!!.id
        // getOrPut creates the subscriptions table on first use; the row pairs this user id with
        // status active.
        SupabaseStandIn.tables.getOrPut("subscriptions") { mutableListOf() } +=
            JsonObject(mapOf("user_id" to JsonPrimitive(userId), "status" to JsonPrimitive("active")))
    }

    @Test
    fun startShowsSignIn() {
        waitFor("Carvault")
        compose.onNodeWithText("Your car problem. Properly recorded.").assertExists()
        compose.onNodeWithText("Email").assertExists()
    }

    @Test
    fun signedInUserWithoutSubscriptionSeesTheGate() {
        signInThroughForm("correct-horse")
        waitFor("Faultfolio Solo required")
        compose.onNodeWithText("Your shared backend reports subscription status: inactive.").assertExists()
    }

    @Test
    fun createAccountThenTheAppLoads() {
        signUpThroughForm()
        waitFor("Faultfolio Solo required")
        makePaid()
        compose.onNodeWithText("Refresh access").performClick()
        waitFor("Vehicle needed first")
    }

    @Test
    fun wrongPasswordIsRejected() {
        signInThroughForm("wrong-password")
        waitFor("That email and password combination was not recognised.")
    }

    @Test
    fun signOutReturnsToSignIn() {
        signUpThroughForm()
        waitFor("Faultfolio Solo required")
        makePaid()
        compose.onNodeWithText("Refresh access").performClick()
        waitFor("More")
        val userId = SupabaseProvider.client.auth.currentSessionOrNull()!!.user!!.id
        val cache = OfflineSnapshotCache.get(compose.activity)
        // The cached snapshot has to exist before sign-out; otherwise the null check after
        // sign-out would pass without proving anything.
        runBlocking { check(cache.loadFresh(userId) != null) }
        compose.onNodeWithText("More").performClick()
        // Sign out may lie below the visible area, so the scrollable container is scrolled to it
        // before the click.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Sign out"))
        compose.onNodeWithText("Sign out").performClick()
        waitFor("Carvault")
        // Sign-out must both drop the session and clear this user's fresh cache entry.
        runBlocking { check(!FaultfolioRepository().hasSession() && cache.loadFresh(userId) == null) }
    }

    @Test
    fun submitWaitsForAValidEmailAndPassword() {
        waitFor("Carvault")
        val submit = compose.onAllNodes(hasText("Sign in"))[1]
        // An address with no dot after the @ keeps submit disabled; appending .com to the same
        // field then enables it.
        compose.onNodeWithText("Email").performTextInput("ann@example")
        compose.onNodeWithText("Password").performTextInput("correct-horse")
        submit.assertIsNotEnabled()
        // The field is found by the text typed into it, which it now shows.
        compose.onNodeWithText("ann@example").performTextInput(".com")
        submit.assertIsEnabled()
    }

    @Test
    fun syncProblemAndTryAgain() {
        // The user stays signed in, and the profiles row at index 0 is removed and kept so that
        // reading the profile fails.
        runBlocking { FaultfolioRepository().signUp("Ann", "ann@example.com", "correct-horse") }
        val profile = SupabaseStandIn.tables.getValue("profiles").removeAt(0)
        // Online, so the failure is shown rather than answered from the offline cache.
        val connectivity = compose.activity.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // Recreating the activity makes it load again, with the profile missing and the network
        // reported as online.
        compose.activityRule.scenario.recreate()
        waitFor("SYNC PROBLEM")
        compose.onNodeWithText("Faultfolio could not read your profile. Sign out and sign in again to rebuild it.").assertExists()
        // Putting the saved row back lets Try again succeed and reach the subscription gate.
        SupabaseStandIn.tables.getValue("profiles") += profile
        compose.onNodeWithText("Try again").performClick()
        waitFor("Faultfolio Solo required")
    }
}
