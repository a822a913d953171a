package com.mibezo.faultfolio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.OutputStream

/**
 * Stand-in for the native half of android.graphics.pdf.PdfDocument, which Robolectric lacks (its
 * document handle is 0, so every PdfDocument is "closed"). Under native graphics each page draws on
 * a bitmap canvas; writeTo writes a PDF skeleton with one page object per finished page.
 */
@Implements(PdfDocument::class)
class PdfDocumentNatives {
    private var pages = 0

    @Implementation
    protected fun nativeCreateDocument(): Long = 1L

    @Implementation
    protected fun nativeFinishPage(document: Long) {
        pages += 1
    }

    @Implementation
    protected fun nativeWriteTo(document: Long, out: OutputStream, chunk: ByteArray) {
        out.write(("%PDF-1.4\n" + "<< /Type /Page >>\n".repeat(pages) + "%%EOF\n").toByteArray())
    }

    @Implementation
    protected fun nativeClose(document: Long) {}

    companion object {
        private val bitmaps = mutableListOf<Bitmap>()

        @JvmStatic
        @Implementation
        protected fun nativeStartPage(document: Long, width: Int, height: Int, l: Int, t: Int, r: Int, b: Int): Long {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmaps += it }
            val nativeBitmap = Bitmap::class.java.getDeclaredMethod("getNativeInstance").apply { isAccessible = true }
            val initRaster = Canvas::class.java.getDeclaredMethod("nInitRaster", Long::class.javaPrimitiveType)
                .apply { isAccessible = true }
            return initRaster.invoke(null, nativeBitmap.invoke(bitmap)) as Long
        }
    }
}
