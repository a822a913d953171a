/*
 * Compose screens for the states before the signed-in content: a sync spinner, a sign-in/sign-up
 * form, a subscription gate and a retryable sync error. The form keeps its fields, mode and
 * progress in remembered state. Submission goes to the suspend callbacks its caller passes, which
 * run in the composition's coroutine scope. Failures come back as text in a coloured notice panel.
 * The subscription and error screens share one private layout, a title, a boxed message and a slot
 * of caller-supplied buttons, so each supplies only its wording and actions.
 */
package com.mibezo.faultfolio

import android.util.Patterns
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.mibezo.faultfolio.data.faultfolioMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Chooses which fields the form shows and which submit callback it calls; the form starts in
 * SIGN_IN.
 */
enum class AuthMode { SIGN_IN, SIGN_UP }

/** The screens shown before the signed-in app: loading, sign in, subscription gate, sync problem. */
object AccountScreens {

    /**
     * A centred spinner with two lines of text; it takes no input and offers no way out, so the
     * caller decides when to replace it.
     */
    @Composable
    fun loading() {
        Scaffold { padding ->
            Column(
                Modifier.fillMaxSize().padding(padding).padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                CircularProgressIndicator(color = FaultCaseUi.colorPrimary)
                Text(
                    "Syncing Faultfolio\u2026",
                    Modifier.padding(top = 18.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge,
                )
                Text(
                    "Loading your vehicle, faults and evidence from the secure backend.",
                    Modifier.padding(top = 6.dp),
                    color = FaultCaseUi.colorSecondary,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }

    /**
     * Sign-in and sign-up share one form. The mode decides whether the name field appears and
     * which callback the submit button calls. A callback signals failure by throwing, and its text
     * lands in the red panel; a normal return only resets the progress flag.
     */
    @Composable
    fun signIn(
        onSignIn: suspend (email: String, password: String) -> Unit,
        onSignUp: suspend (name: String, email: String, password: String) -> Unit,
    ) {
        // Submissions launch here, so they are cancelled if this form leaves the composition.
        val scope = rememberCoroutineScope()
        var mode by remember { mutableStateOf(AuthMode.SIGN_IN) }
        // Error and message are kept apart so each gets its own panel colour; an empty string
        // means no panel.
        var error by remember { mutableStateOf("") }
        var message by remember { mutableStateOf("") }
        var name by remember { mutableStateOf("") }
        var email by remember { mutableStateOf("") }
        var password by remember { mutableStateOf("") }
        var loading by remember { mutableStateOf(false) }
        // Recomputed on every recomposition from the current text; the email is trimmed for this
        // check, so surrounding spaces do not mark it invalid.
        val emailValid = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
        // Length alone decides: "abcdefg" (7 characters) fails and "abcdefgh" (8) passes.
        val passwordValid = password.length >= 8
        // Submitting needs a well-formed email, a password of at least 8 characters and, for
        // sign-up only, a non-blank name. The button stays disabled while a call runs, so a second
        // tap cannot start a parallel request.
        val submitEnabled = !loading && emailValid && passwordValid && (mode == AuthMode.SIGN_IN || name.isNotBlank())
        Scaffold { padding ->
            Column(
                Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                Text("Carvault", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.headlineMedium)
                Text("Your car problem. Properly recorded.", color = FaultCaseUi.colorSecondary)
                Spacer(Modifier.height(22.dp))
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Switching to sign-in clears the error but keeps any message.
                    FaultCaseUi.ActionButton("Sign in", mode == AuthMode.SIGN_IN, {
                        mode = AuthMode.SIGN_IN
                        error = ""
                    }, Modifier.weight(1f))
                    // Switching to sign-up clears both panels; typed name, email and password
                    // survive either switch.
                    FaultCaseUi.ActionButton("Create account", mode == AuthMode.SIGN_UP, {
                        mode = AuthMode.SIGN_UP
                        error = ""
                        message = ""
                    }, Modifier.weight(1f))
                }
                Spacer(Modifier.height(14.dp))
                // The name field exists only in sign-up mode; its text stays in state while the
                // field is hidden.
                if (mode == AuthMode.SIGN_UP) {
                    OutlinedTextField(
                        name, { name = it }, Modifier.fillMaxWidth().padding(bottom = 10.dp),
                        label = { Text("Your name") },
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                        singleLine = true,
                    )
                }
                // Marked as an error only once something is typed, so an empty field is not
                // flagged before the user starts.
                OutlinedTextField(
                    email, { email = it }, Modifier.fillMaxWidth(),
                    label = { Text("Email") },
                    isError = email.isNotBlank() && !emailValid,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    singleLine = true,
                )
                // Masked input, flagged only when non-empty and shorter than 8 characters.
                OutlinedTextField(
                    password, { password = it }, Modifier.fillMaxWidth().padding(top = 10.dp),
                    label = { Text("Password") },
                    isError = password.isNotEmpty() && !passwordValid,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
                    singleLine = true,
                )
                if (message.isNotBlank()) NoticePanel(message, FaultCaseUi.colorPrimary)
                if (error.isNotBlank()) NoticePanel(error, FaultCaseUi.colorDanger)
                // The label tests loading before mode, so a running sign-up reads "Creating
                // account…" rather than "Create account".
                FaultCaseUi.PrimaryButton(
                    when {
                        loading && mode == AuthMode.SIGN_IN -> "Signing in\u2026"
                        loading -> "Creating account\u2026"
                        mode == AuthMode.SIGN_IN -> "Sign in"
                        else -> "Create account"
                    },
                    {
                        scope.launch {
                            // Both panels are cleared at the start of each attempt, so a stale
                            // error never sits beside a new result.
                            loading = true
                            error = ""
                            message = ""
                            try {
                                // The mode is read when the coroutine runs and picks the callback;
                                // sign-in does not use the name.
                                if (mode == AuthMode.SIGN_IN) onSignIn(email, password) else onSignUp(name, email, password)
                            } catch (failure: CancellationException) {
                                // Cancellation is rethrown rather than shown, so leaving the
                                // screen mid-request produces no error panel.
                                throw failure
                            } catch (failure: Throwable) {
                                // Any other failure becomes panel text through faultfolioMessage.
                                error = failure.faultfolioMessage()
                            } finally {
                                // Runs on success, failure and cancellation alike, so the button
                                // is re-enabled whenever its validity checks pass.
                                loading = false
                            }
                        }
                    },
                    Modifier.fillMaxWidth().padding(top = 18.dp),
                    enabled = submitEnabled,
                )
                Text(
                    "Native Android \u00b7 the same secure Carvault account and data as the website.",
                    Modifier.padding(top = 22.dp),
                    color = FaultCaseUi.colorSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }

    /**
     * The fill uses the given colour at 10% alpha and the border at 50%, while the text keeps the
     * default colour.
     */
    @Composable
    private fun NoticePanel(text: String, color: Color) {
        Surface(
            Modifier.fillMaxWidth().padding(top = 12.dp),
            shape = RoundedCornerShape(12.dp),
            color = color.copy(alpha = 0.1f),
            border = BorderStroke(1.dp, color.copy(alpha = 0.5f)),
        ) { Text(text, Modifier.padding(12.dp)) }
    }

    /** Paid access only; the status comes from the backend. */
    @Composable
    fun subscription(status: String, onRefresh: suspend () -> Unit, onSignOut: suspend () -> Unit) {
        // Each tap launches its callback in this screen's scope; [status] is interpolated into the
        // message exactly as given.
        val scope = rememberCoroutineScope()
        MessageScreen(null, "Faultfolio Solo required", "Your shared backend reports subscription status: $status.") {
            FaultCaseUi.PrimaryButton(
                "Refresh access",
                { scope.launch { onRefresh() } },
                Modifier.fillMaxWidth().padding(top = 18.dp),
            )
            FaultCaseUi.SecondaryButton(
                "Sign out",
                { scope.launch { onSignOut() } },
                Modifier.fillMaxWidth().padding(top = 10.dp),
            )
        }
    }

    /**
     * Try again calls [onRetry] directly, with no coroutine, because it is not a suspend function.
     */
    @Composable
    fun error(message: String, onRetry: () -> Unit) {
        MessageScreen("SYNC PROBLEM", "Faultfolio needs attention", message) {
            FaultCaseUi.PrimaryButton("Try again", onRetry, Modifier.fillMaxWidth().padding(top = 18.dp))
        }
    }

    /**
     * Shared by the subscription and error screens: an optional badge, the title, a bordered
     * message box, then [actions] at the bottom of a scrolling column.
     */
    @Composable
    private fun MessageScreen(badge: String?, title: String, message: String, actions: @Composable () -> Unit) {
        Scaffold { padding ->
            Column(Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(24.dp)) {
                // A null badge omits the status line, as the subscription screen does.
                if (badge != null) FaultCaseUi.StatusText(badge, FaultCaseUi.colorDanger)
                Text(
                    title,
                    Modifier.padding(top = 4.dp),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Surface(
                    Modifier.fillMaxWidth().padding(top = 14.dp),
                    shape = RoundedCornerShape(12.dp),
                    color = FaultCaseUi.colorSurface,
                    border = BorderStroke(1.dp, FaultCaseUi.colorOutline),
                ) { Text(message, Modifier.padding(12.dp)) }
                actions()
            }
        }
    }
}
