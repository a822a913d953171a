/*
 * Provides the shared dialog building blocks used by the fault-case forms: option chip groups,
 * cancel and save buttons, a confirmation dialog, an ISO date field with quick-pick chips, and a
 * scrolling form body. The save button's enabled rule (not busy and enabled) is defined once here
 * and reused by both form dialogs and confirmations. Date shortcuts are computed from
 * `LocalDate.now()` on every call, so they follow the current day during recomposition.
 */
package com.mibezo.faultfolio

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.mibezo.faultfolio.FaultCaseUi.formatDate
import java.time.LocalDate

/** The form pieces that the dialogs share. */
object FormFields {

    /** Past-date shortcuts, for dates that have already happened. */
    fun recentDateShortcuts(): List<Pair<String, LocalDate>> {
        // Each shortcut is a display name paired with a date counted back from today.
        val today = LocalDate.now()
        return listOf("Today" to today, "Yesterday" to today.minusDays(1), "Last week" to today.minusWeeks(1))
    }

    /**
     * These are the default shortcuts for `DateFieldWithShortcuts`, used for due dates in the
     * future.
     */
    private fun upcomingDateShortcuts(): List<Pair<String, LocalDate>> {
        val today = LocalDate.now()
        return listOf(
            "Today" to today,
            "Tomorrow" to today.plusDays(1),
            "1 week" to today.plusWeeks(1),
            "1 month" to today.plusMonths(1),
        )
    }

    /** A titled list of options, one selected. */
    @Composable
    fun OptionGroup(
        title: String,
        options: List<String>,
        selected: String,
        onSelect: (String) -> Unit,
        colorOf: (String) -> Color = { FaultCaseUi.colorPrimary },
        descriptionOf: (String) -> String? = { null },
        labelOf: (String) -> String = { it },
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
            Text(title, style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.SemiBold)
            // Each option becomes one full-width chip. Selection is plain string equality with
            // `selected`, and `labelOf` changes only the displayed text; `onSelect` gets the raw
            // option value.
            options.forEach { option ->
                FaultCaseUi.OptionChip(
                    labelOf(option),
                    option == selected,
                    { onSelect(option) },
                    Modifier.fillMaxWidth(),
                    colorOf(option),
                    descriptionOf(option),
                )
            }
        }
    }

    /** The dialogs' cancel button. */
    @Composable
    fun CancelButton(onDismiss: () -> Unit) {
        TextButton(onDismiss) { Text("Cancel", color = FaultCaseUi.colorDefault) }
    }

    /** The dialogs' confirm button: off while [busy] or not [enabled]. */
    @Composable
    fun SaveButton(label: String, busy: Boolean, enabled: Boolean, onClick: () -> Unit) {
        // Both conditions must hold, so a busy flag blocks saving even when the form is valid.
        TextButton(onClick, enabled = !busy && enabled) { Text(label, fontWeight = FontWeight.Bold) }
    }

    @Composable
    fun ConfirmationDialog(
        title: String,
        message: String,
        confirmLabel: String,
        busy: Boolean,
        onDismiss: () -> Unit,
        onConfirm: () -> Unit,
    ) {
        // The confirm button passes `enabled = true`, so it is held off only by `busy`.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { SaveButton(confirmLabel, busy, true, onConfirm) },
            dismissButton = { CancelButton(onDismiss) },
            title = { Text(title) },
            text = { Text(message) },
        )
    }

    /** An ISO date field; blank is allowed here, anything else must parse. A chip per shortcut sets the date. */
    @Composable
    fun DateFieldWithShortcuts(
        label: String,
        value: String,
        onValueChange: (String) -> Unit,
        shortcuts: List<Pair<String, LocalDate>> = upcomingDateShortcuts(),
    ) {
        // Blank and malformed text both give null here. The error state is still reserved for
        // non-blank text, so an empty field shows no error.
        val parsedDate = runCatching { LocalDate.parse(value.trim()) }.getOrNull()
        Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.Start) {
            OutlinedTextField(
                value,
                onValueChange,
                Modifier.fillMaxWidth(),
                label = { Text(label) },
                supportingText = {
                    Text(if (parsedDate != null) parsedDate.toString().formatDate() else "YYYY-MM-DD")
                },
                isError = value.isNotBlank() && parsedDate == null,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                singleLine = true,
            )
            Row(
                Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A chip reads as selected when the parsed field value equals its date. Tapping it
                // writes the ISO string through the same `onValueChange` as typing.
                shortcuts.forEach { (name, date) ->
                    FaultCaseUi.OptionChip(name, parsedDate == date, { onValueChange(date.toString()) })
                }
            }
        }
    }

    @Composable
    fun ScrollableFormColumn(content: @Composable ColumnScope.() -> Unit) {
        // Vertical scrolling lets long forms fit inside the dialog's limited height instead of
        // being cut off.
        Column(
            Modifier.verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start,
            content = content,
        )
    }
}
