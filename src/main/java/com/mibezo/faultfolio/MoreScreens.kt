/*
 * Renders the account tab as a lazy list: header, display-name editor, notification switches with
 * a save button, subscription card and sign out. Each editor copies a saved profile value into
 * remembered state keyed on that value, so a new value in ui.snapshot resets the draft while
 * unrelated recompositions keep the user's edits. Save buttons compare the draft with the snapshot
 * to choose their label and enabled state, and they send writes through ui.launchWithMessage with
 * a repository call. SubscriptionCard only reads a SubscriptionRow and never writes.
 */
package com.mibezo.faultfolio

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mibezo.faultfolio.FaultCaseUi.formatDate
import com.mibezo.faultfolio.data.SubscriptionRow
import kotlinx.coroutines.launch
import java.util.Locale

/** The More tab: display name, notification preferences, subscription, sign out. */
@Composable
fun MoreTab(ui: AccountUi) {
    val profile = ui.snapshot.profile
    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            FaultCaseUi.TabHeader(
                "ACCOUNT",
                "More",
                "Profile, notifications, subscription status, privacy and app controls.",
            )
        }
        item { DisplayNameField(ui, profile.displayName) }
        item {
            // Keyed on the saved value. When the repository returns a new profile with a different
            // value, the local switch resets to it; otherwise the user's toggles survive
            // recomposition.
            val reminders = remember(profile.reminderEmails) { mutableStateOf(profile.reminderEmails) }
            val followUp = remember(profile.followUpPush) { mutableStateOf(profile.followUpPush) }
            val updates = remember(profile.productUpdates) { mutableStateOf(profile.productUpdates) }
            // This drives both the label and the enabled flag. For example, if reminderEmails is
            // saved as true and the user turns it off, changed is true and the button reads "Save
            // preferences". After a successful save the snapshot changes, the keys reset the
            // states, and the button reads "Saved" and is disabled.
            val changed = reminders.value != profile.reminderEmails ||
                followUp.value != profile.followUpPush ||
                updates.value != profile.productUpdates
            FaultCaseUi.SectionCard("NOTIFICATIONS") {
                SettingsSwitch("Reminder emails", reminders)
                SettingsSwitch("Follow-up push notifications", followUp)
                SettingsSwitch("Product updates", updates)
                FaultCaseUi.PrimaryButton(
                    if (changed) "Save preferences" else "Saved",
                    {
                        ui.launchWithMessage("") {
                            // All three switch values are sent together, including any that did
                            // not change.
                            ui.repository.updateNotificationPrefs(reminders.value, followUp.value, updates.value)
                        }
                    },
                    enabled = !ui.busy && !ui.offline && changed,
                )
            }
        }
        item { SubscriptionCard(ui.snapshot.subscription) }
        item {
            // Runs signOut directly in the UI scope rather than through launchWithMessage, and the
            // button has no busy or offline condition.
            FaultCaseUi.SecondaryButton("Sign out", { ui.scope.launch { ui.signOut() } }, Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun DisplayNameField(ui: AccountUi, current: String) {
    // Keyed on the saved name, so a name saved elsewhere replaces the draft when the snapshot
    // changes.
    val name = remember(current) { mutableStateOf(current) }
    Column(verticalArrangement = Arrangement.spacedBy(6.dp), horizontalAlignment = Alignment.End) {
        OutlinedTextField(
            name.value,
            { name.value = it },
            Modifier.fillMaxWidth(),
            label = { Text("Display name") },
            singleLine = true,
        )
        // Blank or over-long names reach updateProfile, whose checks give the message.
        FormFields.SaveButton("Save", ui.busy || ui.offline, name.value.trim() != current) {
            // The untrimmed text is sent. The enabled check trims only the draft, so with a saved
            // name of "Sam", typing "Sam " leaves the button disabled.
            ui.launchWithMessage("") { ui.repository.updateProfile(name.value) }
        }
    }
}

/** A label with a switch; the whole row toggles. */
@Composable
private fun SettingsSwitch(label: String, state: MutableState<Boolean>) {
    Row(
        Modifier.fillMaxWidth().toggleable(state.value, role = Role.Switch) { state.value = it },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(label, Modifier.weight(1f))
        Switch(state.value, null)
    }
}

/** The "SUBSCRIPTION" card: plan, price, status badge, period end, cancellation and billing notes. */
@Composable
fun SubscriptionCard(subscription: SubscriptionRow) {
    FaultCaseUi.SectionCard("SUBSCRIPTION") {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text("Faultfolio Solo", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold)
                Text("£4.99 / month", color = FaultCaseUi.colorSecondary, style = MaterialTheme.typography.bodySmall)
            }
            // Only the exact lowercase strings "active" and "trialing" count as paid. Any other
            // status, including a differently cased one, gets the warning colour.
            val paid = subscription.status == "active" || subscription.status == "trialing"
            // The badge shows the raw status upper-cased with a fixed locale, so the casing does
            // not depend on the device language.
            FaultCaseUi.TextBadge(
                subscription.status.uppercase(Locale.UK),
                if (paid) FaultCaseUi.colorResolved else FaultCaseUi.colorWarning,
            )
        }
        // The period-end line is left out entirely when no end date is known.
        if (subscription.currentPeriodEnd != null) {
            Text("Current period ends  " + subscription.currentPeriodEnd.formatDate(), color = FaultCaseUi.colorSecondary)
        }
        // Shown alongside the status badge, so an "active" subscription can still show this
        // warning.
        if (subscription.cancelAtPeriodEnd) {
            Text("Cancellation is scheduled for the end of the paid period.", color = FaultCaseUi.colorWarning)
        }
        Text(
            "Billing is handled by Faultfolio's secure server and Stripe flow. Access always follows the backend, never a local flag.",
            color = FaultCaseUi.colorSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
