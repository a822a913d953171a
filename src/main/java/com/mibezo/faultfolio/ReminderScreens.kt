/*
 * Shows the reminders tab: an add button, a vehicle prompt, one card per reminder, and two dialogs
 * drawn after the list, for adding and for confirming a delete. The tab owns the state: an adding
 * flag and at most one PendingConfirmation. It builds the complete and delete callbacks that every
 * card shares. Completing writes straight away, while deleting first stores a PendingConfirmation
 * whose onConfirm closes the dialog and then launches the repository delete. ReminderDialog only
 * assembles a ReminderDraft and leaves saving to the tab.
 */
package com.mibezo.faultfolio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.mibezo.faultfolio.FaultCaseUi.formatDate
import com.mibezo.faultfolio.data.FaultCaseRow
import com.mibezo.faultfolio.data.FaultStatus
import com.mibezo.faultfolio.data.ReminderDraft
import com.mibezo.faultfolio.data.ReminderRow
import java.time.LocalDate

/** A confirmation waiting for the user: its texts and what confirming does. */
private class PendingConfirmation(val title: String, val message: String, val confirmLabel: String, val onConfirm: () -> Unit)

/** The Reminders tab: header, the vehicle prompt, and a card per reminder (open ones first, earliest due first). */
@Composable
fun RemindersTab(ui: AccountUi) {
    val snapshot = ui.snapshot
    /**
     * Neither state has a key, so an open dialog survives snapshot updates during recomposition.
     */
    val adding = remember { mutableStateOf(false) }
    val confirming = remember { mutableStateOf<PendingConfirmation?>(null) }
    /**
     * The message follows the new value: ticking gives "Reminder completed.", unticking gives
     * "Reminder reopened.".
     */
    val onComplete: (String, Boolean) -> Unit = { reminderId, done ->
        ui.launchWithMessage(if (done) "Reminder completed." else "Reminder reopened.") {
            ui.repository.setReminderDone(reminderId, done)
        }
    }
    /**
     * The title is looked up in the snapshot at tap time. If the id is no longer present, the
     * message falls back to "This reminder".
     */
    val onDelete: (String) -> Unit = { reminderId ->
        val title = snapshot.reminders.firstOrNull { it.id == reminderId }?.title ?: "This reminder"
        confirming.value = PendingConfirmation(
            "Delete this reminder?",
            "“$title” will be removed. Completed reminders can be kept instead by marking them done.",
            "Delete reminder",
        ) {
            // The confirmation is cleared before the delete is launched, so the dialog closes at
            // once instead of waiting for the repository.
            confirming.value = null
            ui.launchWithMessage("") { ui.repository.deleteReminder(reminderId) }
        }
    }
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            FaultCaseUi.TabHeader(
                "FOLLOW-UP",
                "Reminders",
                "Keep garage checks, monitoring and service follow-ups visible before they slip.",
            )
        }
        item {
            FaultCaseUi.PrimaryButton(
                "Add reminder",
                { adding.value = true },
                Modifier.fillMaxWidth(),
                enabled = !ui.busy && !ui.offline,
            )
        }
        if (snapshot.vehicle == null) {
            item {
                FaultCaseUi.LabeledRow(
                    "Vehicle needed first",
                    "Reminders are attached to your vehicle record. Add the vehicle from the dashboard, then set follow-ups here.",
                )
            }
        }
        // Reminders appear in snapshot order. Keying on id keeps each card's composition tied to
        // its reminder across reloads, and LazyColumn rejects duplicate keys, so ids must be
        // unique. The linked case is null when caseId matches no loaded case.
        items(snapshot.reminders, key = { it.id }) { reminder ->
            ReminderCard(
                reminder,
                snapshot.cases.firstOrNull { it.id == reminder.caseId },
                onComplete,
                onDelete,
            )
        }
    }
    if (adding.value) {
        // The dialog is closed before the create call is launched. Its remembered fields leave
        // composition, so reopening starts from a blank title and the default date.
        ReminderDialog(snapshot.cases, ui.busy, { adding.value = false }) { draft ->
            adding.value = false
            // The vehicle id comes from the snapshot read in this composition.
            ui.launchWithMessage("Reminder created.") { ui.repository.createReminder(draft, snapshot.vehicle?.id) }
        }
    }
    /**
     * Only one confirmation exists at a time; a new delete request replaces any pending one.
     */
    confirming.value?.let { pending ->
        FormFields.ConfirmationDialog(
            pending.title,
            pending.message,
            pending.confirmLabel,
            ui.busy,
            { confirming.value = null },
            pending.onConfirm,
        )
    }
}

/** One reminder: colour bar, title, due date, linked case, due badge; the done checkbox and the delete button. */
@Composable
private fun ReminderCard(
    reminder: ReminderRow,
    linkedCase: FaultCaseRow?,
    onComplete: (String, Boolean) -> Unit,
    onDelete: (String) -> Unit,
) {
    // dueLabel's text and colour are both used: the colour tints the side bar and the badge, and
    // the text fills the badge.
    val badge = FaultCaseUi.dueLabel(reminder.dueOn, reminder.done)
    Card(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = FaultCaseUi.colorSurface),
        border = BorderStroke(1.dp, FaultCaseUi.colorOutline),
    ) {
        Column(Modifier.padding(14.dp)) {
            // IntrinsicSize.Min lets the colour bar stretch to the height of the text column
            // beside it.
            Row(Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
                FaultCaseUi.ColorBar(badge.color, 10f)
                Spacer(Modifier.width(10.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        reminder.title,
                        color = if (reminder.done) FaultCaseUi.colorSecondary else MaterialTheme.colorScheme.onSurface,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        "Due " + reminder.dueOn.formatDate(),
                        color = FaultCaseUi.colorSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    if (linkedCase != null) {
                        Text(
                            "Linked to " + linkedCase.title,
                            color = FaultCaseUi.colorDefault,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                }
                Spacer(Modifier.width(8.dp))
                FaultCaseUi.TextBadge(badge.text, badge.color)
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 6.dp).defaultMinSize(minWidth = FaultCaseUi.touchTargetSize),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    if (reminder.done) "Completed" else "Mark completed",
                    Modifier.weight(1f),
                    color = FaultCaseUi.colorSecondary,
                    style = MaterialTheme.typography.labelLarge,
                )
                // The checkbox shows the stored done flag with no local copy, so it only changes
                // once the repository update reaches the snapshot.
                Checkbox(reminder.done, { onComplete(reminder.id, it) })
                // Delete does not remove anything itself. It asks the tab, which shows the
                // confirmation.
                TextButton({ onDelete(reminder.id) }, Modifier.defaultMinSize(minWidth = FaultCaseUi.touchTargetSize)) {
                    Text("Delete", color = FaultCaseUi.colorDanger)
                }
            }
        }
    }
}

/**
 * The "Add reminder" dialog: a title, a due date (a week ahead to start, with shortcut chips) and an optional link to
 * one of the first 8 active faults. The date must parse; the repository checks the title.
 */
@Composable
private fun ReminderDialog(faults: List<FaultCaseRow>, busy: Boolean, onDismiss: () -> Unit, onSave: (ReminderDraft) -> Unit) {
    val title = remember { mutableStateOf("") }
    // The date is held as text, starting seven days from today in ISO form, so typing or the
    // shortcuts can edit it freely.
    val dueDate = remember { mutableStateOf(LocalDate.now().plusDays(7).toString()) }
    val selected = remember { mutableStateOf<String?>(null) }
    // Active faults are kept in list order and cut to the first 8. The result is recomputed only
    // when a different list arrives.
    val activeFaults = remember(faults) { faults.filter { FaultStatus.isActive(it.status) }.take(8) }
    // The date is checked again on every recomposition. It is trimmed and parsed with the ISO
    // format, so a stray space passes but a form like "3/4" disables the create button. An empty
    // title does not block the button.
    val dateValid = runCatching { LocalDate.parse(dueDate.value.trim()) }.isSuccess
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            FormFields.SaveButton("Create reminder", busy, dateValid) {
                // The date is sent trimmed and the title untrimmed. The linked case id stays null
                // when no chip is selected.
                onSave(ReminderDraft(title.value, dueDate.value.trim(), selected.value))
            }
        },
        dismissButton = { FormFields.CancelButton(onDismiss) },
        title = { Text("Add reminder", fontWeight = FontWeight.Bold) },
        text = {
            FormFields.ScrollableFormColumn {
                OutlinedTextField(
                    title.value,
                    { title.value = it },
                    Modifier.fillMaxWidth(),
                    label = { Text("Reminder") },
                    placeholder = { Text("e.g. Re-check coolant level") },
                    singleLine = true,
                )
                // The field and its shortcuts write back into dueDate, which updates dateValid on
                // the next recomposition.
                FormFields.DateFieldWithShortcuts("", dueDate.value, { dueDate.value = it })
                // Tapping the selected chip clears the selection and tapping another replaces it,
                // so at most one fault is linked.
                activeFaults.forEach { fault ->
                    FaultCaseUi.OptionChip(
                        fault.title,
                        selected.value == fault.id,
                        { selected.value = if (selected.value == fault.id) null else fault.id },
                        Modifier.fillMaxWidth(),
                    )
                }
            }
        },
    )
}
