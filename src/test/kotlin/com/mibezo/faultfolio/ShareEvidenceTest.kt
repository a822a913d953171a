/*
 * Exercises ShareEvidenceActivity, which receives files shared from other apps, by launching it
 * with send intents that carry content Uris. The top-level helper sharedFile writes a file into
 * the cache and exposes it through the app's FileProvider. The helper newCase creates a case,
 * resolved or not, through a PaidAccount's repository. Each test launches the activity, reads the
 * outcome from on-screen text and counts rows in SupabaseStandIn's evidence_files table. The
 * compose rule is empty because the tests launch the activity themselves through ActivityScenario.
 */
package com.mibezo.faultfolio

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.mibezo.faultfolio.data.FaultDraft
import io.github.jan.supabase.SupabaseStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** A content Uri (through the app's FileProvider) of a file with [name] and [bytes], as another app would share it. */
fun sharedFile(name: String, bytes: ByteArray = byteArrayOf(1, 2, 3)): Uri {
    val context = ApplicationProvider.getApplicationContext<Context>()
    // Files go under cacheDir/evidence-view, created if missing; getUriForFile requires a folder
    // the provider's configured paths cover, and the authority must match the provider declared
    // for the app.
    val file = File(File(context.cacheDir, "evidence-view").apply { mkdirs() }, name)
    file.writeBytes(bytes)
    return FileProvider.getUriForFile(context, "com.mibezo.faultfolio.fileprovider", file)
}

/** A new case, resolved or not, in [account]; returns its id. */
fun newCase(account: PaidAccount, title: String, resolved: Boolean = false) = runBlocking {
    account.repository.run {
        val id = createFaultCase(loadSnapshot().vehicle!!, FaultDraft(title, "Noticed on the school run"))
        // The new row is looked up by id in a fresh snapshot before it is marked resolved with an
        // empty outcome.
        if (resolved) markCaseResolved(loadSnapshot().cases.first { it.id == id }, "", "2025-03-01", null)
        id
    }
}

@RunWith(RobolectricTestRunner::class)
class ShareEvidenceTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    @get:Rule(order = 1)
    val compose = createEmptyComposeRule()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    private fun share(uris: List<Uri>): ActivityScenario<ShareEvidenceActivity> {
        val intent = Intent(context, ShareEvidenceActivity::class.java)
        // One Uri is sent as ACTION_SEND with a single EXTRA_STREAM; two or more go as
        // ACTION_SEND_MULTIPLE with an ArrayList extra, which is how Android packs a multiple
        // share.
        if (uris.size == 1) {
            intent.setAction(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            intent.setAction(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        return ActivityScenario.launch(intent)
    }

    /**
     * The table is absent until evidence is first written, so orEmpty makes that read as zero
     * rows.
     */
    private fun storedEvidence() = SupabaseStandIn.tables["evidence_files"].orEmpty()

    @Test
    fun sharedPhotoIsSavedToTheChosenCase() {
        newCase(account, "Brake squeal")
        share(listOf(sharedFile("brake.jpg")))
        compose.waitForText("Add to Casebook")
        compose.onNodeWithText("1 file ready. Choose the fault case this evidence belongs to.").assertExists()
        compose.onNodeWithText("Brake squeal").performClick()
        compose.waitForText("Evidence saved")
        compose.onNodeWithText(
            "1 file added to Brake squeal. It is now available to the same Faultfolio account on web and Android.",
        ).assertExists()
        assertEquals(1, storedEvidence().size)
    }

    @Test
    fun resolvedCasesAreOfferedAndAFailedFileStopsTheRest() {
        newCase(account, "Old rattle", resolved = true)
        // Files are handled in the given order: a.jpg is saved, notes.txt is refused as not an
        // image, PDF or audio file, and b.jpg is never stored, so one row remains.
        share(listOf(sharedFile("a.jpg"), sharedFile("notes.txt"), sharedFile("b.jpg")))
        // With only a resolved case, the picker says so but still offers that case.
        compose.waitForText("All your cases are resolved", substring = true)
        compose.onNodeWithText("Old rattle").performClick()
        compose.waitForText("Partly saved")
        compose.onNodeWithText(
            "1 file were saved before this problem: Faultfolio only accepts images, PDFs and audio files.",
        ).assertExists()
        assertEquals(1, storedEvidence().size)
    }

    @Test
    fun importChecksRunInOrder() {
        // Launching with no action or stream gives the no-file error first.
        ActivityScenario.launch(ShareEvidenceActivity::class.java).use {
            compose.waitForText("No file was supplied to Faultfolio.")
            compose.onNodeWithText("Evidence not saved").assertExists()
        }
        val file = sharedFile("a.jpg")
        // Eleven copies of one Uri trip the limit, while exactly ten reach the case picker, so ten
        // is allowed.
        share(List(11) { file }).use { compose.waitForText("Share up to 10 evidence files at a time.") }
        share(List(10) { file }).use { compose.waitForText("10 files ready. Choose the fault case this evidence belongs to.") }
        // Emptying subscriptions while still signed in makes the paid-access check fail.
        SupabaseStandIn.tables["subscriptions"]!!.clear()
        share(listOf(file)).use {
            compose.waitForText("Your shared backend reports subscription status: inactive. Evidence upload stays locked until paid access is confirmed.")
        }
        // After sign-out the subscriptions table is still empty, yet the screen asks to sign in,
        // which shows the sign-in check runs before the subscription check.
        runBlocking { account.repository.signOut() }
        share(listOf(file)).use { compose.waitForText("Sign in first") }
    }
}
