/*
 * A Robolectric test opens a seeded fault case and, for each ReportStyle, shares a PDF, then
 * checks the chooser intent and the file it points to. The rules run in order: PaidAccount first,
 * then a rule that uses its repository to create a case with a garage visit, an owner note and an
 * evidence upload, and last the activity, so the case exists when the app first loads. The class
 * runs with native graphics mode and registers the PdfDocumentNatives shadow.
 */
package com.mibezo.faultfolio

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.mibezo.faultfolio.data.FaultDraft
import com.mibezo.faultfolio.data.GarageVisitDraft
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [PdfDocumentNatives::class])
class CaseReportShareTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    @get:Rule(order = 1)
    val case = object : ExternalResource() {
        override fun before() = runBlocking {
            val repository = account.repository
            // loadSnapshot().vehicle!! requires the account to have a vehicle already; if it has
            // none, setup fails here.
            val caseId = repository.createFaultCase(
                repository.loadSnapshot().vehicle!!,
                FaultDraft("Rough idle", "Idles rough when warm", "Engine / running", "monitor"),
            )
            repository.addGarageVisit(caseId, GarageVisitDraft("Kwik Fit", "Coil pack suspected", "120.50", mileage = 42_100))
            repository.addOwnerNote(caseId, "Worse on cold mornings", null)
            repository.uploadEvidence(caseId, "idle.jpg", "image/jpeg", byteArrayOf(1, 2, 3))
        }
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    /** Clicks the control showing [text] once it is enabled (the one in the dialog when [inDialog]). */
    private fun click(text: String, inDialog: Boolean = false) {
        // Requiring a click action and the enabled state skips plain labels with the same text and
        // buttons that are still disabled.
        var control = hasText(text) and hasClickAction() and isEnabled()
        // Narrows the match to nodes inside a dialog, so the dialog's Share PDF is picked over the
        // one on the screen behind it.
        if (inDialog) control = control and hasAnyAncestor(isDialog())
        compose.waitUntil(10_000) { compose.onAllNodes(control).fetchSemanticsNodes().isNotEmpty() }
        // onNode needs exactly one match, so the filters must narrow the search to a single
        // control.
        compose.onNode(control).performClick()
    }

    @Test
    fun eachStyleIsWrittenAndOfferedThroughTheFileProvider() {
        compose.waitForText("Faults & repairs")
        click("Faults & repairs")
        click("Rough idle")
        compose.waitForText("Share PDF")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Share PDF"))
        // Clearing first means the loop only sees activities that the share flow starts.
        val activity = shadowOf(compose.activity).apply { clearNextStartedActivities() }
        ReportStyle.entries.forEach { style ->
            click("Share PDF")
            click(style.title, inDialog = true)
            click("Share PDF", inDialog = true)
            // Waits until a share has started an activity; nextStartedActivity then removes it, so
            // the next style has to wait for a new one.
            compose.waitUntil(10_000) { activity.peekNextStartedActivity() != null }

            val chooser = activity.nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals("application/pdf", send.type)
            val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
            assertEquals("com.mibezo.faultfolio.fileprovider", uri.authority)
            // The path holds the case-reports folder, the style's slug and the title with its
            // space turned into an underscore, followed by more text.
            assertTrue(uri.path!!.startsWith("/case-reports/faultfolio-${style.fileSlug}-Rough_idle-"))
            // The URI path is resolved inside cacheDir, and the file must begin with the PDF
            // header and contain a page object.
            val pdf = File(compose.activity.cacheDir, uri.path!!).readText()
            assertTrue(pdf.startsWith("%PDF") && "/Type /Page" in pdf)
        }
    }
}
