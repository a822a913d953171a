/*
 * Edits the account's single vehicle. VehicleEditorDialog keeps each field as text state seeded
 * from the existing VehicleRow, or from defaults for a new one. It checks make, model, year and
 * mileage locally and passes a VehicleDraft to its onSave. The saveVehicle extension on AccountUi
 * picks the success message and sends the draft through launchWithMessage. VehicleField is the one
 * text field used for every entry.
 */
package com.mibezo.faultfolio

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.mibezo.faultfolio.data.VehicleDraft
import com.mibezo.faultfolio.data.VehicleOwnership
import com.mibezo.faultfolio.data.VehicleRow
import java.time.LocalDate

/** Saves the vehicle; the message tells an added vehicle from an updated one. */
fun AccountUi.saveVehicle(draft: VehicleDraft, onSaved: () -> Unit) {
    // The message is chosen from the snapshot before the save runs: with no vehicle yet it reads
    // "Vehicle added.".
    val message = if (snapshot.vehicle == null) "Vehicle added." else "Vehicle updated."
    // onSaved is handed to launchWithMessage.
    launchWithMessage(message, onSaved) { repository.saveVehicle(draft) }
}

/** Adds or edits the account's vehicle. */
@Composable
fun VehicleEditorDialog(vehicle: VehicleRow?, busy: Boolean, onDismiss: () -> Unit, onSave: (VehicleDraft) -> Unit) {
    // Every field is keyed on the vehicle id. Opening the dialog for a different vehicle, or after
    // a first save gives it an id, reseeds the fields, while the same id keeps unsaved edits.
    val registration = remember(vehicle?.id) { mutableStateOf(vehicle?.registration ?: "") }
    val make = remember(vehicle?.id) { mutableStateOf(vehicle?.make ?: "") }
    val model = remember(vehicle?.id) { mutableStateOf(vehicle?.model ?: "") }
    // A new vehicle starts with the current year filled in, while mileage starts empty and must be
    // typed.
    val yearText = remember(vehicle?.id) { mutableStateOf(vehicle?.year?.toString() ?: LocalDate.now().year.toString()) }
    val mileageText = remember(vehicle?.id) { mutableStateOf(vehicle?.mileage?.toString() ?: "") }
    // A missing ownership type becomes "owned" before normalise is applied.
    val ownership = remember(vehicle?.id) { mutableStateOf(VehicleOwnership.normalise(vehicle?.ownershipType ?: "owned")) }
    val nickname = remember(vehicle?.id) { mutableStateOf(vehicle?.nickname ?: "") }
    val year = yearText.value.toIntOrNull()
    val mileage = mileageText.value.toIntOrNull()
    // Registration and nickname may be blank, but make and model may not. Year must be a whole
    // number from 1900 to 2100 and mileage a whole number of at least 0. For example, year "1899"
    // or mileage "" disables the save button.
    val valid = make.value.isNotBlank() && model.value.isNotBlank() && year != null && year in 1900..2100 &&
        mileage != null && mileage >= 0
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            FormFields.SaveButton("Save vehicle", busy, valid) {
                onSave(
                    VehicleDraft(
                        registration.value, make.value, model.value, year ?: 0, mileage ?: 0,
                        ownership.value, nickname.value,
                    ),
                )
            }
        },
        dismissButton = { FormFields.CancelButton(onDismiss) },
        text = {
            FormFields.ScrollableFormColumn {
                VehicleField("Registration (optional)", registration)
                VehicleField("Make", make)
                VehicleField("Model", model)
                VehicleField(
                    "Year",
                    yearText,
                    number = true,
                    hint = "Between 1900 and 2100",
                    isError = yearText.value.isNotBlank() && (year == null || year < 1900 || year > 2100),
                )
                VehicleField("Current mileage", mileageText, number = true)
                FormFields.OptionGroup(
                    "Ownership",
                    VehicleOwnership.options,
                    ownership.value,
                    { ownership.value = it },
                    labelOf = VehicleOwnership::label,
                )
                VehicleField("Nickname (optional)", nickname)
            }
        },
    )
}

@Composable
private fun VehicleField(
    label: String,
    state: MutableState<String>,
    number: Boolean = false,
    hint: String? = null,
    isError: Boolean = false,
) {
    // Only the soft keyboard changes for number fields. Typed or pasted text is not filtered, so
    // letters reach toIntOrNull and simply fail validation.
    OutlinedTextField(
        state.value,
        { state.value = it },
        Modifier.fillMaxWidth(),
        label = { Text(label) },
        supportingText = hint?.let { { Text(it, color = FaultCaseUi.colorSecondary) } },
        isError = isError,
        keyboardOptions = if (number) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
        singleLine = true,
    )
}
