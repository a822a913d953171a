/*
 * Sets up, as a JUnit ExternalResource, an UpdateServer that serves a release.json manifest and an
 * APK file from a temporary folder. It also shapes what Robolectric's PackageManager reports for
 * the installed app and for the downloaded package. before() writes both files, starts the server,
 * signs the installed app with OWN_SIGNER and registers a matching archive. Tests then call
 * manifest() or archive() to vary one field, and after() closes the server and deletes the folder.
 */
package com.mibezo.faultfolio

import android.app.Application
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import example.updates.UpdateServer
import org.json.JSONObject
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.security.MessageDigest

/**
 * The update server's stand-in with release 7, whose package Robolectric's PackageManager reads as
 * this app signed by the installed app's signer. Order it before MainActivity.
 */
class UpdateRelease : ExternalResource() {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val apk = "Faultfolio 1.3.0 package".toByteArray()
    /**
     * Lowercase hex of the package bytes; the default manifest advertises it, so an untouched
     * download passes the checksum.
     */
    val apkSha256 = apk.sha256()
    private val dir = Files.createTempDirectory("updates").toFile()
    private val manifest = File(dir, "release.json")
    private lateinit var server: UpdateServer

    override fun before() {
        File(dir, "package.apk").writeBytes(apk)
        // The manifest file is written before the server is created around it.
        manifest()
        server = UpdateServer(mapOf("Faultfolio-Android-release.json" to manifest, "Faultfolio-Android.apk" to File(dir, "package.apk")))
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signedBy(OWN_SIGNER)
        archive()
    }

    override fun after() {
        server.close()
        dir.deleteRecursively()
    }

    /** Serves release 7 with [changes] to its fields. */
    fun manifest(vararg changes: Pair<String, Any>) {
        val fields = mapOf(
            "versionCode" to 7,
            "versionName" to "1.3.0",
            "apkUrl" to "https://updates.example/downloads/Faultfolio-Android.apk",
            "sha256" to apkSha256,
        )
        // Map addition lets a later pair replace a default with the same key, for example
        // "versionCode" to 0 replaces 7; new keys are added.
        manifest.writeText(JSONObject(fields + changes).toString())
    }

    fun withdrawManifest() = manifest.delete()

    /** What the PackageManager reads from the downloaded package. */
    fun archive(signer: String = OWN_SIGNER, versionCode: Long = 7, packageName: String = app.packageName) {
        val info = PackageInfo()
        info.packageName = packageName
        info.longVersionCode = versionCode
        info.signingInfo = signedBy(signer)
        // The info is registered only for the .part file path under cacheDir/app-updates, so only
        // a package read at that path reports these values.
        val part = File(app.cacheDir, "app-updates/Faultfolio-7.apk.part")
        shadowOf(app.packageManager).setPackageArchiveInfo(part.absolutePath, info)
    }

    private fun signedBy(signer: String) = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(signer))) }

    companion object {
        const val OWN_SIGNER = "0a1b2c3d"
        const val OTHER_SIGNER = "4e5f6a7b"

        /**
         * Each byte becomes two lowercase hex digits, giving 64 characters in all.
         */
        fun ByteArray.sha256() = MessageDigest.getInstance("SHA-256").digest(this).joinToString("") { "%02x".format(it) }
    }
}
