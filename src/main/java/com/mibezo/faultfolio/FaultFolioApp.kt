package com.mibezo.faultfolio

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mibezo.faultfolio.data.AccountSnapshot
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.faultfolioMessage
import com.mibezo.faultfolio.data.loadSnapshotWithOfflineCache
import com.mibezo.faultfolio.data.signOutAndClearOfflineCache
import com.mibezo.faultfolio.notifications.scheduleReminderNotifications
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.ReminderNotifier

sealed interface AccountState
data object AccountLoading : AccountState
data object AccountSignedOut : AccountState
data class AccountLoaded(val snapshot: AccountSnapshot, val hasAccess: Boolean) : AccountState
data class AccountError(val message: String) : AccountState

/** Signed out without a session; otherwise the snapshot, with access only for a paid status. */
private suspend fun FaultfolioRepository.loadAccountState(context: Context): AccountState = try {
    if (!hasSession()) {
        AccountSignedOut
    } else {
        val snapshot = loadSnapshotWithOfflineCache(context)
        AccountLoaded(snapshot, snapshot.subscription.status in ReminderNotifier.activeStatuses)
    }
} catch (error: CancellationException) {
    throw error
} catch (error: Throwable) {
    AccountError(error.faultfolioMessage())
}

@Composable
fun FaultFolioApp() {
    val context = LocalContext.current
    val repository = remember { FaultfolioRepository() }
    val state = remember { mutableStateOf<AccountState>(AccountLoading) }
    var attempt by remember { mutableIntStateOf(0) }
    LaunchedEffect(attempt) {
        state.value = AccountLoading
        state.value = repository.loadAccountState(context)
    }
    val refresh = remember<suspend () -> Unit>(context) { { state.value = repository.loadAccountState(context) } }
    // The main content's refresh: a failure is the caller's to show (its error banner).
    val reload = remember<suspend () -> Unit>(context) {
        {
            val snapshot = repository.loadSnapshotWithOfflineCache(context)
            state.value = AccountLoaded(snapshot, snapshot.subscription.status in ReminderNotifier.activeStatuses)
        }
    }
    val signOut = remember<suspend () -> Unit>(context) {
        {
            state.value = try {
                repository.signOutAndClearOfflineCache(context)
                AccountSignedOut
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                AccountError(error.faultfolioMessage())
            }
        }
    }
    Box(Modifier.fillMaxSize()) {
        when (val value = state.value) {
            AccountLoading -> AccountScreens.loading()
            AccountSignedOut -> AccountScreens.signIn(
                onSignIn = remember<suspend (String, String) -> Unit>(context) {
                    { email, password ->
                        repository.signIn(email, password)
                        state.value = repository.loadAccountState(context)
                    }
                },
                onSignUp = remember<suspend (String, String, String) -> Unit>(context) {
                    { name, email, password ->
                        repository.signUp(name, email, password)
                        state.value = repository.loadAccountState(context)
                    }
                },
            )
            is AccountLoaded -> {
                LaunchedEffect(value.hasAccess, value.snapshot.profile.followUpPush, value.snapshot.offline) {
                    scheduleReminderNotifications(context, value.hasAccess && value.snapshot.profile.followUpPush)
                }
                if (value.hasAccess) {
                    AccountUi.accountContent(value.snapshot, repository, value.snapshot.offline, reload, signOut)
                } else {
                    AccountScreens.subscription(value.snapshot.subscription.status, refresh, signOut)
                }
            }
            is AccountError -> AccountScreens.error(value.message, onRetry = { attempt++ })
        }
    }
}
