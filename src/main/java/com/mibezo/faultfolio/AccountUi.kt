/*
 * Hosts the signed-in app: a scaffold with a header, a bottom bar of tabs and a pull-to-refresh
 * area that shows either an open case or the selected tab. accountContent remembers the busy,
 * error, tab, selected-case and snackbar state. It wraps these, with the snapshot and repository,
 * in an AccountUi handed to each tab and to the case detail. Screens run repository work through
 * launchWithMessage, which sets the shared busy flag, reloads the snapshot through the caller's
 * refresh callback and routes failures into the error banner drawn above the content.
 */
package com.mibezo.faultfolio

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mibezo.faultfolio.data.AccountSnapshot
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.faultfolioMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The signed-in app's destinations, in the bottom bar's order. */
enum class AppTab(val label: String) {
    OVERVIEW("Overview"),
    FAULTS("Faults & repairs"),
    REMINDERS("Reminders"),
    MORE("More"),
}

/**
 * What the signed-in screens share: the account's snapshot, the repository, and the runner of
 * repository actions (busy flag, error banner, refresh, snackbar message).
 */
class AccountUi(
    val snapshot: AccountSnapshot,
    val repository: FaultfolioRepository,
    val offline: Boolean,
    val context: Context,
    val scope: CoroutineScope,
    private val busyState: MutableState<Boolean>,
    private val errorState: MutableState<String>,
    private val snackbar: SnackbarHostState,
    private val onRefresh: suspend () -> Unit,
    val openCase: (String?) -> Unit,
    val openTab: (AppTab) -> Unit,
    val signOut: suspend () -> Unit,
) {
    /**
     * Reads the shared state, so composables that check it recompose when a task starts or ends.
     */
    val busy: Boolean get() = busyState.value

    /**
     * Runs [task] while busy; on success reloads the snapshot, calls [onSuccess] and shows [message] (none when empty);
     * on failure shows the error banner.
     */
    fun launchWithMessage(message: String, onSuccess: () -> Unit = {}, task: suspend () -> Unit) {
        // Runs in the account content's scope, so leaving the signed-in content cancels a task
        // part-way.
        scope.launch {
            busyState.value = true
            // A new task clears the previous error before it starts.
            errorState.value = ""
            try {
                task()
                // The snapshot is reloaded before onSuccess, so a callback that closes a dialog
                // runs after the new data is in. If the reload throws, onSuccess and the message
                // are skipped and the reload's error is shown even though the task itself
                // succeeded.
                onRefresh()
                onSuccess()
                // Shown on its own, so the busy flag does not wait for the message to go.
                if (message.isNotEmpty()) scope.launch { snackbar.showSnackbar(message) }
            } catch (error: CancellationException) {
                // Cancellation passes through so the scope can stop; the finally block still
                // clears the busy flag.
                throw error
            } catch (error: Throwable) {
                errorState.value = error.faultfolioMessage()
            } finally {
                // Cleared on every path, cancellation included, so controls that wait on busy are
                // not left locked.
                busyState.value = false
            }
        }
    }

    /**
     * Holds the composable entry point for the signed-in app and its private header and banner
     * pieces.
     */
    companion object {
        /** The main content of an account with access. */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun accountContent(
            snapshot: AccountSnapshot,
            repository: FaultfolioRepository,
            offline: Boolean,
            onRefresh: suspend () -> Unit,
            onSignOut: suspend () -> Unit,
        ) {
            val context = LocalContext.current
            val scope = rememberCoroutineScope()
            // Each holder is remembered and outlives recompositions; the AccountUi below is
            // rebuilt every time but only wraps these same holders.
            val snackbar = remember { SnackbarHostState() }
            val busy = remember { mutableStateOf(false) }
            val refreshing = remember { mutableStateOf(false) }
            val error = remember { mutableStateOf("") }
            val tab = remember { mutableStateOf(AppTab.OVERVIEW) }
            val selectedCaseId = remember { mutableStateOf<String?>(null) }
            // A fresh AccountUi is built on each recomposition with the latest snapshot, but it
            // points at the remembered state, so busy, error and navigation carry over. openTab
            // also closes any open case, so tapping a tab returns to that tab's screen.
            val ui = AccountUi(
                snapshot, repository, offline, context, scope, busy, error, snackbar, onRefresh,
                openCase = { selectedCaseId.value = it },
                openTab = { selectedCaseId.value = null; tab.value = it },
                signOut = onSignOut,
            )
            // Looked up by id in the current snapshot on every recomposition. If a refresh removes
            // the case, this becomes null and the tab shows again, while selectedCaseId keeps the
            // old id.
            val selectedCase = snapshot.cases.firstOrNull { it.id == selectedCaseId.value }
            Scaffold(
                topBar = { AppHeader() },
                snackbarHost = { SnackbarHost(snackbar) },
                bottomBar = {
                    NavigationBar {
                        // An item is highlighted only when no case is open; with a case open none
                        // is selected, although tab still holds the last choice.
                        AppTab.entries.forEach { entry ->
                            NavigationBarItem(
                                selected = tab.value == entry && selectedCase == null,
                                onClick = { ui.openTab(entry) },
                                icon = {},
                                label = { Text(entry.label) },
                            )
                        }
                    }
                },
            ) { padding ->
                Column(Modifier.fillMaxSize().padding(padding)) {
                    // Pull-to-refresh has its own refreshing flag instead of busy, so a swipe and
                    // a repository task each drive their own indicator.
                    PullToRefreshBox(
                        refreshing.value,
                        {
                            scope.launch {
                                refreshing.value = true
                                // Clears any old error before reloading; a failed reload puts its
                                // text in the same banner that task errors use.
                                error.value = ""
                                try {
                                    onRefresh()
                                } catch (failure: CancellationException) {
                                    // Rethrown so that cancellation is not shown as an error.
                                    throw failure
                                } catch (failure: Throwable) {
                                    error.value = failure.faultfolioMessage()
                                } finally {
                                    refreshing.value = false
                                }
                            }
                        },
                        Modifier.fillMaxWidth().weight(1f),
                    ) {
                        Column(Modifier.fillMaxSize()) {
                            // This banner gets no dismiss action, so it cannot be tapped away and
                            // stays for as long as offline is true.
                            if (offline) {
                                Banner(
                                    FaultCaseUi.colorWarning,
                                    "Offline — showing your most recent synced snapshot. Connect before making changes.",
                                    null,
                                )
                            }
                            // Tapping the error banner empties the error, which removes the banner
                            // on the next recomposition.
                            if (error.value.isNotBlank()) Banner(FaultCaseUi.colorDanger, error.value) { error.value = "" }
                            // An open case takes over the content area in place of the tab's
                            // screen.
                            if (selectedCase != null) {
                                CaseDetail(ui, selectedCase)
                            } else {
                                when (tab.value) {
                                    AppTab.OVERVIEW -> OverviewTab(ui)
                                    AppTab.FAULTS -> FaultsTab(ui)
                                    AppTab.REMINDERS -> RemindersTab(ui)
                                    AppTab.MORE -> MoreTab(ui)
                                }
                            }
                        }
                    }
                }
            }
            // Composed alongside the scaffold and given offline, so it can skip its update check
            // while offline.
            AppUpdatePrompt(offline)
        }

        /** The app's header row: the "F" badge, the name and its caption. */
        @Composable
        private fun AppHeader() {
            // The outer row spaces its children apart but holds only the brand group, which
            // therefore sits at the start.
            Row(
                Modifier.fillMaxWidth().statusBarsPadding().padding(start = 18.dp, top = 10.dp, end = 8.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A 36dp rounded square filled with a gradient from the primary to the default
                    // colour holds the letter.
                    Box(
                        Modifier.size(36.dp).background(
                            Brush.linearGradient(listOf(FaultCaseUi.colorPrimary, FaultCaseUi.colorDefault)),
                            RoundedCornerShape(10.dp),
                        ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text("F", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Black)
                    }
                    Spacer(Modifier.width(10.dp))
                    Column {
                        Text("Faultfolio", fontWeight = FontWeight.Black, style = MaterialTheme.typography.headlineSmall)
                        Text(
                            "VEHICLE EVIDENCE",
                            color = FaultCaseUi.colorSecondary,
                            fontSize = FaultCaseUi.labelFontSize,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 1.2.sp,
                        )
                    }
                }
            }
        }

        /** A full-width notice in [color]; tapping it calls [onDismiss] when there is one. */
        @Composable
        private fun Banner(color: Color, text: String, onDismiss: (() -> Unit)?) {
            val modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)
            // The click handler is added only when onDismiss is given; with null the surface is
            // not interactive.
            Surface(
                if (onDismiss != null) modifier.clickable(onClick = onDismiss) else modifier,
                shape = RoundedCornerShape(12.dp),
                color = color.copy(alpha = 0.14f),
                border = BorderStroke(1.dp, color.copy(alpha = 0.45f)),
            ) {
                // The text uses the full colour, while the fill and border use it at 14% and 45%
                // alpha.
                Text(text, Modifier.padding(12.dp), color = color, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
