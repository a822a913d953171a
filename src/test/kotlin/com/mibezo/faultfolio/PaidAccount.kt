package com.mibezo.faultfolio

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.core.content.FileProvider
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.SupabaseProvider
import com.mibezo.faultfolio.data.VehicleDraft
import io.github.jan.supabase.SupabaseStandIn
import io.github.jan.supabase.auth.auth
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.junit.rules.ExternalResource

/**
 * A fresh stand-in with a signed-in account that a test made paid (and a vehicle unless [vehicle]
 * is false), made before MainActivity starts: order it before the compose rule.
 */
class PaidAccount(private val vehicle: Boolean = true) : ExternalResource() {
    val repository = FaultfolioRepository()

    override fun before() {
        SupabaseStandIn.reset()
        // FileProvider keeps each authority's roots in a static cache; each test has a fresh data directory.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        runBlocking {
            repository.signUp("Ann Driver", "ann@example.com", "correct-horse")
            if (vehicle) repository.saveVehicle(VehicleDraft("ab12 cde", "Ford", "Focus", 2018, 42_000))
        }
        SupabaseStandIn.tables.getOrPut("subscriptions") { mutableListOf() } +=
            JsonObject(mapOf("user_id" to JsonPrimitive(userId), "status" to JsonPrimitive("active")))
    }

    val userId: String get() = SupabaseProvider.client.auth.currentSessionOrNull()!!.user!!.id
}

/** Waits until some node shows [text]. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) = waitUntil(10_000) {
    onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty()
}
