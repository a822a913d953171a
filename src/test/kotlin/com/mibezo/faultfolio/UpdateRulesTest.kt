/*
 * Checks UpdateService rules directly: the fields of the served manifest, the HTTP status and
 * redirect target of update requests, and the package a download produces. The UpdateRelease rule
 * serves a valid release 7. Each step rewrites one manifest field or archive property and compares
 * the message of the exception thrown. failure() yields that message, or null when the block
 * succeeds.
 */
package com.mibezo.faultfolio

import com.mibezo.faultfolio.UpdateRelease.Companion.sha256
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.UpdateService
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class UpdateRulesTest {
    @get:Rule
    val release = UpdateRelease()

    /**
     * A getter, so every use builds a fresh UpdateService over the same app.
     */
    private val service get() = UpdateService(release.app)

    /**
     * runCatching keeps the exception from ending the test, so several refusals can be asserted in
     * a row.
     */
    private fun failure(block: suspend () -> Unit) = runCatching { runBlocking { block() } }.exceptionOrNull()?.message

    @Test
    fun manifestFieldsAreChecked() {
        // Each pair overrides one field of the valid release and names the message it must fail
        // with: a zero version, blank or 33-character names, a four-character checksum, a zero
        // minimum, a plain-HTTP or other-host URL and a wrong file name.
        listOf(
            ("versionCode" to 0) to "Invalid update version.",
            ("versionName" to "  ") to "Invalid update version name.",
            ("versionName" to "1".repeat(33)) to "Invalid update version name.",
            ("sha256" to "ab12") to "Invalid update checksum.",
            ("minimumSupportedVersionCode" to 0) to "Invalid minimum supported version.",
            ("apkUrl" to "http://updates.example/downloads/Faultfolio-Android.apk") to "Invalid update download URL.",
            ("apkUrl" to "https://mirror.example/downloads/Faultfolio-Android.apk") to "Invalid update download URL.",
            ("apkUrl" to "https://updates.example/downloads/Other.apk") to "Invalid update package path.",
        ).forEach { (field, message) ->
            release.manifest(field)
            assertEquals(message, failure { service.checkForUpdate() })
        }
        // A versionCode of 6 is not offered, so checkForUpdate returns null instead of failing.
        release.manifest("versionCode" to 6)
        assertNull(runBlocking { service.checkForUpdate() })
        // The checksum is accepted padded and uppercased and comes back trimmed and lowercased;
        // blank release notes are replaced with the default sentence.
        release.manifest("sha256" to " ${release.apkSha256.uppercase(Locale.ROOT)} ", "releaseNotes" to " ")
        val info = runBlocking { service.checkForUpdate() }!!
        assertEquals(release.apkSha256 to "A newer Faultfolio build is available.", info.sha256 to info.releaseNotes)
    }

    @Test
    fun responsesAndRedirectsAreChecked() {
        // With the manifest file gone, the server answers 404, which surfaces as the error
        // message.
        release.withdrawManifest()
        assertEquals("Update check returned HTTP 404.", failure { service.checkForUpdate() })
        // A connection that never connects, so verifyRedirect sees only the URL it is built with
        // as the final one.
        fun endedAt(url: String) = object : HttpURLConnection(URL(url)) {
            override fun connect() = Unit
            override fun disconnect() = Unit
            override fun usingProxy() = false
        }
        assertEquals(
            "Update service redirected away from HTTPS.",
            failure { UpdateService.verifyRedirect(endedAt("http://updates.example/downloads/Faultfolio-Android.apk")) },
        )
        assertEquals(
            "Update service redirected to an untrusted host.",
            failure { UpdateService.verifyRedirect(endedAt("https://mirror.example/downloads/Faultfolio-Android.apk")) },
        )
        // Uppercase scheme and host still pass, so both are compared regardless of case.
        UpdateService.verifyRedirect(endedAt("HTTPS://Updates.Example/downloads/Faultfolio-Android.apk"))
    }

    @Test
    fun downloadedPackageIsCheckedBeforeItIsKept() {
        val url = "https://updates.example/downloads/Faultfolio-Android.apk"
        // An entry matching the served package: version 7 and its real checksum.
        val info = UpdateInfo(7, "1.3.0", url, release.apkSha256, false, 1, "")
        val folder = File(release.app.cacheDir, "app-updates")
        assertEquals(
            "Update integrity check failed.",
            failure { service.downloadUpdate(info.copy(sha256 = "other".toByteArray().sha256())) },
        )
        // The archive now claims version 8 while the manifest says 7.
        release.archive(versionCode = 8)
        assertEquals("Update package version did not match its manifest.", failure { service.downloadUpdate(info) })
        release.archive(packageName = "com.example.other")
        assertEquals("Update package identity did not match Faultfolio.", failure { service.downloadUpdate(info) })
        // None of the refused downloads left a file behind in app-updates.
        assertEquals(emptyList<String>(), folder.list()!!.toList())
        release.archive()
        // With the default archive restored, the kept file holds exactly the served bytes.
        assertArrayEquals(release.apk, runBlocking { service.downloadUpdate(info) }.readBytes())
    }
}
