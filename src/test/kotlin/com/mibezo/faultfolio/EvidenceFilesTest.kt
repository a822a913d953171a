/*
 * Checks two file helpers under Robolectric. `readCapturedPhoto` reads a camera file, accepts it
 * only inside a size window, and deletes it whether the read succeeds or fails.
 * `writeEvidenceForViewing` writes an evidence row's bytes into the cache's evidence-view folder
 * under a derived name and removes old copies there. `photo` makes files of an exact length with
 * `setLength`, so the size limits can be tested without writing the bytes.
 */
package com.mibezo.faultfolio

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.mibezo.faultfolio.data.EvidenceRow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class EvidenceFilesTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Every call reuses the name camera-1.jpg. That works because each earlier file was deleted by
     * the read before the next one is made, which the asserts below confirm.
     */
    private fun photo(size: Long) = File(context.cacheDir, "camera-1.jpg").apply { RandomAccessFile(this, "rw").use { it.setLength(size) } }

    /**
     * Returns the thrown exception's message, or null when the read succeeds; `runBlocking` lets a
     * plain test call the suspend function.
     */
    private fun photoError(file: File): String? = runCatching { runBlocking { readCapturedPhoto(file) } }.exceptionOrNull()?.message

    @Test
    fun capturedPhotoLimitsAndTheFileIsAlwaysDeleted() {
        assertEquals("The captured photo could not be read.", photoError(File(context.cacheDir, "missing.jpg")))
        val empty = photo(0)
        assertEquals("The camera did not return a usable photo. Please try again.", photoError(empty))
        assertFalse(empty.exists())
        // 26_214_401 is one byte over 25 × 1024 × 1024 = 26_214_400, the largest size the next
        // case accepts.
        val tooLarge = photo(26_214_401)
        assertEquals("Files must be 25 MB or smaller.", photoError(tooLarge))
        assertFalse(tooLarge.exists())
        val largest = photo(26_214_400)
        assertEquals(26_214_400, runBlocking { readCapturedPhoto(largest) }.size)
        assertFalse(largest.exists())
    }

    /**
     * Only the id and the original name vary; the storage path is built from the name.
     */
    private fun row(id: String, name: String) = EvidenceRow(id, "case", null, "u/case/$name", name, "image/jpeg", 1, "photo")

    private fun writtenName(id: String, name: String) = runBlocking { writeEvidenceForViewing(context, row(id, name), byteArrayOf(1)) }.name

    @Test
    fun viewingCopiesAreNamedSafelyAndOldOnesSwept() {
        val dir = File(context.cacheDir, "evidence-view").apply { mkdirs() }
        // 86_400_001 ms is one day plus a millisecond and 3_600_000 ms is one hour. Writing any
        // copy must delete the first file and keep the second.
        val old = File(dir, "old.jpg").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 86_400_001L) }
        val recent = File(dir, "recent.jpg").apply { writeText("x"); setLastModified(System.currentTimeMillis() - 3_600_000L) }
        // The name is the first 12 characters of the id, a dash, then the original name with
        // spaces and brackets each turned into an underscore.
        assertEquals("0123456789ab-Brake_noise__1_.jpg", writtenName("0123456789abcdef", "Brake noise (1).jpg"))
        // An id shorter than 12 characters is kept whole, and an empty name falls back to
        // "evidence" with no extension.
        assertEquals("short-evidence", writtenName("short", ""))
        val long = writtenName("0123456789abcdef", "x".repeat(150) + ".pdf")
        // 150 x's plus ".pdf" comes out as 96 x's plus ".pdf", so the name part is cut to 100
        // characters with its extension kept.
        assertEquals("0123456789ab-" + "x".repeat(96) + ".pdf", long)
        assertFalse(old.exists())
        assertTrue(recent.exists())
    }
}
