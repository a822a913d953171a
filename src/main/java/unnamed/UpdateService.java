/*
 * Checks and launches a downloaded app update. Static helpers validate the download URL and the
 * final URL after redirects, hash a file to lowercase hex SHA-256, and collect hex SHA-256 digests
 * of signing certificates. verifyUpdatePackage compares the archive's package name, version code
 * and signer digests with the running app and the expected update info, throwing
 * IllegalStateException at the first mismatch. installApk either starts the system installer or
 * opens the unknown-sources settings screen. Neither method calls the other, so the caller decides
 * the order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.mibezo.faultfolio.InstallResult;
import com.mibezo.faultfolio.Launched;
import com.mibezo.faultfolio.PermissionRequired;
import com.mibezo.faultfolio.UpdateInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Set;

public final class UpdateService {
    public final Context context;

    public UpdateService(Context application) {
        this.context = application;
    }

    /**
     * Streams the file in 8 KB chunks so a large package is never held whole in memory, then
     * renders each digest byte as two lowercase hex digits, giving 64 characters.
     */
    public static String computeSha256(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        FileInputStream fileStream = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        BufferedInputStream input = new BufferedInputStream(fileStream, 8192);
        try {
            while (true) {
                int read = input.read(buffer);
                if (read < 0) {
                    break;
                }
                sha256.update(buffer, 0, read);
            }
        } catch (Throwable e) {
            // Close the stream without hiding the original failure
            try {
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(input, e);
            }
        }
        // Reached only when the loop ended normally; the failure path closes the stream in the
        // finally block instead, so it is closed once on either path.
        input.close();
        byte[] digest = sha256.digest();
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // %02x prints a byte as unsigned, so -1 becomes "ff" and 10 becomes "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static Set getSigningCertDigests(PackageInfo packageInfo) throws IOException, NoSuchAlgorithmException {
        Iterable signatures;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            SigningInfo signingInfo = packageInfo.signingInfo;
            if (signingInfo == null) {
                return kotlin.collections.SetsKt.emptySet();
            }
            // With several signers the current APK signers are used; with one signer the
            // certificate history is used, which can also list earlier certificates after a key
            // rotation.
            if (signingInfo.hasMultipleSigners()) {
                signatures = kotlin.collections.ArraysKt.asList(signingInfo.getApkContentsSigners());
            } else {
                signatures = kotlin.collections.ArraysKt.asList(signingInfo.getSigningCertificateHistory());
            }
        } else {
            Signature[] signatureArr = packageInfo.signatures;
            // Below API 28 a missing signature array counts as having no signers and yields an
            // empty set.
            signatures = signatureArr == null ? null : kotlin.collections.ArraysKt.asList(signatureArr);
            if (signatures == null) {
                signatures = kotlin.collections.CollectionsKt.emptyList();
            }
        }
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(signatures, 10));
        for (Signature signature : (Iterable<Signature>) signatures) {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            arrayList.add(sb.toString());
        }
        // Converting to a set makes the comparison independent of order and collapses duplicate
        // certificates.
        return kotlin.collections.CollectionsKt.toSet(arrayList);
    }

    public static void verifyRedirect(HttpURLConnection httpURLConnection) {
        // getURL reports the final location once redirects have been followed, so this check means
        // something only after the connection has been made. Scheme and host are compared ignoring
        // case.
        URL url = httpURLConnection.getURL();
        if (!kotlin.text.StringsKt.equals(url.getProtocol(), "https", true)) {
            throw new IllegalStateException("Update service redirected away from HTTPS.");
        } else if (!kotlin.text.StringsKt.equals(url.getHost(), "updates.example", true)) {
            throw new IllegalStateException("Update service redirected to an untrusted host.");
        }
    }

    public static void verifyDownloadUrl(String url) {
        Uri uri = Uri.parse(url);
        // Unlike verifyRedirect, these comparisons are exact and case-sensitive, and the path must
        // equal one fixed file path, so an upper-case scheme or any other path is rejected.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(uri.getScheme(), "https") || !kotlin.jvm.internal.Intrinsics.areEqual(uri.getHost(), "updates.example")) {
            throw new IllegalStateException("Invalid update download URL.");
        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(uri.getPath(), "/downloads/Faultfolio-Android.apk")) {
            throw new IllegalStateException("Invalid update package path.");
        }
    }

    public final InstallResult installApk(File file) {
        Context context = this.context;
        // When the user has not allowed this app to install packages, nothing is installed; the
        // settings screen opens and PermissionRequired is returned.
        if (context.getPackageManager().canRequestPackageInstalls()) {
            // The file is shared through a content URI under the app's own file provider
            // authority, with a read grant so the installer can open it.
            Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // NEW_TASK is needed because the context may be the application rather than an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return Launched.INSTANCE;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return PermissionRequired.INSTANCE;
    }

    public final void verifyUpdatePackage(UpdateInfo updateInfo, File file) throws PackageManager.NameNotFoundException, IOException, NoSuchAlgorithmException {
        Context context = this.context;
        PackageManager packageManager = context.getPackageManager();
        int sdkInt = Build.VERSION.SDK_INT;
        // The same flags are used for the archive and for the installed package, so both digest
        // sets come from the same kind of signing data.
        int flags = PackageManager.GET_SIGNATURES;
        if (sdkInt >= Build.VERSION_CODES.P) {
            flags = PackageManager.GET_SIGNING_CERTIFICATES;
        }
        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), flags);
        if (packageArchiveInfo == null) {
            throw new IllegalStateException("Android could not read the downloaded update package.");
        } else if (!kotlin.jvm.internal.Intrinsics.areEqual(packageArchiveInfo.packageName, context.getPackageName())) {
            throw new IllegalStateException("Update package identity did not match Faultfolio.");
        } else {
            // The archive's version code must equal the one announced in the update info, not
            // merely be newer.
            long longVersionCode = sdkInt >= Build.VERSION_CODES.P ? packageArchiveInfo.getLongVersionCode() : packageArchiveInfo.versionCode;
            if (longVersionCode == updateInfo.versionCode) {
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), flags);
                Set<String> installedDigests = getSigningCertDigests(packageInfo);
                Set<String> archiveDigests = getSigningCertDigests(packageArchiveInfo);
                // An empty installed set is rejected explicitly, because two empty sets would
                // otherwise compare equal and pass.
                if (installedDigests.isEmpty() || !installedDigests.equals(archiveDigests)) {
                    throw new IllegalStateException("Update signing identity did not match the installed Faultfolio app.");
                }
            } else {
                throw new IllegalStateException("Update package version did not match its manifest.");
            }
        }
    }
}
