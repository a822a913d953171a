package com.mibezo.faultfolio

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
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
    val busy: Boolean get() = busyState.value

    /**
     * Runs [task] while busy; on success reloads the snapshot, calls [onSuccess] and shows [message]
     * (none when empty); on failure shows the error banner.
     */
    fun launchWithMessage(message: String, onSuccess: () -> Unit = {}, task: suspend () -> Unit) {
        scope.launch {
            busyState.value = true
            errorState.value = ""
            try {
                task()
                onRefresh()
                onSuccess()
                if (message.isNotEmpty()) snackbar.showSnackbar(message)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                errorState.value = error.faultfolioMessage()
            } finally {
                busyState.value = false
            }
        }
    }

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
            val snackbar = remember { SnackbarHostState() }
            val busy = remember { mutableStateOf(false) }
            val refreshing = remember { mutableStateOf(false) }
            val error = remember { mutableStateOf("") }
            val tab = remember { mutableStateOf(AppTab.OVERVIEW) }
            val selectedCaseId = remember { mutableStateOf<String?>(null) }
            val ui = AccountUi(
                snapshot, repository, offline, context, scope, busy, error, snackbar, onRefresh,
                openCase = { selectedCaseId.value = it },
                openTab = { selectedCaseId.value = null; tab.value = it },
                signOut = onSignOut,
            )
            val selectedCase = snapshot.cases.firstOrNull { it.id == selectedCaseId.value }
            Scaffold(
                snackbarHost = { SnackbarHost(snackbar) },
                bottomBar = {
                    NavigationBar {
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
                PullToRefreshBox(
                    refreshing.value,
                    {
                        scope.launch {
                            refreshing.value = true
                            try {
                                onRefresh()
                            } finally {
                                refreshing.value = false
                            }
                        }
                    },
                    Modifier.fillMaxSize().padding(padding),
                ) {
                    Column(Modifier.fillMaxSize()) {
                        if (offline) {
                            Text("Offline — showing your most recent synced snapshot. Connect before making changes.")
                        }
                        if (error.value.isNotBlank()) Text(error.value)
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
            AppUpdatePrompt(offline)
        }
    }
}
