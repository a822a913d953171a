/*
 * Turns files shared into the app into evidence for a chosen fault case. A single
 * MutableState<UploadStatus> drives the screen. It starts at LoadingState, and a launched effect
 * passes it, along with the repository and the shared URIs, to prepareEvidenceUpload. When the
 * state is ReadyState, CasePicker offers the cases, and picking one starts saveSharedFiles, which
 * steps through SavingState and ends at SavedState or FailedState. NoticeCard draws every state
 * except the picker, and every action button it shows calls onClose.
 */
package com.mibezo.faultfolio

import android.content.ContentResolver
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.mibezo.faultfolio.data.AccountSnapshot
import com.mibezo.faultfolio.data.FaultCaseRow
import com.mibezo.faultfolio.data.FaultStatus
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.faultfolioMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.prepareEvidenceUpload

/** Where a share into Faultfolio stands. */
sealed interface UploadStatus
data object LoadingState : UploadStatus
data object SignedOutState : UploadStatus
data class UnpaidState(val status: String) : UploadStatus
data class ReadyState(val snapshot: AccountSnapshot) : UploadStatus
/**
 * storedCount counts the files already finished, not the one in flight.
 */
data class SavingState(val storedCount: Int, val totalCount: Int, val caseTitle: String) : UploadStatus
data class SavedState(val count: Int, val destination: String) : UploadStatus
/**
 * savedCount counts the files stored before the failure; zero means nothing was kept.
 */
data class FailedState(val message: String, val savedCount: Int) : UploadStatus

/**
 * Builds the plural by count: files(1) gives "1 file", while files(0) and files(3) give "0 files"
 * and "3 files".
 */
private fun files(count: Int) = "$count file" + if (count == 1) "" else "s"

/** Shared files become evidence of the case the user picks, once the account is signed in and paid. */
@Composable
fun ShareImportScreen(sharedUris: List<Uri>, onClose: () -> Unit) {
    val resolver = LocalContext.current.contentResolver
    // One repository is created per screen and shared by the preparation step and the upload.
    val repository = remember { FaultfolioRepository() }
    val scope = rememberCoroutineScope()
    val state = remember { mutableStateOf<UploadStatus>(LoadingState) }
    // The Unit key runs this once when the screen enters composition, not on every recomposition.
    // The effect is cancelled if the screen leaves.
    LaunchedEffect(Unit) { prepareEvidenceUpload(repository, sharedUris, state) }
    // Every state maps to exactly one screen; the sealed interface makes this when exhaustive.
    when (val status = state.value) {
        LoadingState -> NoticeCard("Preparing evidence", "Checking your Faultfolio account…", onClose, loading = true)
        SignedOutState -> NoticeCard(
            "Sign in first",
            "Open Faultfolio and sign in, then share this file again. Evidence is never accepted without an authenticated account.",
            onClose,
        )
        is UnpaidState -> NoticeCard(
            "Faultfolio Solo required",
            "Your shared backend reports subscription status: ${status.status}. Evidence upload stays locked until paid access is confirmed.",
            onClose,
        )
        is ReadyState -> CasePicker(status.snapshot, sharedUris.size, onClose) { fault ->
            scope.launch { saveSharedFiles(repository, resolver, sharedUris, fault, state) }
        }
        is SavingState -> NoticeCard(
            "Saving evidence",
            "${status.storedCount} of ${status.totalCount} files stored for ${status.caseTitle}.",
            onClose,
            loading = true,
        )
        is SavedState -> NoticeCard(
            "Evidence saved",
            "${files(status.count)} added to ${status.destination}. It is now available to the same Faultfolio account on web and Android.",
            onClose,
            actionLabel = "Done",
            accentColor = FaultCaseUi.colorResolved,
        )
        is FailedState -> NoticeCard(
            if (status.savedCount > 0) "Partly saved" else "Evidence not saved",
            if (status.savedCount > 0) "${files(status.savedCount)} were saved before this problem: ${status.message}" else status.message,
            onClose,
        )
    }
}

/** Stores each shared file in [fault] in turn; a failure stops the rest. */
private suspend fun saveSharedFiles(
    repository: FaultfolioRepository,
    resolver: ContentResolver,
    files: List<Uri>,
    fault: FaultCaseRow,
    state: MutableState<UploadStatus>,
) {
    // Counts completed uploads, so a failure can report how many got through.
    var stored = 0
    try {
        files.forEach { uri ->
            state.value = SavingState(stored, files.size, fault.title)
            val upload = resolver.readEvidence(uri)
            repository.uploadEvidence(fault.id, upload.name, upload.contentType, upload.data)
            // Incremented only after uploadEvidence returns, so a file that throws is not counted.
            stored++
        }
        // An empty list goes straight here and reports "0 files added".
        state.value = SavedState(stored, fault.title)
    } catch (error: CancellationException) {
        throw error
    } catch (error: Throwable) {
        // Any other error ends the loop. If the third of 3 files fails, savedCount is 2 and the
        // screen shows "Partly saved" with "2 files were saved before this problem".
        state.value = FailedState(error.faultfolioMessage(), stored)
    }
}

/** A card with a spinner while [loading], the title, the message and one action. */
@Composable
private fun NoticeCard(
    title: String,
    message: String,
    onAction: () -> Unit,
    loading: Boolean = false,
    actionLabel: String = "Close",
    accentColor: Color = FaultCaseUi.colorPrimary,
) {
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(20.dp), verticalArrangement = Arrangement.Center) {
            Card(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(14.dp),
                colors = CardDefaults.cardColors(containerColor = FaultCaseUi.colorSurface),
                border = BorderStroke(1.dp, FaultCaseUi.colorOutline),
            ) {
                Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // The spinner takes the accent colour, matching the button.
                    if (loading) CircularProgressIndicator(color = accentColor)
                    Text(title, style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text(message, color = FaultCaseUi.colorSecondary)
                    FaultCaseUi.PrimaryButton(actionLabel, onAction, Modifier.fillMaxWidth(), color = accentColor)
                }
            }
        }
    }
}

/** "Add to Casebook": the active cases (every case when none is active), each with its evidence count. */
@Composable
private fun CasePicker(snapshot: AccountSnapshot, totalFiles: Int, onClose: () -> Unit, onSaveToCase: (FaultCaseRow) -> Unit) {
    // Cases whose status FaultStatus.isActive rejects are shown only when there are no active
    // ones.
    val activeCases = snapshot.cases.filter { FaultStatus.isActive(it.status) }
    val cases = activeCases.ifEmpty { snapshot.cases }
    // Evidence is counted per caseId in one pass. Cases with no evidence are absent from the map
    // and show 0 below.
    val evidenceCounts = snapshot.evidence.groupingBy { it.caseId }.eachCount()
    Scaffold { padding ->
        Column(Modifier.fillMaxSize().padding(padding).padding(20.dp)) {
            Text("Add to Casebook", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            Text(
                "${files(totalFiles)} ready. Choose the fault case this evidence belongs to.",
                Modifier.padding(top = 6.dp, bottom = 16.dp),
                color = FaultCaseUi.colorSecondary,
            )
            // This is empty only when the account has no cases at all, because of the fallback to
            // all cases above.
            if (cases.isEmpty()) {
                FaultCaseUi.LabeledRow("No fault cases yet", "Create a fault case in Faultfolio, then share the file again.")
            } else {
                if (activeCases.isEmpty()) {
                    Text(
                        "All your cases are resolved — the evidence will be attached to the case you pick and its history is kept.",
                        Modifier.padding(bottom = 10.dp),
                        color = FaultCaseUi.colorSecondary,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                // The weight lets the list take the remaining height, so the Cancel button below
                // stays on screen with a long list.
                LazyColumn(Modifier.weight(1f, fill = true), verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    items(cases, key = { it.id }) { fault ->
                        FaultCaseUi.ActionButton(
                            fault.title,
                            false,
                            { onSaveToCase(fault) },
                            Modifier.fillMaxWidth(),
                            subtitle = "${FaultStatus.label(fault.status)} · ${evidenceCounts[fault.id] ?: 0} evidence",
                        )
                    }
                }
            }
            Spacer(Modifier.height(8.dp))
            TextButton(onClose, Modifier.fillMaxWidth()) { Text("Cancel") }
        }
    }
}
