/*
 * Checks a fixed release manifest for a newer build, downloads and verifies its package, and
 * guides the user through installing it in a dialog. checkForUpdate validates the manifest into an
 * UpdateInfo and returns it only when its version code is above INSTALLED_VERSION_CODE.
 * downloadUpdate streams the package to a partial file in the cache and checks its size, SHA-256
 * and verifyUpdatePackage before renaming it into place. AppUpdatePrompt runs the check while
 * online and keeps a single UpdateStep that moves from Offered through Preparing to Verified,
 * AllowUpdates or Failed.
 */
package com.mibezo.faultfolio

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.mibezo.faultfolio.data.faultfolioMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import unnamed.UpdateService
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale

/** A newer build, as the release manifest describes it. */
data class UpdateInfo(
    @JvmField val versionCode: Long,
    val versionName: String,
    val apkUrl: String,
    val sha256: String,
    val mandatory: Boolean,
    val minimumSupportedVersionCode: Int,
    val releaseNotes: String,
)

/** What [UpdateService.installApk] did: opened the installer, or the unknown-sources setting. */
sealed interface InstallResult
/**
 * The prompt closes its dialog on Launched and keeps the file for a retry on PermissionRequired.
 */
data object Launched : InstallResult
data object PermissionRequired : InstallResult

private const val MANIFEST_URL = "https://updates.example/downloads/Faultfolio-Android-release.json"
private const val DEFAULT_RELEASE_NOTES = "A newer Faultfolio build is available."
private const val USER_AGENT = "Faultfolio-Android/1.2.2"
/**
 * 50 × 1024 × 1024 bytes; this bounds both the declared content length and the bytes actually
 * streamed.
 */
internal const val MAX_PACKAGE_BYTES = 52_428_800L

/** The installed build's version code (android:versionCode in the manifest). */
internal const val INSTALLED_VERSION_CODE = 6

/** Reads and checks the release manifest; the update it offers, or null when it is not newer. */
suspend fun UpdateService.checkForUpdate(): UpdateInfo? = withContext(Dispatchers.IO) {
    val uri = Uri.parse(MANIFEST_URL)
    // The constant URL is parsed and its scheme, host and path are checked before any connection
    // opens; a mismatch throws IllegalArgumentException.
    require(uri.scheme == "https" && uri.host == "updates.example") { "Invalid update service URL." }
    require(uri.path == "/downloads/Faultfolio-Android-release.json") { "Invalid update manifest path." }
    // A connection that is not an HttpURLConnection ends the check with an IllegalStateException
    // from error().
    val connection = URL(MANIFEST_URL).openConnection() as? HttpURLConnection
        ?: error("Update service did not use HTTPS.")
    // 8-second connect and read timeouts. Caching is turned off and no-cache is requested, so a
    // stored copy of the manifest should not be reused.
    connection.connectTimeout = 8000
    connection.readTimeout = 8000
    connection.useCaches = false
    connection.setRequestProperty("Cache-Control", "no-cache")
    connection.setRequestProperty("User-Agent", USER_AGENT)
    val text = try {
        // Reading responseCode sends the request; any status outside 200–299, such as 304 or 404,
        // throws before the body is read.
        val code = connection.responseCode
        check(code in 200..299) { "Update check returned HTTP $code." }
        // Checked once the response has arrived and before any of the body is read.
        UpdateService.verifyRedirect(connection)
        connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
    } finally {
        // Disconnects whether the read succeeded or threw.
        connection.disconnect()
    }
    val json = JSONObject(text)
    // getInt and getString throw JSONException when a required key is missing or of the wrong
    // type; the optional keys fall back to the defaults given.
    val versionCode = json.getInt("versionCode")
    val versionName = json.getString("versionName").trim()
    val apkUrl = json.getString("apkUrl").trim()
    // Lower-cased with Locale.ROOT before the hex check, so a checksum written in upper case in
    // the manifest is still accepted.
    val sha256 = json.getString("sha256").trim().lowercase(Locale.ROOT)
    val mandatory = json.optBoolean("mandatory", false)
    val minimumSupportedVersionCode = json.optInt("minimumSupportedVersionCode", 1)
    val releaseNotes = json.optString("releaseNotes", DEFAULT_RELEASE_NOTES).trim()
    require(versionCode > 0) { "Invalid update version." }
    require(versionName.isNotBlank() && versionName.length <= 32) { "Invalid update version name." }
    // Exactly 64 lowercase hex characters, the length of a hex SHA-256 digest.
    require(Regex("^[0-9a-f]{64}$").matches(sha256)) { "Invalid update checksum." }
    require(minimumSupportedVersionCode > 0) { "Invalid minimum supported version." }
    UpdateService.verifyDownloadUrl(apkUrl)
    // Release notes that are blank after trimming, including an explicit empty string, fall back
    // to the default text.
    val info = UpdateInfo(
        versionCode.toLong(), versionName, apkUrl, sha256, mandatory, minimumSupportedVersionCode,
        releaseNotes.ifBlank { DEFAULT_RELEASE_NOTES },
    )
    // Only a strictly higher code is offered: with INSTALLED_VERSION_CODE at 6, a manifest version
    // of 7 returns the info, while 6 or 5 returns null.
    if (versionCode > INSTALLED_VERSION_CODE) info else null
}

/** Downloads the package into the cache and verifies checksum, package and signer; the verified file. */
suspend fun UpdateService.downloadUpdate(info: UpdateInfo): File = withContext(Dispatchers.IO) {
    // Checked again here, since an UpdateInfo need not come from checkForUpdate.
    UpdateService.verifyDownloadUrl(info.apkUrl)
    val directory = File(context.cacheDir, "app-updates")
    directory.mkdirs()
    // Both names carry the version code, so each build has its own target and partial file.
    val target = File(directory, "Faultfolio-${info.versionCode}.apk")
    val part = File(directory, "Faultfolio-${info.versionCode}.apk.part")
    // Removes any partial file left by an earlier attempt before writing starts.
    part.delete()
    val connection = URL(info.apkUrl).openConnection() as? HttpURLConnection
        ?: error("Update service did not use HTTPS.")
    // The read timeout is 30 seconds here, against 8 for the manifest, because this read streams
    // the whole package.
    connection.connectTimeout = 10000
    connection.readTimeout = 30000
    connection.useCaches = false
    connection.setRequestProperty("Cache-Control", "no-cache")
    connection.setRequestProperty("User-Agent", USER_AGENT)
    try {
        val code = connection.responseCode
        check(code in 200..299) { "Update download returned HTTP $code." }
        UpdateService.verifyRedirect(connection)
        // contentLengthLong is -1 when the server sends no length, which passes here; the loop
        // below still caps the bytes.
        check(connection.contentLengthLong <= MAX_PACKAGE_BYTES) { "Update package is unexpectedly large." }
        var total = 0L
        connection.inputStream.use { input ->
            part.outputStream().buffered(8192).use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    // Checked before writing, so the partial file never passes the limit: with
                    // 52,428,000 bytes written, an 8192-byte read would reach 52,436,192 and
                    // throw.
                    check(total + read <= MAX_PACKAGE_BYTES) { "Update package exceeded the safety limit." }
                    output.write(buffer, 0, read)
                    total += read
                }
            }
        }
        // A zero-byte body is rejected before hashing.
        check(total > 0) { "Downloaded update was empty." }
        // The finished partial file's hash must match the manifest digest before the package
        // checks run.
        check(UpdateService.computeSha256(part).equals(info.sha256, ignoreCase = true)) { "Update integrity check failed." }
        verifyUpdatePackage(info, part)
        // Deletes an existing target from an earlier download first; if that fails, no rename is
        // attempted.
        check(!target.exists() || target.delete()) { "Could not replace the cached update." }
        check(part.renameTo(target)) { "Could not prepare the update for installation." }
    } catch (error: Throwable) {
        // Every failure, cancellation included, removes the partial file before rethrowing, so
        // only a fully checked file ever gets the target name.
        part.delete()
        throw error
    } finally {
        connection.disconnect()
    }
    // Returned only after every check above has passed.
    target
}

/**
 * The dialog's states; a null step means no dialog is shown.
 */
private sealed interface UpdateStep
private data class Offered(val info: UpdateInfo) : UpdateStep
private data object Preparing : UpdateStep
private data class Verified(val file: File) : UpdateStep
private data class AllowUpdates(val file: File) : UpdateStep
private data class Failed(val message: String) : UpdateStep

/**
 * Checks for a newer build while online and offers it: download and verification, then the
 * installer, or the unknown-sources setting first. A check that fails stays silent.
 */
@Composable
fun AppUpdatePrompt(offline: Boolean) {
    val context = LocalContext.current
    // Built from the application context and kept until the context changes.
    val service = remember(context) { UpdateService(context.applicationContext) }
    val scope = rememberCoroutineScope()
    var step by remember { mutableStateOf<UpdateStep?>(null) }
    var required by remember { mutableStateOf(false) }
    // Keyed on offline, so the check runs on first composition when online and again each time the
    // device goes from offline to online.
    LaunchedEffect(offline) {
        if (offline) return@LaunchedEffect
        val info = try {
            service.checkForUpdate()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Throwable) {
            // A failed check is swallowed: no step is set and the user sees nothing.
            null
        }
        if (info != null) {
            // Required when the manifest marks the update mandatory or this build is below the
            // minimum: a minimumSupportedVersionCode of 7 makes it required even when mandatory is
            // false.
            required = info.mandatory || info.minimumSupportedVersionCode > INSTALLED_VERSION_CODE
            step = Offered(info)
        }
    }
    // Nothing is drawn until a step exists; setting step back to null closes the dialog through
    // this early return.
    val current = step ?: return
    // Launched closes the dialog. PermissionRequired keeps the file in AllowUpdates so that
    // Continue retries the install once the setting is changed. Anything thrown becomes Failed.
    fun install(file: File) {
        step = try {
            when (service.installApk(file)) {
                Launched -> null
                PermissionRequired -> AllowUpdates(file)
            }
        } catch (error: Throwable) {
            Failed(error.faultfolioMessage())
        }
    }
    // Failed can always be closed; otherwise only an optional update outside Preparing can. A
    // required update in Offered shows no Cancel and ignores outside taps.
    val dismissible = current is Failed || (!required && current !is Preparing)
    AlertDialog(
        onDismissRequest = { if (dismissible) step = null },
        confirmButton = {
            val onContinue: (() -> Unit)? = when (current) {
                is Offered -> {
                    {
                        // Switches to Preparing before launching, so Continue and Cancel disappear
                        // during the download.
                        step = Preparing
                        scope.launch {
                            step = try {
                                // Runs in the prompt's scope; if the prompt leaves the composition
                                // the download is cancelled and downloadUpdate deletes its partial
                                // file.
                                Verified(service.downloadUpdate(current.info))
                            } catch (error: CancellationException) {
                                throw error
                            } catch (error: Throwable) {
                                Failed(error.faultfolioMessage())
                            }
                        }
                    }
                }
                is Verified -> { { install(current.file) } }
                is AllowUpdates -> { { install(current.file) } }
                // No Continue while downloading or after a failure; a failed step can only be
                // dismissed.
                Preparing, is Failed -> null
            }
            if (onContinue != null) FormFields.SaveButton("Continue", false, true, onContinue)
        },
        dismissButton = { if (dismissible) FormFields.CancelButton { step = null } },
        title = {
            Text(
                when (current) {
                    is Offered -> "Faultfolio update available"
                    Preparing -> "Preparing update"
                    is Verified -> "Update verified"
                    is AllowUpdates -> "Allow Faultfolio updates"
                    is Failed -> "Update couldn't complete"
                },
            )
        },
        text = {
            when (current) {
                is Offered -> Text(current.info.releaseNotes)
                Preparing -> Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    CircularProgressIndicator()
                    Text("Downloading and verifying the signed Faultfolio update\u2026")
                }
                is Verified -> {}
                is AllowUpdates -> Text(
                    "Android has opened the \u2018Install unknown apps\u2019 setting. Allow Faultfolio, return here, " +
                        "then tap Continue. Android will still ask you to approve each update.",
                )
                is Failed -> Text(current.message)
            }
        },
    )
}
