/*
 * Renders the fault-case screens: the case list tab, one case's detail page, and the create, edit,
 * note, garage-visit, next-action and resolve/reopen dialogs. Everything is drawn from
 * `ui.snapshot`, and the only writes go through `ui.launchWithMessage`. Each write is either a
 * repository method or a `FaultfolioRepositoryCall`. Each dialog keeps its form text in local
 * `remember` state and hands a draft or raw values to its `onSave` lambda. The caller's lambda
 * closes the dialog first and then launches the write. Every save button is also disabled while
 * `ui.busy` is true.
 */
package com.mibezo.faultfolio

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mibezo.faultfolio.FaultCaseUi.colorForRow
import com.mibezo.faultfolio.FaultCaseUi.formatDate
import com.mibezo.faultfolio.FaultCaseUi.formatMiles
import com.mibezo.faultfolio.FaultCaseUi.statusLabel
import com.mibezo.faultfolio.data.CaseEventKind
import com.mibezo.faultfolio.data.CaseEventRow
import com.mibezo.faultfolio.data.FAULT_CATEGORIES
import com.mibezo.faultfolio.data.FaultCaseRow
import com.mibezo.faultfolio.data.FaultDraft
import com.mibezo.faultfolio.data.FaultSeverity
import com.mibezo.faultfolio.data.FaultStatus
import com.mibezo.faultfolio.data.GarageVisitDraft
import com.mibezo.faultfolio.data.MIN_TITLE_LENGTH
import com.mibezo.faultfolio.data.ResolutionDraft
import com.mibezo.faultfolio.data.VehicleRow
import java.time.LocalDate
import java.util.Locale
import unnamed.FaultfolioRepositoryCall

/** The "Case status" picker's colours. */
private fun statusColor(status: String): Color = when (status) {
    // Colours apply only to the statuses offered by the editor; any other status falls through to
    // the primary colour.
    FaultStatus.AWAITING_GARAGE -> FaultCaseUi.colorWarning
    FaultStatus.RECURRING -> FaultCaseUi.colorDanger
    else -> FaultCaseUi.colorPrimary
}

/** The "Advisory label" picker's colours. */
private fun severityColor(severity: String): Color = when (severity) {
    // Unknown or unlisted severities fall back to the default colour rather than failing.
    FaultSeverity.BOOK_GARAGE -> FaultCaseUi.colorWarning
    FaultSeverity.MONITOR -> FaultCaseUi.colorPrimary
    FaultSeverity.STOP_DRIVING -> FaultCaseUi.colorDanger
    else -> FaultCaseUi.colorDefault
}

/**
 * Card shape, colours and border are shared, so list cards, event cards and the resolve cards look
 * alike.
 */
private val cardShape = RoundedCornerShape(14.dp)

/**
 * This is a function rather than a val because `CardDefaults.cardColors` is composable and can
 * only be called during composition.
 */
@Composable
private fun cardColors() = CardDefaults.cardColors(containerColor = FaultCaseUi.colorSurface)

private val cardBorder = BorderStroke(1.dp, FaultCaseUi.colorOutline)

@Composable
fun FaultsTab(ui: AccountUi) {
    // Local flag for the create dialog; it is reset by the dialog's dismiss lambda, which also
    // runs on save.
    val creating = remember { mutableStateOf(false) }
    val vehicle = ui.snapshot.vehicle
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            FaultCaseUi.TabHeader(
                "FAULT REGISTER",
                "Faults & repairs",
                "Every symptom, garage visit and repair stays attached to one evidence trail.",
            )
        }
        // Creating needs a vehicle to attach the case to and a connection, so the button is
        // disabled when either is missing.
        item {
            FaultCaseUi.PrimaryButton(
                "New fault case",
                { creating.value = true },
                Modifier.fillMaxWidth(),
                enabled = vehicle != null && !ui.offline,
            )
        }
        // The empty-state row sits above the (empty) items block, so the header and button still
        // appear with no cases.
        if (ui.snapshot.cases.isEmpty()) {
            item { FaultCaseUi.LabeledRow("No fault cases yet", "Create a case when you first notice a symptom.") }
        }
        // Keying by case id keeps each card's composition tied to its case when the list reorders.
        // The counts are recomputed by scanning the whole events and evidence lists once per card.
        items(ui.snapshot.cases, key = { it.id }) { fault ->
            FaultCaseListCard(
                fault,
                ui.snapshot.events.count { it.caseId == fault.id },
                ui.snapshot.evidence.count { it.caseId == fault.id },
            ) { ui.openCase(fault.id) }
        }
    }
    // The null check is repeated here because the vehicle may disappear from the snapshot while
    // the dialog flag is still set; the dialog then simply stops showing.
    if (creating.value && vehicle != null) NewFaultCaseDialog(ui, vehicle) { creating.value = false }
}

/** The "New fault case" dialog: closes and saves the new case. */
@Composable
fun NewFaultCaseDialog(ui: AccountUi, vehicle: VehicleRow, onDismiss: () -> Unit) {
    // Passing `null` as the fault puts the shared editor in create mode; the dialog is dismissed
    // before the create is launched, so it does not stay open during the write.
    FaultEditorDialog(null, vehicle, ui.busy, onDismiss) { draft ->
        onDismiss()
        ui.launchWithMessage("Fault case created.") { ui.repository.createFaultCase(vehicle, draft) }
    }
}

/** One case in the list: colour bar, title and status, "category · severity", counts, next action. */
@Composable
private fun FaultCaseListCard(fault: FaultCaseRow, timelineCount: Int, evidenceCount: Int, onOpen: () -> Unit) {
    // One colour drives the side bar, the status badge and the chevron, so all three always agree.
    val caseColor = fault.colorForRow()
    val small = MaterialTheme.typography.bodySmall
    Card(onOpen, Modifier.fillMaxWidth(), shape = cardShape, colors = cardColors(), border = cardBorder) {
        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
            // The side bar and chevron are decorative; clearing their semantics keeps screen
            // readers from announcing them.
            Box(Modifier.width(4.dp).height(60.dp).background(caseColor, RoundedCornerShape(6.dp)).clearAndSetSemantics {})
            Spacer(Modifier.width(11.dp))
            Column(Modifier.weight(1f)) {
                Row(Modifier.fillMaxWidth()) {
                    Text(
                        fault.title,
                        Modifier.weight(1f),
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    Spacer(Modifier.width(8.dp))
                    FaultCaseUi.TextBadge(fault.statusLabel(), caseColor)
                }
                // The raw category is shown as stored, but the severity goes through
                // `FaultSeverity.label` for its display text.
                Text(
                    "${fault.category} · ${FaultSeverity.label(fault.severity)}",
                    color = FaultCaseUi.colorSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = small,
                )
                Text("$timelineCount timeline · $evidenceCount evidence", color = FaultCaseUi.colorSecondary, style = small)
                val nextAction = fault.nextAction
                // A next action that is null, empty or whitespace is not shown at all.
                if (!nextAction.isNullOrBlank()) {
                    Text(
                        "Next: $nextAction",
                        Modifier.padding(top = 2.dp),
                        color = FaultCaseUi.colorDefault,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = small,
                    )
                }
            }
            Text("›", Modifier.clearAndSetSemantics {}, color = caseColor, fontSize = 26.sp)
        }
    }
}

/**
 * Which case dialog is open; at most one at a time, and null means none.
 */
private enum class CaseDialog { NOTE, GARAGE_VISIT, EDIT, NEXT_ACTION, RESOLVE, REOPEN, REPORT }

/** The detail of one fault case. */
@Composable
fun CaseDetail(ui: AccountUi, fault: FaultCaseRow) {
    // Keyed on the case id, so switching to a different case discards any dialog that was open for
    // the previous one.
    val dialog = remember(fault.id) { mutableStateOf<CaseDialog?>(null) }
    // Timeline entries are those whose `caseId` matches, kept in the order the snapshot holds
    // them.
    val events = ui.snapshot.events.filter { it.caseId == fault.id }
    val close = { dialog.value = null }
    // The system back gesture returns to the case list instead of leaving the screen.
    BackHandler { ui.openCase(null) }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            Column {
                TextButton({ ui.openCase(null) }) { Text("‹ Back", color = FaultCaseUi.colorDefault) }
                CaseHeader(fault)
            }
        }
        item {
            // Share PDF shows its preparing state only while the report dialog is open and work is
            // running; busy work from any other action leaves the label unchanged.
            CaseActionChips(
                readOnly = ui.offline,
                preparing = dialog.value == CaseDialog.REPORT && ui.busy,
                onAddNote = { dialog.value = CaseDialog.NOTE },
                onGarageVisit = { dialog.value = CaseDialog.GARAGE_VISIT },
                onEditCase = { dialog.value = CaseDialog.EDIT },
                onSharePdf = { dialog.value = CaseDialog.REPORT },
            )
        }
        item {
            // Active cases offer "Mark as resolved", and every other status offers "Problem
            // returned", so a case never shows both.
            if (FaultStatus.isActive(fault.status)) {
                ResolveCard(fault, ui.busy) { dialog.value = CaseDialog.RESOLVE }
            } else {
                ResolvedCard(fault, ui.busy) { dialog.value = CaseDialog.REOPEN }
            }
        }
        item {
            FaultCaseUi.SectionCard("NEXT ACTION") { NextActionBody(fault, ui.busy) { dialog.value = CaseDialog.NEXT_ACTION } }
        }
        // The signals section is skipped entirely when codes, lights and conditions are all empty.
        if (fault.faultCodes.isNotEmpty() || fault.warningLights.isNotEmpty() || fault.conditions.isNotEmpty()) {
            item { RecordedSignals(fault) }
        }
        item { FaultCaseUi.StatusText("TIMELINE") }
        if (events.isEmpty()) {
            item {
                FaultCaseUi.LabeledRow("No timeline entries yet", "Add notes, garage visits and evidence as the case develops.")
            }
        }
        items(events, key = { it.id }) { event ->
            Card(Modifier.fillMaxWidth(), shape = cardShape, colors = cardColors(), border = cardBorder) {
                CaseEventContent(FaultCaseUi.colorForKind(event.kind), event)
            }
        }
        item { EvidenceSection(ui, fault) }
    }
    // Dialogs are drawn after the list so they overlay it; `close` resets the shared dialog state
    // to null.
    CaseDialogs(ui, fault, dialog.value, close)
}

@Composable
private fun CaseHeader(fault: FaultCaseRow) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                fault.title,
                Modifier.weight(1f),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.width(8.dp))
            FaultCaseUi.TextBadge(fault.statusLabel(), fault.colorForRow())
        }
        Text(
            "${fault.category} · ${FaultSeverity.label(fault.severity)}",
            color = FaultCaseUi.colorSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
        // The description is shown in full, with no line limit, unlike the list card.
        Text(fault.description, style = MaterialTheme.typography.bodyMedium)
    }
}

/** Add note / Garage visit / Edit case / Share PDF, and the PDF's privacy caption. */
@Composable
private fun CaseActionChips(
    readOnly: Boolean,
    preparing: Boolean,
    onAddNote: () -> Unit,
    onGarageVisit: () -> Unit,
    onEditCase: () -> Unit,
    onSharePdf: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            FaultCaseUi.PrimaryButton("Add note", onAddNote, Modifier.weight(1f), enabled = !readOnly)
            FaultCaseUi.SecondaryButton("Garage visit", onGarageVisit, Modifier.weight(1f), enabled = !readOnly)
        }
        Row(Modifier.fillMaxWidth(), Arrangement.spacedBy(8.dp), Alignment.CenterVertically) {
            FaultCaseUi.SecondaryButton("Edit case", onEditCase, Modifier.weight(1f), enabled = !readOnly)
            // The Share PDF button is disabled while preparing as well as when offline, so a
            // second tap cannot open another report request.
            FaultCaseUi.PrimaryButton(
                if (preparing) "Preparing…" else "Share PDF",
                onSharePdf,
                Modifier.weight(1f),
                enabled = !readOnly && !preparing,
                color = FaultCaseUi.colorWarning,
            )
        }
        Text(
            "The case PDF is a factual record. Evidence is listed by filename and remains private unless you separately share the files.",
            color = FaultCaseUi.colorSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** An active case: the prompt to record the fix. */
@Composable
private fun ResolveCard(fault: FaultCaseRow, busy: Boolean, onResolve: () -> Unit) {
    Card(Modifier.fillMaxWidth(), shape = cardShape, colors = cardColors(), border = cardBorder) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("This fault is still active.", fontWeight = FontWeight.Bold)
            Text(
                "Fixed? Record the outcome and Faultfolio adds a “Confirmed fix” entry, stamps the date and closes the case. Your whole history is kept.",
                color = FaultCaseUi.colorSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            val outcome = fault.outcome
            // An outcome may already exist on a case that is still active; it is shown in a muted
            // inset card above the resolve button.
            if (!outcome.isNullOrBlank()) {
                Card(
                    Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(containerColor = FaultCaseUi.colorMuted),
                    border = cardBorder,
                ) { Text(outcome, Modifier.padding(12.dp), style = MaterialTheme.typography.bodySmall) }
            }
            FaultCaseUi.PrimaryButton("✓  Mark as resolved", onResolve, Modifier.fillMaxWidth(), enabled = !busy)
        }
    }
}

/** A resolved case: its outcome and the way to reopen it. */
@Composable
private fun ResolvedCard(fault: FaultCaseRow, busy: Boolean, onReopen: () -> Unit) {
    Card(Modifier.fillMaxWidth(), shape = cardShape, colors = cardColors(), border = cardBorder) {
        Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The heading uses the confirmation date recorded on the case, formatted for display.
            Text("Resolved ${fault.outcomeConfirmedOn.formatDate()}", color = FaultCaseUi.colorResolved, fontWeight = FontWeight.Bold)
            val outcome = fault.outcome
            if (!outcome.isNullOrBlank()) Text(outcome, color = FaultCaseUi.colorSecondary)
            FaultCaseUi.SecondaryButton(
                "Problem returned",
                onReopen,
                Modifier.fillMaxWidth(),
                enabled = !busy,
                color = FaultCaseUi.colorDanger,
            )
        }
    }
}

@Composable
private fun NextActionBody(fault: FaultCaseRow, busy: Boolean, onEdit: () -> Unit) {
    val nextAction = fault.nextAction
    // Blank and null are treated alike, so a whitespace-only next action reads as "No next action
    // set" and the button offers Set rather than Edit.
    val hasNextAction = !nextAction.isNullOrBlank()
    Text(
        if (hasNextAction) nextAction!! else "No next action set",
        color = if (hasNextAction) Color.Unspecified else FaultCaseUi.colorSecondary,
        fontWeight = FontWeight.Bold,
    )
    val dueOn = fault.nextActionDueOn
    // The due row appears only when a due date is stored; the badge is computed against today each
    // time it is drawn.
    if (!dueOn.isNullOrBlank()) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("Due ${dueOn.formatDate()}", color = FaultCaseUi.colorSecondary)
            val badge = FaultCaseUi.dueLabel(dueOn, false, LocalDate.now())
            FaultCaseUi.TextBadge(badge.text, badge.color)
        }
    }
    FaultCaseUi.SecondaryButton(if (hasNextAction) "Edit next action" else "Set next action", onEdit, enabled = !busy)
}

@Composable
private fun RecordedSignals(fault: FaultCaseRow) {
    FaultCaseUi.SectionCard("RECORDED SIGNALS") {
        // Each tile is guarded separately, so only the non-empty lists appear, each joined with
        // commas.
        if (fault.faultCodes.isNotEmpty()) {
            FaultCaseUi.InfoTile("Fault codes", fault.faultCodes.joinToString(", "), FaultCaseUi.colorDefault)
        }
        if (fault.warningLights.isNotEmpty()) {
            FaultCaseUi.InfoTile("Warning lights", fault.warningLights.joinToString(", "), FaultCaseUi.colorWarning)
        }
        if (fault.conditions.isNotEmpty()) {
            FaultCaseUi.InfoTile("Conditions", fault.conditions.joinToString(", "), FaultCaseUi.colorPrimary)
        }
    }
}

/** One timeline event: dot, title and date, kind and source, then the recorded details. */
@Composable
private fun CaseEventContent(color: Color, event: CaseEventRow) {
    val small = MaterialTheme.typography.bodySmall
    val label = MaterialTheme.typography.labelMedium
    Row(Modifier.fillMaxWidth().padding(13.dp), verticalAlignment = Alignment.CenterVertically) {
        // The outer padding nudges the dot down to line up with the first line of the title
        // instead of the centre of the whole block.
        Box(Modifier.padding(top = 5.dp)) { Box(Modifier.size(10.dp).background(color, CircleShape)) }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(event.title, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.width(8.dp))
                Text(event.occurredOn.formatDate(), color = FaultCaseUi.colorSecondary, style = label)
            }
            // Only the two listed source strings get their own wording; any other value, including
            // an unrecognised one, is shown as owner recorded.
            val source = when (event.source) {
                "garage" -> "garage reported"
                "organised-summary" -> "organised summary"
                else -> "owner recorded"
            }
            Text("${CaseEventKind.label(event.kind)}  •  $source", Modifier.padding(top = 2.dp), color = color, style = label)
            val detail = event.detail
            // Optional fields are drawn only when present and non-blank, so a bare event shows
            // just its title, date and kind line.
            if (!detail.isNullOrBlank()) Text(detail, Modifier.padding(top = 6.dp), style = MaterialTheme.typography.bodyMedium)
            val garage = event.garageName
            if (!garage.isNullOrBlank()) {
                Text("Garage  $garage", Modifier.padding(top = 4.dp), color = FaultCaseUi.colorSecondary, style = small)
            }
            if (event.faultCodes.isNotEmpty()) {
                Text("Codes  ${event.faultCodes.joinToString(", ")}", color = FaultCaseUi.colorDefault, style = small)
            }
            event.costPence?.let {
                // The cost is stored in pence and formatted with UK grouping and two decimals. For
                // example, 123456 pence becomes 1234.56 and is shown as "£1,234.56".
                Text("Cost  ${String.format(Locale.UK, "£%,.2f", it / 100.0)}", color = FaultCaseUi.colorSecondary, style = small)
            }
            event.mileage?.let { Text("Mileage  ${it.formatMiles()}", color = FaultCaseUi.colorSecondary, style = small) }
        }
    }
}

/** The open dialog of a case, and the repository write each one ends in. */
@Composable
private fun CaseDialogs(ui: AccountUi, fault: FaultCaseRow, dialog: CaseDialog?, close: () -> Unit) {
    val repository = ui.repository
    when (dialog) {
        // Each branch calls `close()` before launching, so the dialog disappears straight away
        // while the write runs under the busy flag.
        CaseDialog.NOTE -> NoteDialog(ui.busy, close) { text, mileage ->
            close()
            // Notes and next actions share the same call type. They are built with the case id,
            // the two form values and a distinct final byte argument.
            ui.launchWithMessage(
                "Note added to the timeline.",
                task = FaultfolioRepositoryCall(repository, fault.id, text, mileage, 0.toByte()),
            )
        }
        // Null next-action text and due date become empty strings, so the dialog fields start
        // blank instead of holding null.
        CaseDialog.NEXT_ACTION -> NextActionDialog(fault.nextAction.orEmpty(), fault.nextActionDueOn.orEmpty(), ui.busy, close) { text, dueOn ->
            close()
            ui.launchWithMessage("Next action saved.", task = FaultfolioRepositoryCall(repository, fault.id, text, dueOn, 1.toByte()))
        }
        CaseDialog.GARAGE_VISIT -> GarageVisitDialog(ui.busy, close) { draft ->
            close()
            ui.launchWithMessage("Garage visit added to the timeline.") { repository.addGarageVisit(fault.id, draft) }
        }
        CaseDialog.EDIT -> FaultEditorDialog(fault, ui.snapshot.vehicle, ui.busy, close) { draft ->
            close()
            // A resolved case keeps its status: only "Problem returned" reopens it.
            val task: suspend () -> Unit = if (FaultStatus.isResolved(draft.status)) {
                { repository.updateFaultCase(fault.id, draft) }
            } else {
                // Non-resolved statuses go through the call object together with the chosen
                // status; resolved drafts use `updateFaultCase`.
                FaultfolioRepositoryCall(repository, fault.id, draft, draft.status)
            }
            ui.launchWithMessage("Fault case updated.", task = task)
        }
        CaseDialog.RESOLVE -> FaultEventDialog(
            fault,
            "Mark this fault as resolved?",
            "What fixed it? (optional)",
            "e.g. New coil pack fitted, no misfire since",
            "Mark as resolved",
            ui.busy,
            close,
        ) { draft ->
            close()
            ui.launchWithMessage("Fault marked as resolved.") {
                // Resolve and reopen both receive the whole fault row plus the dialog's note, date
                // and mileage; the date travels in `resolvedOn` in both cases.
                repository.markCaseResolved(fault, draft.note, draft.resolvedOn, draft.mileage)
            }
        }
        CaseDialog.REOPEN -> FaultEventDialog(
            fault,
            "Reopen this fault?",
            "What is happening now? (optional)",
            "e.g. Same misfire returned after 400 miles",
            "Reopen",
            ui.busy,
            close,
        ) { draft ->
            close()
            ui.launchWithMessage("Fault reopened.") { repository.reopenCase(fault, draft.note, draft.resolvedOn, draft.mileage) }
        }
        // The report dialog handles its own flow and is given only `close`.
        CaseDialog.REPORT -> CaseReportDialog(ui, fault, close)
        // No dialog open: nothing is drawn.
        null -> {}
    }
}

/** A case dialog: bold title, a scrolling form, the save and cancel buttons. */
@Composable
private fun CaseFormDialog(
    title: String,
    saveLabel: String,
    busy: Boolean,
    enabled: Boolean,
    onDismiss: () -> Unit,
    onSave: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    // Tapping outside the dialog and pressing Cancel both go through `onDismiss`. Save depends on
    // `enabled` and on not being busy.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { FormFields.SaveButton(saveLabel, busy, enabled, onSave) },
        dismissButton = { FormFields.CancelButton(onDismiss) },
        title = { Text(title, fontWeight = FontWeight.Bold) },
        text = { FormFields.ScrollableFormColumn(content) },
    )
}

/** A form text field on [state]. */
@Composable
private fun FormText(
    label: String,
    state: MutableState<String>,
    placeholder: String? = null,
    number: Boolean = false,
    isError: Boolean = false,
    minLines: Int = 1,
    hint: String? = null,
) {
    // The field is single-line only when one line is requested. Number fields only change the
    // keyboard type; the typed text is still stored as a raw string.
    OutlinedTextField(
        state.value,
        { state.value = it },
        Modifier.fillMaxWidth(),
        label = { Text(label) },
        placeholder = placeholder?.let { { Text(it) } },
        supportingText = hint?.let { { Text(it, color = FaultCaseUi.colorSecondary) } },
        isError = isError,
        keyboardOptions = if (number) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
        singleLine = minLines == 1,
        minLines = minLines,
    )
}

/** Create ([fault] null) or edit a fault case. */
@Composable
private fun FaultEditorDialog(
    fault: FaultCaseRow?,
    vehicle: VehicleRow?,
    busy: Boolean,
    onDismiss: () -> Unit,
    onSave: (FaultDraft) -> Unit,
) {
    // Every field is keyed on the fault id, so opening the editor for another case, or switching
    // between create and edit, starts from fresh values.
    val title = remember(fault?.id) { mutableStateOf(fault?.title ?: "") }
    val description = remember(fault?.id) { mutableStateOf(fault?.description ?: "") }
    // A blank or missing category defaults to the first entry of `FAULT_CATEGORIES`.
    val category = remember(fault?.id) { mutableStateOf(fault?.category?.takeIf { it.isNotBlank() } ?: FAULT_CATEGORIES.first()) }
    // Stored severity and status are normalised before use, so a legacy or unknown value maps onto
    // one of the selectable options.
    val severity = remember(fault?.id) { mutableStateOf(FaultSeverity.normalise(fault?.severity ?: FaultSeverity.UNKNOWN)) }
    val status = remember(fault?.id) { mutableStateOf(FaultStatus.normalise(fault?.status ?: FaultStatus.OPEN)) }
    // A stored category missing from `FAULT_CATEGORIES` is appended, so an edited case still shows
    // its current category as a selectable chip. Otherwise the shared list is used unchanged.
    val categories = remember(fault?.category) {
        val stored = fault?.category?.trim().orEmpty()
        if (stored.isNotBlank() && stored !in FAULT_CATEGORIES) FAULT_CATEGORIES + stored else FAULT_CATEGORIES
    }
    val resolved = fault != null && FaultStatus.isResolved(fault.status)
    // Save needs a trimmed title of at least `MIN_TITLE_LENGTH` characters and a non-blank
    // description; category, severity and status always have a value.
    val canSave = title.value.trim().length >= MIN_TITLE_LENGTH && description.value.isNotBlank()
    CaseFormDialog(
        if (fault == null) "New fault case" else "Edit fault case",
        if (fault == null) "Save case" else "Save changes",
        busy,
        canSave,
        onDismiss,
        { onSave(FaultDraft(title.value, description.value, category.value, severity.value, status.value)) },
    ) {
        if (vehicle != null) {
            // When there is no non-blank registration, the vehicle's year stands in for it in the
            // caption.
            val registration = vehicle.registration?.takeIf { it.isNotBlank() } ?: vehicle.year.toString()
            Text(
                "${vehicle.make} ${vehicle.model} · $registration",
                color = FaultCaseUi.colorDefault,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // The error state appears only once something is typed, so an empty title is not flagged
        // red even though it still blocks saving.
        FormText(
            "Short fault title",
            title,
            placeholder = "e.g. Judder when accelerating",
            isError = title.value.isNotBlank() && title.value.trim().length < MIN_TITLE_LENGTH,
            hint = "At least 3 characters",
        )
        FormText("What happened / symptoms", description, minLines = 3)
        FormFields.OptionGroup("Symptom category", categories, category.value, { category.value = it }, { FaultCaseUi.colorDefault })
        FormFields.OptionGroup(
            "Advisory label",
            FaultSeverity.options,
            severity.value,
            { severity.value = it },
            ::severityColor,
            FaultSeverity::hint,
            FaultSeverity::label,
        )
        // The status control exists only when editing. A resolved case gets an explanation
        // instead, so its status cannot be changed here.
        if (fault != null) {
            val hintStyle = MaterialTheme.typography.bodySmall
            if (resolved) {
                Text(
                    "This case is resolved. Use “Problem returned” on the case to reopen it — that keeps the resolved history intact.",
                    color = FaultCaseUi.colorSecondary,
                    style = hintStyle,
                )
            } else {
                // Only `FaultStatus.editableOptions` are offered, so closing a case has to go
                // through the resolve flow.
                FormFields.OptionGroup(
                    "Case status",
                    FaultStatus.editableOptions,
                    status.value,
                    { status.value = it },
                    ::statusColor,
                    labelOf = FaultStatus::label,
                )
                Text(
                    "Closing a case is done with “Mark as resolved” so the fix and date are recorded.",
                    color = FaultCaseUi.colorSecondary,
                    style = hintStyle,
                )
            }
        }
    }
}

/** The owner's note, with an optional mileage. */
@Composable
private fun NoteDialog(busy: Boolean, onDismiss: () -> Unit, onSave: (String, Int?) -> Unit) {
    // These remember calls have no key, so the fields are fresh each time the dialog enters
    // composition.
    val text = remember { mutableStateOf("") }
    val mileage = remember { mutableStateOf("") }
    // Save is always enabled, even for an empty note. Mileage is trimmed and parsed as an Int, so
    // blank, "12,000" or "12k" all become null.
    CaseFormDialog("Add owner note", "Save", busy, true, onDismiss, { onSave(text.value, mileage.value.trim().toIntOrNull()) }) {
        FormText("What changed or happened?", text, minLines = 3)
        FormText("Mileage (optional)", mileage, number = true)
    }
}

@Composable
private fun GarageVisitDialog(busy: Boolean, onDismiss: () -> Unit, onSave: (GarageVisitDraft) -> Unit) {
    val garage = remember { mutableStateOf("") }
    val statement = remember { mutableStateOf("") }
    val cost = remember { mutableStateOf("") }
    // The date starts as today's ISO string, for example "2024-03-05" form, which is what
    // `LocalDate.parse` accepts.
    val date = remember { mutableStateOf(LocalDate.now().toString()) }
    val codes = remember { mutableStateOf("") }
    val mileage = remember { mutableStateOf("") }
    // A date that does not parse blocks saving.
    val dateValid = runCatching { LocalDate.parse(date.value.trim()) }.isSuccess
    // Cost may be left blank or must parse as a Double; it is passed on as the raw string, not
    // converted.
    val costValid = cost.value.isBlank() || cost.value.toDoubleOrNull() != null
    CaseFormDialog(
        "Record garage visit",
        "Save visit",
        busy,
        dateValid && costValid,
        onDismiss,
        {
            // Garage, statement, cost, date and codes are handed over as typed; only mileage is
            // parsed here, with non-numbers becoming null.
            onSave(GarageVisitDraft(garage.value, statement.value, cost.value, date.value, codes.value, mileage.value.trim().toIntOrNull()))
        },
    ) {
        FormText("Garage", garage)
        FormFields.DateFieldWithShortcuts("Date", date.value, { date.value = it }, FormFields.recentDateShortcuts())
        FormText("What the garage said / did", statement, minLines = 3)
        FormText("Fault codes (optional)", codes, placeholder = "P0300, P0171")
        FormText("Cost £ (optional)", cost, number = true, isError = !costValid)
        FormText("Mileage at visit (optional)", mileage, number = true)
    }
}

/** The next action and its optional due date; blank text clears it. */
@Composable
private fun NextActionDialog(text: String, date: String, busy: Boolean, onDismiss: () -> Unit, onSave: (String, String) -> Unit) {
    // State is keyed on the incoming values, so a change to the stored next action resets the
    // field instead of keeping a stale edit.
    val textState = remember(text) { mutableStateOf(text) }
    val dateState = remember(date) { mutableStateOf(date) }
    // Unlike the garage and resolve dialogs, a blank due date is valid here; only non-blank text
    // must parse as an ISO date.
    val valid = dateState.value.isBlank() || runCatching { LocalDate.parse(dateState.value.trim()) }.isSuccess
    CaseFormDialog("Next action", "Save", busy, valid, onDismiss, { onSave(textState.value, dateState.value) }) {
        FormText("What should happen next?", textState, placeholder = "e.g. Book diagnostic at local garage")
        // No shortcut list is passed, so the upcoming-date defaults (today, tomorrow, a week, a
        // month ahead) are offered.
        FormFields.DateFieldWithShortcuts("Due date", dateState.value, { dateState.value = it })
    }
}

/** Mark as resolved or reopen: an optional note, the date, an optional mileage. */
@Composable
private fun FaultEventDialog(
    fault: FaultCaseRow,
    title: String,
    noteLabel: String,
    notePlaceholder: String,
    saveLabel: String,
    busy: Boolean,
    onDismiss: () -> Unit,
    onSave: (ResolutionDraft) -> Unit,
) {
    // The fields are keyed on the fault id and always start empty with today's date, even when the
    // case already has an outcome.
    val note = remember(fault.id) { mutableStateOf("") }
    val date = remember(fault.id) { mutableStateOf(LocalDate.now().toString()) }
    val mileage = remember(fault.id) { mutableStateOf("") }
    // The date is required; a blank or unparsable date disables the confirm button.
    val dateValid = runCatching { LocalDate.parse(date.value.trim()) }.isSuccess
    CaseFormDialog(
        title,
        saveLabel,
        busy,
        dateValid,
        onDismiss,
        { onSave(ResolutionDraft(note.value, date.value, mileage.value.trim().toIntOrNull())) },
    ) {
        FormText(noteLabel, note, placeholder = notePlaceholder, minLines = 2)
        FormFields.DateFieldWithShortcuts("Date", date.value, { date.value = it }, FormFields.recentDateShortcuts())
        FormText("Mileage (optional)", mileage, number = true)
    }
}
