/*
 * Runs one of four background tasks as a resumable continuation, with the branch picked by the
 * kind byte fixed at construction. Kind 0 fetches a JSON update manifest over HTTP, checks its
 * fields and returns an UpdateInfo only for a newer build. Kind 1 reads a captured photo file into
 * memory under a size cap and deletes the file. Kinds 2 and 3 act on their payloads. create copies
 * kind and payload into a fresh instance bound to a new continuation, invoke calls create and then
 * invokeSuspend, and invokeSuspend does the work.
 */
package unnamed;

import android.net.Uri;

import com.mibezo.faultfolio.AppUpdateKt;
import com.mibezo.faultfolio.data.FaultfolioRepositoryKt;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * One continuation class serves four tasks chosen by kind: update check, photo read, and two
 * unidentified tasks that call into their payloads (kinds 2 and 3).
 */
public final class AppTaskContinuation extends jm3 implements kz0 {
    /**
     * Chooses the branch in create, invoke and invokeSuspend; any value other than 0, 1 or 2 falls
     * to the default branch.
     */
    public final byte kind;
    /**
     * Cast to a branch-specific type, so it must match kind: UpdateService for 0, File for 1, ro2
     * for 2, and otherwise of in create and kg in invokeSuspend.
     */
    public final Object payload;

    public AppTaskContinuation(Object payload, j60 continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.payload = payload;
    }

    @Override
    public final j60 create(Object obj, j60 continuation) {
        // Each new instance keeps this payload and kind, and the obj argument is ignored.
        switch (this.kind) {
            case 0:
                return new AppTaskContinuation((UpdateService) this.payload, continuation, (byte) 0);
            case 1:
                return new AppTaskContinuation((File) this.payload, continuation, (byte) 1);
            case 2:
                return new AppTaskContinuation((ro2) this.payload, continuation, (byte) 2);
            default:
                return new AppTaskContinuation((of) this.payload, continuation, (byte) 3);
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        j60 continuation = (j60) p2;
        switch (this.kind) {
            case 0:
                // p1 is cast to w70 and p2 is the continuation; the fresh instance starts with
                // vy3.a as its resume value.
                return ((AppTaskContinuation) create((w70) p1, continuation)).invokeSuspend(vy3.a);
            case 1:
                return ((AppTaskContinuation) create((w70) p1, continuation)).invokeSuspend(vy3.a);
            case 2:
                return ((AppTaskContinuation) create((w70) p1, continuation)).invokeSuspend(vy3.a);
            default:
                ((AppTaskContinuation) create((w70) p1, continuation)).invokeSuspend(vy3.a);
                // The default branch discards invokeSuspend's value and reports vy3.a.
                return vy3.a;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Checked exceptions from I/O and JSON parsing reach the caller unwrapped through
        // sneakyThrow.
        try {
            switch (this.kind) {
                case 0: {
                    UpdateService service = (UpdateService) this.payload;
                    z52.r(result);
                    service.getClass();
                    // The scheme, host and path of the constant are compared to fixed values
                    // before any connection opens; on a mismatch id.s is called and the branch
                    // returns null.
                    Uri uri = Uri.parse("https://updates.example/downloads/Faultfolio-Android-release.json");
                    if (!we1.j(uri.getScheme(), "https") || !we1.j(uri.getHost(), "updates.example")) {
                        id.s("Invalid update service URL.");
                        return null;
                    }
                    if (!we1.j(uri.getPath(), "/downloads/Faultfolio-Android-release.json")) {
                        id.s("Invalid update manifest path.");
                        return null;
                    }
                    URLConnection connection = new URL("https://updates.example/downloads/Faultfolio-Android-release.json").openConnection();
                    // If openConnection does not give an HttpURLConnection, the reference becomes
                    // null and the check ends with null after id.p.
                    if (!(connection instanceof HttpURLConnection)) {
                        connection = null;
                    }
                    HttpURLConnection httpURLConnection = (HttpURLConnection) connection;
                    if (httpURLConnection == null) {
                        id.p("Update service did not use HTTPS.");
                        return null;
                    }
                    // Connect and read each time out after 8000 ms, and caching is off so every
                    // check fetches the current manifest.
                    httpURLConnection.setConnectTimeout(8000);
                    httpURLConnection.setReadTimeout(8000);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
                    httpURLConnection.setRequestProperty("User-Agent", "Faultfolio-Android/1.2.2");
                    String text;
                    try {
                        int responseCode = httpURLConnection.getResponseCode();
                        // Only 2xx codes pass; a 304 or 404 throws IllegalStateException, and the
                        // catch below disconnects before rethrowing.
                        if (200 > responseCode || responseCode >= 300) {
                            throw new IllegalStateException("Update check returned HTTP " + responseCode + ".");
                        }
                        // Runs after the status check and before the body is read, so an exception
                        // here stops the check before any parsing.
                        UpdateService.verifyRedirect(httpURLConnection);
                        InputStream inputStream = httpURLConnection.getInputStream();
                        inputStream.getClass();
                        // The body is read through an 8192-character buffer; on failure f94.K gets
                        // the reader and the error before the rethrow, on success the reader is
                        // closed explicitly.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, rv.a), 8192);
                        try {
                            text = j32.F(bufferedReader);
                        } catch (Throwable e) {
                            f94.K(bufferedReader, e);
                            throw e;
                        }
                        bufferedReader.close();
                    } catch (Throwable th) {
                        httpURLConnection.disconnect();
                        throw th;
                    }
                    // Together with the catch above, the connection is disconnected on both the
                    // success and the failure path.
                    httpURLConnection.disconnect();
                    // getInt and getString throw JSONException when versionCode, versionName,
                    // apkUrl or sha256 is missing; the opt fields fall back to defaults.
                    JSONObject json = new JSONObject(text);
                    int versionCode = json.getInt("versionCode");
                    String rawVersionName = json.getString("versionName");
                    rawVersionName.getClass();
                    String versionName = sj3.I0(rawVersionName).toString();
                    String rawApkUrl = json.getString("apkUrl");
                    rawApkUrl.getClass();
                    String apkUrl = sj3.I0(rawApkUrl).toString();
                    String rawSha256 = json.getString("sha256");
                    rawSha256.getClass();
                    // Lowercasing with Locale.ROOT lets an uppercase hex digest still match the
                    // lowercase pattern below.
                    String sha256 = sj3.I0(rawSha256).toString().toLowerCase(Locale.ROOT);
                    sha256.getClass();
                    boolean mandatory = json.optBoolean("mandatory", false);
                    // A missing value defaults to 1, which passes the positivity check below.
                    int minimumSupportedVersionCode = json.optInt("minimumSupportedVersionCode", 1);
                    String rawReleaseNotes = json.optString("releaseNotes", "A newer Faultfolio build is available.");
                    rawReleaseNotes.getClass();
                    String releaseNotes = sj3.I0(rawReleaseNotes).toString();
                    // Each failed check calls id.s and returns null instead of throwing.
                    if (versionCode <= 0) {
                        id.s("Invalid update version.");
                        return null;
                    }
                    // A 33-character name fails the length limit, as does any name sj3.k0 flags.
                    if (sj3.k0(versionName) || versionName.length() > 32) {
                        id.s("Invalid update version name.");
                        return null;
                    }
                    // Exactly 64 lowercase hex characters are accepted, the length of a hex
                    // SHA-256 digest; 63 characters or uppercase letters fail.
                    Pattern pattern = Pattern.compile("^[0-9a-f]{64}$");
                    pattern.getClass();
                    if (!pattern.matcher(sha256).matches()) {
                        id.s("Invalid update checksum.");
                        return null;
                    }
                    if (minimumSupportedVersionCode <= 0) {
                        id.s("Invalid minimum supported version.");
                        return null;
                    }
                    // An exception thrown here leaves the branch through the outer catch rather
                    // than returning null.
                    UpdateService.verifyDownloadUrl(apkUrl);
                    // Flagged notes get the same default text used when the field is absent.
                    if (sj3.k0(releaseNotes)) {
                        releaseNotes = "A newer Faultfolio build is available.";
                    }
                    // Validation happens before the version comparison, so with an installed code
                    // of 12 a valid manifest for 12 yields null while 13 yields this object.
                    UpdateInfo updateInfo = new UpdateInfo(versionCode, versionName, apkUrl, sha256, mandatory, minimumSupportedVersionCode, releaseNotes);
                    // Only builds newer than the installed version code are offered.
                    return versionCode > AppUpdateKt.INSTALLED_VERSION_CODE ? updateInfo : null;
                }
                case 1: {
                    File file = (File) this.payload;
                    z52.r(result);
                    byte[] bytes;
                    // The captured file is deleted whether reading succeeds or fails.
                    try {
                        // A missing file throws before the size check, and the catch below still
                        // tries the delete.
                        if (!file.exists()) {
                            throw new IllegalArgumentException("The captured photo could not be read.");
                        }
                        // The limit is MAX_EVIDENCE_BYTES, which is 25 × 1024 × 1024 bytes.
                        if (file.length() > FaultfolioRepositoryKt.MAX_EVIDENCE_BYTES) {
                            throw new IllegalArgumentException("Files must be 25 MB or smaller.");
                        }
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // The file is copied in 16384-byte chunks.
                        byte[] buffer = new byte[16384];
                        FileInputStream fileInputStream = new FileInputStream(file);
                        try {
                            long total = 0L;
                            while (true) {
                                int read = fileInputStream.read(buffer);
                                if (read < 0) {
                                    break;
                                }
                                // length() is checked once before opening, so the running total
                                // enforces the same limit on the bytes actually read: the chunk
                                // that takes total past 26214400 throws before it is written.
                                total += read;
                                if (total > FaultfolioRepositoryKt.MAX_EVIDENCE_BYTES) {
                                    throw new IllegalArgumentException("Files must be 25 MB or smaller.");
                                }
                                byteArrayOutputStream.write(buffer, 0, read);
                            }
                        } catch (Throwable e) {
                            // f94.K gets the stream and the error before the rethrow; on success
                            // the stream is closed just below.
                            f94.K(fileInputStream, e);
                            throw e;
                        }
                        fileInputStream.close();
                        bytes = byteArrayOutputStream.toByteArray();
                        bytes.getClass();
                        // An existing but empty file gets its own message, separate from the
                        // missing-file one.
                        if (bytes.length == 0) {
                            throw new IllegalArgumentException("The camera did not return a usable photo. Please try again.");
                        }
                    } catch (Throwable th) {
                        // A failed delete is swallowed so the original error is what gets
                        // rethrown.
                        try {
                            file.delete();
                        } catch (Throwable ignored) {
                        }
                        throw th;
                    }
                    try {
                        // The delete happens only after the bytes are in memory, and its failure
                        // does not affect the returned array.
                        file.delete();
                    } catch (Throwable ignored) {
                    }
                    return bytes;
                }
                case 2: {
                    ro2 holder = (ro2) this.payload;
                    z52.r(result); 
                    // The result of rc.c is stored in f as well as returned.
                    return holder.f = rc.c(holder.b, holder.c);
                }
                default: {
                    kg target = (kg) this.payload;
                    z52.r(result);
                    target.t();
                    target.r(tb3.a);
                    return vy3.a;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw only marks the path as ending.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not, is thrown
        // as is.
        throw (T) thrown;
    }
}
