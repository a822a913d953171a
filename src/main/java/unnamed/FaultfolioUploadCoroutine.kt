package unnamed

import android.content.Context
import com.mibezo.faultfolio.data.EvidenceRow
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.SupabaseProvider
import com.mibezo.faultfolio.data.faultfolioMessage

private suspend fun FaultfolioUploadCoroutine(repository: FaultfolioRepository, row: EvidenceRow, context: Context, state: StateValue, busyState: StateValue) {
    try {
        // A failed download or write becomes a message in state instead of propagating.
        context.writeEvidenceFile(row, repository.downloadEvidence(row))
    } catch (e: Throwable) {
        state.value = e.faultfolioMessage("The evidence file could not be opened.")
    } finally {
        // The busy state is released whether or not the file could be opened.
        finishBusyState(busyState)
    }
}

private suspend fun uploadEvidenceFiles(repository: FaultfolioRepository, files: List<Any>, state: StateValue) {
    // Every outcome, including a thrown error, lands in state; checks run in order, so the
    // file-count limits are applied before any configuration, session or snapshot call.
    state.value = try {
        when {
            files.isEmpty() -> ErrorMessage("No file was supplied to Faultfolio.", 0)
            // Exactly 10 files passes; 11 is rejected.
            files.size > 10 -> ErrorMessage("Share up to 10 evidence files at a time.", 0)
            !SupabaseProvider.isConfigured() -> ErrorMessage("Faultfolio backend configuration is missing.", 0)
            !repository.hasSession() -> NoSession
            else -> {
                val snapshot = repository.loadSnapshot()
                // Any status outside activeStatuses gives InactiveState with that status.
                if (snapshot.subscription.status in EvidenceUploadScreens.activeStatuses) ActiveState(snapshot) else InactiveState(snapshot.subscription.status)
            }
        }
    } catch (e: Throwable) {
        ErrorMessage(e.faultfolioMessage("Faultfolio could not prepare the evidence upload."), 0)
    }
}
