/*
 * Builds the account dashboard tab from an AccountSnapshot. OverviewSections works out the derived
 * values once per composition: counts, the stop-driving case, the next reminder and the recent
 * slices. OverviewTab lays these out as one LazyColumn of cards. Taps go back through AccountUi's
 * openCase and openTab, while two remembered flags decide whether the vehicle editor or the
 * new-case dialog is drawn after the list. ClickableCard and Advisory are the card shells the list
 * reuses.
 */
package com.mibezo.faultfolio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mibezo.faultfolio.FaultCaseUi.colorForRow
import com.mibezo.faultfolio.FaultCaseUi.formatDate
import com.mibezo.faultfolio.FaultCaseUi.formatMiles
import com.mibezo.faultfolio.FaultCaseUi.statusLabel
import com.mibezo.faultfolio.data.AccountSnapshot
import com.mibezo.faultfolio.data.CaseEventKind
import com.mibezo.faultfolio.data.FaultSeverity
import com.mibezo.faultfolio.data.FaultStatus
import com.mibezo.faultfolio.data.VehicleOwnership
import java.time.LocalDate
import java.util.Locale

/** The dashboard's inputs, worked out from the snapshot. */
class OverviewSections(snapshot: AccountSnapshot, val today: LocalDate = LocalDate.now()) {
    /** An open case flagged stop-driving: the advisory. */
    val stopDrivingCase = snapshot.cases.firstOrNull { !FaultStatus.isResolved(it.status) && it.severity == FaultSeverity.STOP_DRIVING }

    /** Open reminders due today or earlier. */
    val dueReminderCount = snapshot.reminders.count { !it.done && it.dueOn <= today.toString() }

    /** The earliest open reminder (the snapshot lists open ones first, earliest due first). */
    val nextReminder = snapshot.reminders.firstOrNull { !it.done }
    /**
     * The list order is kept as the snapshot gives it, so "recent" means the first entries, not a
     * re-sorted view.
     */
    val cases = snapshot.cases
    val recentCases = cases.take(4)
    /**
     * Uses the same limit of 4 as recentCases, so the "View all" link appears only when some cases
     * are hidden. For example, 6 cases show 4 and a link reading 6, while exactly 4 show no link.
     */
    val showAll = cases.size > 4
    val recentEvents = snapshot.events.take(5)
    /**
     * Drives the NEEDS ATTENTION banner, which shows when either the advisory or the due-reminder
     * card will show.
     */
    val needsAttention = stopDrivingCase != null || dueReminderCount > 0
    val openCount = cases.count { !FaultStatus.isResolved(it.status) }
    /**
     * Closed is the remainder, so every status that isFaultStatus.isResolved rejects counts as
     * open. For example, 7 cases with 3 resolved give 4 open and 3 closed, and the three tiles
     * always add up.
     */
    val closedCount = cases.size - openCount
}

/**
 * Dashboard composable: it renders the vehicle card, alerts, summary tiles, actions, the next
 * reminder, recent faults and recent activity, then the dialogs opened from those cards.
 */
@Composable
fun OverviewTab(ui: AccountUi) {
    val snapshot = ui.snapshot
    // Rebuilt on every recomposition and not remembered, so the counts follow the latest snapshot
    // and today's date.
    val sections = OverviewSections(snapshot)
    // The remembered flags survive recomposition; setting one to true makes the matching dialog
    // below the list appear.
    var editingVehicle by remember { mutableStateOf(false) }
    val editVehicle = { editingVehicle = true }
    var creatingCase by remember { mutableStateOf(false) }
    val vehicle = snapshot.vehicle
    // Adding a case needs both a vehicle and a connection. This gates the button and the
    // empty-state action alike.
    val canAddCase = vehicle != null && !ui.offline
    val addCase = { creatingCase = true }
    // Lookup for the activity subtitles. If ids repeat, associateBy keeps the last case with that
    // id.
    val casesById = snapshot.cases.associateBy { it.id }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Column(Modifier.padding(top = 4.dp, bottom = 2.dp)) {
                Text("Your vehicle evidence", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.headlineSmall)
                Text(
                    "Track faults, repairs, records and costs in one place.",
                    color = FaultCaseUi.colorSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
        // Both branches open the same vehicle editor, so the card doubles as the way to add a
        // missing vehicle.
        if (vehicle != null) {
            item {
                ClickableCard(editVehicle) {
                    // A null or blank nickname falls back to make and model.
                    Text(
                        vehicle.nickname?.takeIf { it.isNotBlank() } ?: "${vehicle.make} ${vehicle.model}",
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // listOfNotNull drops a null registration, leaving "make model · year" without
                    // a stray separator.
                    Text(
                        listOfNotNull(vehicle.registration, "${vehicle.make} ${vehicle.model}", vehicle.year.toString())
                            .joinToString(" · "),
                        color = FaultCaseUi.colorSecondary,
                    )
                    Text(
                        "${vehicle.mileage.formatMiles()} · ${VehicleOwnership.label(vehicle.ownershipType)}",
                        color = FaultCaseUi.colorSecondary,
                    )
                }
            }
        } else {
            item {
                ClickableCard(editVehicle) {
                    Text("Vehicle needed first", fontWeight = FontWeight.SemiBold)
                }
            }
        }
        if (sections.needsAttention) item { FaultCaseUi.StatusText("NEEDS ATTENTION", FaultCaseUi.colorDanger) }
        // Only the first open stop-driving case gets an advisory; its action opens that case.
        sections.stopDrivingCase?.let { fault ->
            item {
                Advisory(
                    FaultCaseUi.colorDanger,
                    "Stop driving advisory",
                    "\u201c${fault.title}\u201d is flagged stop-driving. Seek a professional assessment before driving.",
                    "Open fault",
                ) { ui.openCase(fault.id) }
            }
        }
        if (sections.dueReminderCount > 0) {
            item {
                ClickableCard({ ui.openTab(AppTab.REMINDERS) }) {
                    Text(
                        sections.dueReminderCount.toString(),
                        color = FaultCaseUi.colorWarning,
                        style = MaterialTheme.typography.headlineSmall,
                        fontWeight = FontWeight.Bold,
                    )
                    // Chooses singular or plural from the count: 1 gives "reminder due" and 2
                    // gives "reminders due".
                    Text(if (sections.dueReminderCount == 1) "reminder due" else "reminders due", color = FaultCaseUi.colorSecondary)
                }
            }
        }
        item { Text("Overview", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge) }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Three equal-weight tiles: open, resolved and total, each with its own colour.
                listOf(
                    Triple(FaultStatus.label(FaultStatus.OPEN), sections.openCount, FaultCaseUi.colorWarning),
                    Triple(FaultStatus.label(FaultStatus.RESOLVED), sections.closedCount, FaultCaseUi.colorResolved),
                    Triple("Total", sections.cases.size, FaultCaseUi.colorDefault),
                ).forEach { (label, count, color) ->
                    Box(Modifier.weight(1f)) { FaultCaseUi.InfoTile(label, count.toString(), color) }
                }
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The primary button is disabled when there is no vehicle or the app is offline.
                // The secondary button stays enabled and its label switches between Add and Edit.
                FaultCaseUi.PrimaryButton("New fault case", addCase, Modifier.weight(1f), enabled = canAddCase)
                FaultCaseUi.SecondaryButton(if (vehicle == null) "Add vehicle" else "Edit vehicle", editVehicle, Modifier.weight(1f))
            }
        }
        sections.nextReminder?.let { reminder ->
            item {
                // Passes sections.today so the badge judges due-ness against the same date used
                // for dueReminderCount.
                val badge = FaultCaseUi.dueLabel(reminder.dueOn, reminder.done, sections.today)
                ClickableCard({ ui.openTab(AppTab.REMINDERS) }) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(reminder.title, fontWeight = FontWeight.SemiBold)
                            Text("Due ${reminder.dueOn.formatDate()}", color = FaultCaseUi.colorSecondary)
                        }
                        FaultCaseUi.TextBadge(badge.text, badge.color)
                    }
                }
            }
        }
        // The subtitle reads, for example, "latest 4 of 6", or "latest 0 of 0" when empty.
        item { FaultCaseUi.SectionHeader("Recent faults", "latest ${sections.recentCases.size} of ${sections.cases.size}") }
        if (sections.cases.isEmpty()) {
            item {
                FaultCaseUi.LabeledRow(
                    "No fault cases yet",
                    "Create a case when you first notice a symptom.",
                    "New fault case".takeIf { canAddCase },
                    addCase.takeIf { canAddCase },
                )
            }
        }
        // The "case-" and "event-" key prefixes keep the two item sets distinct within one
        // LazyColumn even when a case and an event share an id.
        items(sections.recentCases, key = { "case-${it.id}" }) { fault ->
            ClickableCard({ ui.openCase(fault.id) }, bar = fault.colorForRow()) {
                Text(fault.title, fontWeight = FontWeight.SemiBold)
                FaultCaseUi.TextBadge(fault.statusLabel(), fault.colorForRow())
            }
        }
        if (sections.showAll) {
            item {
                TextButton({ ui.openTab(AppTab.FAULTS) }) {
                    Text(
                        "View all ${snapshot.cases.size} faults  \u203a",
                        color = FaultCaseUi.colorDefault,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
        }
        item { FaultCaseUi.SectionHeader("Recent activity", "latest ${sections.recentEvents.size} of ${snapshot.events.size}") }
        // Unlike the cases section, the empty state here offers no action.
        if (sections.recentEvents.isEmpty()) {
            item {
                FaultCaseUi.LabeledRow(
                    "No activity recorded yet",
                    "Notes, garage visits and confirmed fixes appear here as the record builds.",
                )
            }
        } else {
            items(sections.recentEvents, key = { "event-${it.id}" }) { event ->
                val color = FaultCaseUi.colorForKind(event.kind)
                ClickableCard({ ui.openCase(event.caseId) }, bar = color) {
                    // A fixed locale keeps the uppercased kind label the same whatever the device
                    // language.
                    FaultCaseUi.StatusText(CaseEventKind.label(event.kind).uppercase(Locale.UK), color)
                    Text(event.title, fontWeight = FontWeight.SemiBold)
                    // If the event's case is not in the snapshot, the subtitle shows only the
                    // date.
                    Text(
                        listOfNotNull(casesById[event.caseId]?.title, event.occurredOn.formatDate()).joinToString(" · "),
                        color = FaultCaseUi.colorSecondary,
                    )
                }
            }
        }
        // Bottom space, since contentPadding is horizontal only.
        item { Spacer(Modifier.height(16.dp)) }
    }
    // Drawn outside the LazyColumn so the dialog is not an item. Saving closes the dialog before
    // calling saveVehicle, whose completion callback does nothing here.
    if (editingVehicle) {
        VehicleEditorDialog(snapshot.vehicle, ui.busy, { editingVehicle = false }) { draft ->
            editingVehicle = false
            ui.saveVehicle(draft) {}
        }
    }
    // Also requires a vehicle, so the dialog always receives a non-null vehicle; its dismiss
    // callback clears the flag.
    if (creatingCase && vehicle != null) NewFaultCaseDialog(ui, vehicle) { creatingCase = false }
}

/** A bordered card that opens something; [bar] adds a coloured bar at its start. */
@Composable
private fun ClickableCard(onClick: () -> Unit, bar: Color? = null, content: @Composable () -> Unit) {
    Card(
        Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = FaultCaseUi.colorSurface),
        border = BorderStroke(1.dp, FaultCaseUi.colorOutline),
    ) {
        // IntrinsicSize.Min fixes the row height to its content, so the colour bar stretches to
        // the card's full height.
        Row(Modifier.padding(16.dp).height(IntrinsicSize.Min)) {
            if (bar != null) {
                FaultCaseUi.ColorBar(bar, 8f)
                Spacer(Modifier.width(12.dp))
            }
            // weight(1f) gives the content all width left after the bar and spacer.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) { content() }
        }
    }
}

/** A card in [color] with a title, a message and one action. */
@Composable
private fun Advisory(color: Color, title: String, message: String, actionLabel: String, onAction: () -> Unit) {
    // The container and border are translucent tints of the one colour, at alpha 0.12 and 0.45,
    // while the title and action use it at full strength.
    Card(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = color.copy(alpha = 0.12f)),
        border = BorderStroke(1.dp, color.copy(alpha = 0.45f)),
    ) {
        Column(Modifier.padding(14.dp)) {
            Text(title, color = color, fontWeight = FontWeight.Bold)
            Text(message, Modifier.padding(top = 4.dp), color = FaultCaseUi.colorSecondary, style = MaterialTheme.typography.bodyMedium)
            // The minimum width keeps the single action at least touchTargetSize wide even for a
            // short label.
            TextButton(onAction, Modifier.sizeIn(minWidth = FaultCaseUi.touchTargetSize)) {
                Text(actionLabel, color = color, fontWeight = FontWeight.Bold)
            }
        }
    }
}
