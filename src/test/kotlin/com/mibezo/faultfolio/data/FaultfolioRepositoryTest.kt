/*
 * Checks FaultfolioRepository against SupabaseStandIn. It covers a saved vehicle as read back in a
 * snapshot, input refused before any write, and backend errors turned into the app's messages. It
 * also covers per-account row visibility and the offline snapshot cache. Each test starts from a
 * reset backend with one signed-up account.
 */
package com.mibezo.faultfolio.data

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import io.github.jan.supabase.SupabaseStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class FaultfolioRepositoryTest {
    private val repository = FaultfolioRepository()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun signUp() = runBlocking {
        SupabaseStandIn.reset()
        // The padded display name is stored trimmed, as the first test reads back.
        repository.signUp(" Grace ", "grace@example.com", "correct horse")
    }

    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()!!.faultfolioMessage()

    @Test
    fun savedVehicleIsReadBackInTheSnapshot() = runBlocking {
        repository.saveVehicle(VehicleDraft(registration = " ab12 cde ", make = "Ford", model = "Focus", year = 2015, mileage = 64000))

        val snapshot = repository.loadSnapshot()
        assertEquals("Grace", snapshot.profile.displayName)
        assertTrue(snapshot.profile.onboarded)
        assertEquals("inactive", snapshot.subscription.status)
        // Registration is trimmed and uppercased, ownership defaults to owned, and a new account's
        // subscription reads inactive.
        assertEquals("AB12 CDE", snapshot.vehicle!!.registration)
        assertEquals("owned", snapshot.vehicle!!.ownershipType)
    }

    @Test
    fun invalidInputIsRejectedBeforeAnyWrite() = runBlocking {
        assertEquals("Enter a year between 1900 and 2100.", failure {
            repository.saveVehicle(VehicleDraft(make = "Ford", model = "Focus", year = 1899))
        })
        // The refused save left no vehicle behind.
        assertNull(repository.loadSnapshot().vehicle)
    }

    @Test
    fun backendFailuresReadAsTheAppsMessages() {
        // Signed out first, so the next call is a fresh sign-in with a wrong password.
        repository.run { runBlocking { signOut() } }
        assertEquals("That email and password combination was not recognised.", failure {
            repository.signIn("grace@example.com", "wrong password")
        })
        assertEquals("An account already exists for that email address. Sign in instead.", failure {
            // The email differs only in case from the existing one, yet counts as taken.
            repository.signUp("Grace", "GRACE@example.com", "another password")
        })
        assertEquals("Choose a longer password — at least 8 characters.", failure {
            repository.signUp("Ada", "ada@example.com", "short")
        })
        // Reading a snapshot without a session is refused.
        assertEquals("Sign in is required.", failure { repository.loadSnapshot() })
    }

    @Test
    fun eachAccountSeesOnlyItsOwnRows() = runBlocking {
        repository.saveVehicle(VehicleDraft(make = "Ford", model = "Focus", year = 2015))
        repository.signOut()
        // A second account, signed up after sign-out, sees its own profile and not the first
        // account's vehicle.
        repository.signUp("Ada", "ada@example.com", "analytical engine")

        val snapshot = repository.loadSnapshot()
        assertEquals("Ada", snapshot.profile.displayName)
        assertNull(snapshot.vehicle)
    }

    @Test
    fun offlineLoadFallsBackToTheCachedSnapshot() = runBlocking {
        repository.saveVehicle(VehicleDraft(make = "Ford", model = "Focus", year = 2015))
        // This online load stores the snapshot that the offline load returns later.
        val online = repository.loadSnapshotWithOfflineCache(context)
        assertEquals(false, online.offline)

        // Both the backend and the device network are made unavailable before the second load.
        SupabaseStandIn.reachable = false
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = repository.loadSnapshotWithOfflineCache(context)

        assertTrue(offline.offline)
        assertEquals("Focus", offline.vehicle!!.model)
    }

    @Test
    fun signOutClearsTheOfflineCache() = runBlocking {
        repository.loadSnapshotWithOfflineCache(context)
        // Sign-out wipes the stored snapshot, so a later offline load fails even after signing
        // back in online.
        repository.signOutAndClearOfflineCache(context)
        repository.signIn("grace@example.com", "correct horse")

        SupabaseStandIn.reachable = false
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(
            "Faultfolio is offline and there is no recent account snapshot available. Connect to the internet and sync once, then try again.",
            failure { repository.loadSnapshotWithOfflineCache(context) },
        )
    }
}
