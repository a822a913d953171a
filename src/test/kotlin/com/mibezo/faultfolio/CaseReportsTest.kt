/*
 * Unit tests for the report writers and writeCaseReport, run against a real PdfDocument under
 * Robolectric. RecordingWriter extends PdfReportWriter and logs each field and item title before
 * passing it on, so a test can compare what a report body emitted as plain strings. Events belong
 * to one fixed fault case, carry their cost in pence, and are wrapped in a snapshot that holds
 * only that case and those events. The last test checks the file name and the removal of old files
 * in the case-reports cache folder.
 */
package com.mibezo.faultfolio

import android.graphics.pdf.PdfDocument
import androidx.test.core.app.ApplicationProvider
import com.mibezo.faultfolio.data.AccountSnapshot
import com.mibezo.faultfolio.data.CaseEventRow
import com.mibezo.faultfolio.data.FaultCaseRow
import com.mibezo.faultfolio.data.ProfileRow
import com.mibezo.faultfolio.data.SubscriptionRow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PdfDocumentNatives::class])
class CaseReportsTest {
    private val fault = FaultCaseRow(
        "c0ffee00-1111", "v1", "Rough idle / stall", "Idles rough when warm", "Engine / running", "monitor", "open", "2025-01-02",
    )

    /**
     * Each event's text is its kind followed by its id, so kind quote with id 4 gives quote 4; the
     * expected strings depend on this.
     */
    private fun event(id: String, kind: String, on: String, cost: Int? = null) =
        CaseEventRow(id, fault.id, kind, "owner", on, "$kind $id", costPence = cost)

    private fun snapshot(vararg events: CaseEventRow) = AccountSnapshot(
        ProfileRow("u1"), SubscriptionRow("active"), null, listOf(fault), events.toList(), emptyList(), emptyList(),
    )

    /** Keeps the fields and item titles a body writes, as "label = value" and "# title". */
    private class RecordingWriter : PdfReportWriter(PdfDocument(), 0) {
        val lines = mutableListOf<String>()
        // The field is logged before super is called, so the real writer still lays out the page.
        override fun field(label: String, value: String) { lines += "$label = $value"; super.field(label, value) }
        override fun itemTitle(text: String) { lines += "# $text"; super.itemTitle(text) }
        fun items() = lines.filter { it.startsWith("# ") }
        // Keeps only the dated ledger fields, whose labels are event dates, plus the Final total
        // line.
        fun dated() = lines.filter { it.startsWith("2025-") || it.startsWith("Final total") }
    }

    @Test
    fun dossierCountsMaterialAndExpenditureEvents() {
        val writer = RecordingWriter()
        // Events are passed newest first. The expected items come out oldest first and leave out
        // the note and the symptom.
        writeWarrantyDossier(
            writer,
            snapshot(
                event("5", "diagnostic-scan", "2025-01-06"),
                event("4", "quote", "2025-01-05"),
                event("3", "garage-visit", "2025-01-04", 12_000),
                event("2", "note", "2025-01-03", 500),
                event("1", "symptom", "2025-01-02"),
            ),
            fault,
        )
        assertEquals(
            listOf("# 1. 2025-01-04 — garage-visit 3", "# 2. 2025-01-05 — quote 4", "# 3. 2025-01-06 — diagnostic-scan 5"),
            writer.items(),
        )
        // Only the note, garage visit and quote appear as dated fields here. Costs are shown from
        // pence, so 500 gives £5.00 and 12_000 gives £120.00.
        assertEquals(
            listOf("2025-01-03 = note 2 · £5.00", "2025-01-04 = garage-visit 3 · £120.00", "2025-01-05 = quote 4"),
            writer.dated(),
        )
        // The total adds both costs: 500 + 12_000 = 12_500 pence, shown as £125.00.
        assertTrue(writer.lines.contains("Total recorded expenditure = £125.00"))

        val fallback = RecordingWriter()
        // With only a note and a symptom, the item list falls back to the symptom and the total is
        // £0.00.
        writeWarrantyDossier(fallback, snapshot(event("2", "note", "2025-01-03"), event("1", "symptom", "2025-01-02")), fault)
        assertEquals(listOf("# 1. 2025-01-02 — symptom 1"), fallback.items())
        assertTrue(fallback.lines.contains("Total recorded expenditure = £0.00"))
    }

    @Test
    fun auditLedgerRunsOldestToNewest() {
        val writer = RecordingWriter()
        // The ledger leaves out the uncosted note and keeps a running sum: 1_200 pence gives
        // £12.00, then adding 3_550 gives 4_750, shown as £47.50.
        writeAuditTrail(
            writer,
            snapshot(event("3", "garage-visit", "2025-02-01", 3_550), event("2", "note", "2025-01-20"), event("1", "quote", "2025-01-10", 1_200)),
            fault,
        )
        assertEquals(
            listOf(
                "2025-01-10 = quote 1 — £12.00 · running total £12.00",
                "2025-02-01 = garage-visit 3 — £35.50 · running total £47.50",
                "Final total = £47.50",
            ),
            writer.dated(),
        )
        assertTrue(writer.lines.contains("Total recorded cost = £47.50"))
    }

    @Test
    fun staleReportsAreSweptAndTheNameCarriesStyleTitleAndId() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val dir = File(context.cacheDir, "case-reports").apply { mkdirs() }
        val now = System.currentTimeMillis()
        // The two files are 7 and 5 hours old; the test expects only the 7-hour file to be swept
        // away.
        val stale = File(dir, "stale.pdf").apply { writeText("x"); setLastModified(now - 7 * 3_600_000L) }
        val recent = File(dir, "recent.pdf").apply { writeText("x"); setLastModified(now - 5 * 3_600_000L) }

        val file = runBlocking { writeCaseReport(context, snapshot(), fault, ReportStyle.AUDIT_TRAIL) }

        // The name joins the style slug, the title with its spaces and slash each turned into
        // underscores (Rough idle / stall becomes Rough_idle___stall), and the id up to its first
        // hyphen.
        assertEquals("faultfolio-audit-trail-Rough_idle___stall-c0ffee00.pdf", file.name)
        assertEquals(dir, file.parentFile)
        assertFalse(stale.exists())
        assertTrue(recent.exists())
    }
}
