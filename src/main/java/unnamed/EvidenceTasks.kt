/*
 * Two suspend helpers turn evidence-file work into Compose state. One downloads an evidence row
 * through the repository and opens it, then always clears busyState. The other checks a batch of
 * shared Uris before upload and writes exactly one UploadStatus. Both convert any thrown error
 * into a message through faultfolioMessage, with a fallback text.
 */
package unnamed

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import com.mibezo.faultfolio.FailedState
import com.mibezo.faultfolio.ReadyState
import com.mibezo.faultfolio.SignedOutState
import com.mibezo.faultfolio.UnpaidState
import com.mibezo.faultfolio.UploadStatus
import com.mibezo.faultfolio.openEvidenceFile
import com.mibezo.faultfolio.data.EvidenceRow
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.SupabaseProvider
import com.mibezo.faultfolio.data.faultfolioMessage

suspend fun downloadAndOpenEvidence(repository: FaultfolioRepository, row: EvidenceRow, context: Context, errorState: MutableState<String>, busyState: MutableState<Boolean>) {
    try {
        // A failed download or write becomes a message in errorState instead of propagating.
        context.openEvidenceFile(row, repository.downloadEvidence(row))
    } catch (error: Throwable) {
        errorState.value = error.faultfolioMessage("The evidence file could not be opened.")
    } finally {
        // The busy state is released whether or not the file could be opened.
        busyState.value = false
    }
}

suspend fun prepareEvidenceUpload(repository: FaultfolioRepository, files: List<Uri>, state: MutableState<UploadStatus>) {
    // The when is evaluated as one expression, so state is assigned once, and a throw from
    // hasSession or loadSnapshot becomes a FailedState instead.
    state.value = try {
        when {
            // Checks run in order, so the first failing one wins; eleven files give the size
            // message even when the backend is unconfigured.
            files.isEmpty() -> FailedState("No file was supplied to Faultfolio.", 0)
            files.size > 10 -> FailedState("Share up to 10 evidence files at a time.", 0)
            !SupabaseProvider.isConfigured -> FailedState("Faultfolio backend configuration is missing.", 0)
            // The session is queried only once configuration is confirmed.
            !repository.hasSession() -> SignedOutState
            else -> {
                // The snapshot is fetched only for a signed-in user, after every cheaper check has
                // passed.
                val snapshot = repository.loadSnapshot()
                // Any status outside activeStatuses gives UnpaidState with that status.
                if (snapshot.subscription.status in ReminderNotifier.activeStatuses) ReadyState(snapshot) else UnpaidState(snapshot.subscription.status)
            }
        }
    } catch (error: Throwable) {
        FailedState(error.faultfolioMessage("Faultfolio could not prepare the evidence upload."), 0)
    }
}
