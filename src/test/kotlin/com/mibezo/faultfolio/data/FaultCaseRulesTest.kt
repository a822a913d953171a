/*
 * Checks the rules FaultfolioRepository applies to fault cases, their resolve and reopen steps,
 * and garage visits. Before each test SupabaseStandIn is reset, an account signs up, a vehicle is
 * saved and one case is created and held in fault. failure() runs a call, expects it to throw, and
 * maps the exception through faultfolioMessage to the text the app shows. eventKinds lists the
 * kinds of all stored events, sorted.
 */
package com.mibezo.faultfolio.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import io.github.jan.supabase.SupabaseStandIn
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class FaultCaseRulesTest {
    private val repository = FaultfolioRepository()
    private lateinit var fault: FaultCaseRow

    @Before
    fun caseOnAVehicle() = runBlocking {
        SupabaseStandIn.reset()
        repository.signUp("Grace", "grace@example.com", "correct horse")
        repository.saveVehicle(VehicleDraft(make = "Ford", model = "Focus", year = 2015, mileage = 64000))
        val vehicle = repository.loadSnapshot().vehicle!!
        // An empty third field and "book-garage" as the fourth become status "awaiting-garage" and
        // category "Something else", as the first test checks.
        repository.createFaultCase(vehicle, FaultDraft("Misfire", "Rough idle", "", "book-garage"))
        fault = repository.loadSnapshot().cases.single()
    }

    private fun failure(block: suspend () -> Unit): String =
        runCatching { runBlocking { block() } }.exceptionOrNull()!!.faultfolioMessage()

    private fun eventKinds() = runBlocking { repository.loadSnapshot().events.map { it.kind }.sorted() }

    @Test
    fun faultFormRulesRefuseBeforeAnyWrite() = runBlocking {
        assertEquals("awaiting-garage", fault.status)
        assertEquals("Something else", fault.category)
        val vehicle = repository.loadSnapshot().vehicle!!
        // " ab " is trimmed to two characters, below the three-character minimum.
        assertEquals("Give the fault a title of at least 3 characters.", failure {
            repository.createFaultCase(vehicle, FaultDraft(" ab ", "Rough idle"))
        })
        assertEquals("Describe what you noticed so the record is usable later.", failure {
            repository.createFaultCase(vehicle, FaultDraft("Misfire", "  "))
        })
        assertEquals("Use \"Mark as resolved\" to close a fault so the fix is recorded.", failure {
            repository.updateFaultCase(fault.id, FaultDraft("Fixed", "Rough idle"), "resolved")
        })
        // The refused calls wrote nothing, so the single case is unchanged.
        assertEquals(listOf(fault), repository.loadSnapshot().cases)
    }

    @Test
    fun resolveAndReopenAreGuarded() = runBlocking {
        assertEquals("This fault is already open.", failure { repository.reopenCase(fault, "", "2024-05-01", null) })
        repository.markCaseResolved(fault, "", "2024-05-02", null)
        val resolved = repository.loadSnapshot().cases.single()
        // An empty outcome is stored as the default confirmation sentence.
        assertEquals("The owner confirmed this fault is resolved.", resolved.outcome)
        assertEquals("This fault is already marked as resolved.", failure {
            repository.markCaseResolved(resolved, "again", "2024-05-03", null)
        })
        assertEquals("The resolved date must be a real date in YYYY-MM-DD format.", failure {
            // The stale, still-open copy is passed so the status check passes and the malformed
            // date is what fails.
            repository.markCaseResolved(fault, "", "2 May", null)
        })
        // Only one resolve went through, adding a confirmed-fix event beside the symptom event
        // written when the case was created.
        assertEquals(listOf("confirmed-fix", "symptom"), eventKinds())
    }

    @Test
    fun failedCaseUpdateTakesBackTheEventJustWritten() {
        val rows = SupabaseStandIn.tables.getValue("fault_cases")
        // Replaces the case table with a copy whose set() throws, so any in-place row update
        // fails.
        SupabaseStandIn.tables["fault_cases"] = object : ArrayList<JsonObject>(rows) {
            override fun set(index: Int, element: JsonObject): JsonObject = throw IllegalStateException("Case update failed.")
        }
        // Resolve and reopen both fail at the case update, after their event was written.
        assertEquals("Case update failed.", failure { repository.markCaseResolved(fault, "", "2024-05-02", null) })
        assertEquals("Case update failed.", failure {
            repository.reopenCase(fault.copy(status = "resolved"), "", "2024-05-02", null)
        })
        // Only the creation event remains, so each failed update removed the event it had just
        // added.
        assertEquals(listOf("symptom"), eventKinds())
    }

    @Test
    fun garageVisitCodesAndCostAreParsed() = runBlocking {
        // Codes are uppercased, split on commas and newlines and deduplicated; 249.999 pounds
        // rounds to 25000 pence; a blank date becomes today; the trimmed garage name goes into the
        // title.
        repository.addGarageVisit(fault.id, GarageVisitDraft(" Kwik Fit ", costPounds = "249.999", occurredOn = " ", faultCodes = "p0301, p0420\nP0301"))
        val visit = repository.loadSnapshot().events.first { it.kind == "garage-visit" }
        assertEquals(listOf("P0301", "P0420"), visit.faultCodes)
        assertEquals(25000, visit.costPence)
        assertEquals(LocalDate.now().toString(), visit.occurredOn)
        assertEquals("Visit to Kwik Fit", visit.title)
        // A currency sign makes the cost unparseable.
        assertEquals("Enter the cost as a number, for example 249.99.", failure {
            repository.addGarageVisit(fault.id, GarageVisitDraft("Kwik Fit", costPounds = "£40"))
        })
        assertEquals("A cost cannot be negative.", failure {
            repository.addGarageVisit(fault.id, GarageVisitDraft("Kwik Fit", costPounds = "-1"))
        })
        assertEquals("Enter the garage name.", failure { repository.addGarageVisit(fault.id, GarageVisitDraft(" ")) })
    }
}
