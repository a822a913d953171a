/*
 * Unit tests for `FaultCaseUi`'s pure formatting helpers and for `OverviewSections`, which derives
 * the parts of the overview from an `AccountSnapshot` and a given date. Passing a fixed `today`
 * keeps every day count the same on each run.
 */
package com.mibezo.faultfolio

import com.mibezo.faultfolio.FaultCaseUi.formatCost
import com.mibezo.faultfolio.FaultCaseUi.formatMiles
import com.mibezo.faultfolio.data.AccountSnapshot
import com.mibezo.faultfolio.data.FaultCaseRow
import com.mibezo.faultfolio.data.ProfileRow
import com.mibezo.faultfolio.data.ReminderRow
import com.mibezo.faultfolio.data.SubscriptionRow
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FaultCaseUiTest {
    private val today = LocalDate.of(2024, 3, 10)

    @Test
    fun dueBadgeWording() {
        fun label(due: String, done: Boolean = false) = FaultCaseUi.dueLabel(due, done, today).text
        assertEquals("1 DAY OVERDUE", label("2024-03-09"))
        // A full timestamp is accepted and only its date counts, giving three days before `today`.
        assertEquals("3 DAYS OVERDUE", label("2024-03-07T08:00:00Z"))
        assertTrue(FaultCaseUi.dueLabel("2024-03-09", false, today).overdue)
        assertEquals("DUE TODAY", label("2024-03-10"))
        assertEquals("DUE TOMORROW", label("2024-03-11"))
        assertEquals("IN 5 DAYS", label("2024-03-15"))
        // `done` takes priority over the date, even when the date is already past.
        assertEquals("DONE", label("2024-03-01", done = true))
        // A due value that cannot be parsed as a date gives "PENDING" instead of an error.
        assertEquals("PENDING", label("soon"))
    }

    @Test
    fun poundsAndMiles() {
        // Costs are in pence: 5_000 becomes £50, and whole pounds are shown up to 99_900.
        assertEquals("£50", 5_000.formatCost())
        assertEquals("£999", 99_900.formatCost())
        // 123_400 pence is £1,234, which is shown as thousands with one decimal place.
        assertEquals("£1.2k", 123_400.formatCost())
        assertEquals("12,345 mi", 12_345.formatMiles())
    }

    private fun fault(id: String, severity: String = "monitor", status: String = "open") =
        FaultCaseRow(id, "v", "Case $id", "d", "other", severity, status, "2024-01-01")

    private fun snapshot(cases: List<FaultCaseRow>, reminders: List<ReminderRow> = emptyList()) = AccountSnapshot(
        ProfileRow("u"), SubscriptionRow("active"), null, cases, emptyList(), reminders, emptyList(),
    )

    @Test
    fun overviewSectionConditions() {
        // The stop-driving case here is resolved, so it is not picked. One reminder is done and
        // the other is due tomorrow, so none are due, and the undone one is next.
        val quiet = OverviewSections(
            snapshot(
                List(4) { fault("$it") } + fault("x", "stop-driving", "resolved"),
                listOf(ReminderRow("r1", "Done", "2024-03-01", done = true), ReminderRow("r2", "Later", "2024-03-11")),
            ),
            today,
        )
        assertNull(quiet.stopDrivingCase)
        assertEquals(0, quiet.dueReminderCount)
        assertFalse(quiet.needsAttention)
        assertEquals("r2", quiet.nextReminder?.id)
        assertTrue(quiet.showAll)
        assertEquals(4, quiet.recentCases.size)

        // Here an open stop-driving case and a reminder due today make the overview urgent. Both
        // snapshots hold four open cases, yet `showAll` differs, so `showAll` is not set by the
        // open count alone.
        val urgent = OverviewSections(
            snapshot(List(3) { fault("$it") } + fault("s", "stop-driving"), listOf(ReminderRow("r", "MOT", "2024-03-10"))),
            today,
        )
        assertEquals("s", urgent.stopDrivingCase?.id)
        assertEquals(1, urgent.dueReminderCount)
        assertTrue(urgent.needsAttention)
        assertFalse(urgent.showAll)
    }
}
