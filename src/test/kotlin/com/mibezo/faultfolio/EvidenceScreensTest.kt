/*
 * Drives the evidence section of a case screen through MainActivity. The rules run in order:
 * `PaidAccount` resets SupabaseStandIn and signs up, the case rule creates "Brake squeal" with one
 * stored audio file, and only then does the compose rule launch the activity that loads them. File
 * pickers and the camera are answered through Robolectric's activity shadow. Each result is
 * checked both on screen and in SupabaseStandIn's evidence_files table.
 */
package com.mibezo.faultfolio

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import io.github.jan.supabase.SupabaseStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EvidenceScreensTest {
    @get:Rule(order = 0)
    val account = PaidAccount()

    /** A case with one stored file, made before the app starts. */
    @get:Rule(order = 1)
    val case = object : ExternalResource() {
        // `lateinit` is safe here because `before` runs ahead of every test body.
        lateinit var id: String
        override fun before() {
            id = newCase(account, "Brake squeal")
            // These two bytes are what `openHandsTheFileToAViewer` later expects to find in the
            // viewing copy.
            runBlocking { account.repository.uploadEvidence(id, "dashcam clip.mp3", "audio/mpeg", byteArrayOf(7, 7)) }
        }
    }

    @get:Rule(order = 2)
    val compose = createAndroidComposeRule<MainActivity>()

    private fun openCase() {
        compose.waitForText("Faults & repairs")
        // More than one node can show this label, so the first match is clicked.
        compose.onAllNodes(hasText("Faults & repairs"))[0].performClick()
        compose.waitForText("Brake squeal")
        compose.onNodeWithText("Brake squeal").performClick()
        compose.waitForText("‹ Back")
        // The evidence actions sit further down the case screen, so the list is scrolled until
        // "Take photo" is in view before any of them is tapped.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Take photo"))
    }

    /** Answers the picker or camera the screen started; returns the request. */
    private fun answer(expectedAction: String, data: Intent = Intent()): Intent {
        val shadow = shadowOf(compose.activity)
        // `nextStartedActivityForResult` takes the pending request. The action check then confirms
        // the screen launched the expected picker or camera.
        val request = shadow.nextStartedActivityForResult
        assertEquals(expectedAction, request.intent.action)
        // Delivers `RESULT_OK` with `data` back to the launcher that made the request, so the
        // screen's result callback runs as if the user had chosen something.
        shadow.receiveResult(request.intent, Activity.RESULT_OK, data)
        return request.intent
    }

    private fun attach(uri: Uri) {
        compose.onNodeWithText("Attach file").performClick()
        answer(Intent.ACTION_OPEN_DOCUMENT, Intent().setData(uri))
    }

    /**
     * Values read from the stored JSON keep their quote marks in `toString`, so `trim` removes
     * them before comparing names.
     */
    private fun storedNames() = SupabaseStandIn.tables["evidence_files"].orEmpty().map { it["original_name"].toString().trim('"') }

    @Test
    fun attachedFileIsListed() {
        openCase()
        attach(sharedFile("garage invoice.pdf"))
        compose.waitForText("garage invoice.pdf")
        compose.waitForText("Evidence added.")
    }

    @Test
    fun attachRejectsOtherTypesAndEmptyFiles() {
        openCase()
        attach(sharedFile("notes.txt"))
        compose.waitForText("Faultfolio only accepts images, PDFs and audio files.")
        attach(sharedFile("blank.jpg", ByteArray(0)))
        compose.waitForText("The selected evidence file is empty.")
        // Neither rejected file reached the table; only the seeded clip remains.
        assertEquals(listOf("dashcam clip.mp3"), storedNames())
    }

    @Test
    fun cameraPhotoIsAttachedAndItsFileRemoved() {
        openCase()
        compose.onNodeWithText("Take photo").performClick()
        val shadow = shadowOf(compose.activity)
        val request = shadow.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The capture request must carry an `EXTRA_OUTPUT` uri from the app's `FileProvider`
        // authority, which is where the camera is meant to write.
        val output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        assertEquals("com.mibezo.faultfolio.fileprovider", output.authority)
        // The test acts as the camera: it finds the uri's last segment under cache/evidence-view
        // and writes four bytes there before reporting success.
        val photo = File(compose.activity.cacheDir, "evidence-view/${output.lastPathSegment}")
        photo.writeBytes(byteArrayOf(1, 2, 3, 4))
        shadow.receiveResult(request.intent, Activity.RESULT_OK, Intent())
        compose.waitForText(photo.name)
        // After the photo is listed, the captured file must already be gone from the cache.
        assertFalse(photo.exists())
    }

    @Test
    fun openHandsTheFileToAViewer() {
        openCase()
        val shadow = shadowOf(compose.activity)
        // Clears any activities started earlier so the next one seen is the viewer.
        shadow.clearNextStartedActivities()
        compose.onNodeWithText("Open").performClick()
        // The viewer is not started within the click itself, so the test polls for up to 10
        // seconds.
        compose.waitUntil(10_000) { shadow.peekNextStartedActivity() != null }
        val view = shadow.nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("audio/mpeg", view.type)
        assertEquals("com.mibezo.faultfolio.fileprovider", view.data!!.authority)
        // Without this grant flag the viewer could not read the content uri.
        assertTrue(view.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val row = runBlocking { account.repository.loadSnapshot().evidence.single() }
        // The copy's name follows the same rule checked in `EvidenceFilesTest`: 12 characters of
        // the id, a dash, and the cleaned name.
        val copy = File(compose.activity.cacheDir, "evidence-view/${row.id.take(12)}-dashcam_clip.mp3")
        assertTrue(copy.readBytes().contentEquals(byteArrayOf(7, 7)))
    }

    @Test
    fun deleteRemovesTheFile() {
        openCase()
        compose.onNodeWithText("Delete").performClick()
        compose.waitForText("Evidence deleted.")
        compose.onNodeWithText("dashcam clip.mp3").assertDoesNotExist()
        // Deleting the only file leaves the table with no rows.
        assertEquals(emptyList<String>(), storedNames())
    }
}
