/*
 * Runs one of five coroutine tasks, chosen by caseIndex: replacing a fetch job, downloading and
 * verifying an update package, reading bytes from a content Uri through a Context or through a
 * ContentResolver, and running a collector block while blocking the thread on the scope's
 * dispatcher. create builds a fresh instance with the same case and the captured receiver and
 * argument, and invoke runs create and then invokeSuspend with Unit. Every branch first rethrows a
 * failed incoming result. Any throwable from the body, checked or not, leaves through sneakyThrow
 * unchanged.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.mibezo.faultfolio.AppUpdateKt;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicReference;

public final class FetchUpdateContinuation extends SuspendLambda implements Lambda2 {
    /**
     * Values 0 to 3 have their own branches in create and invokeSuspend, and every other value
     * runs the ContentResolver read.
     */
    public final byte caseIndex;
    public final Object argument;
    /**
     * For cases 0 and 3 this is the CoroutineScope passed to create. For the other cases it is the
     * UpdateService, Context or ContentResolver given to the constructor.
     */
    public Object receiver;

    /**
     * Used for cases 1, 2 and 4, which need both a receiver and an argument. The 2 passed to super
     * is the lambda's arity.
     */
    public FetchUpdateContinuation(Object object, Object argument, Continuation completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.receiver = object;
        this.argument = argument;
    }

    @Override
    public final Continuation create(Object obj, Continuation object) {
        byte caseIndex = this.caseIndex;
        Object argument = this.argument;
        switch (caseIndex) {
            // Cases 0 and 3 use the constructor that has no receiver, so the scope passed to
            // create is stored as the receiver here.
            case 0: {
                FetchUpdateContinuation continuation = new FetchUpdateContinuation(
                        (FetchSource) argument, object, (byte) 0);
                continuation.receiver = obj;
                return continuation;
            }
            // These cases carry the existing receiver over, and the obj passed to create is not
            // kept.
            case 1:
                return new FetchUpdateContinuation(
                        (UpdateService) this.receiver, (UpdateInfo) argument, object, (byte) 1);
            case 2:
                return new FetchUpdateContinuation(
                        (Context) this.receiver, (Uri) argument, object, (byte) 2);
            case 3: {
                FetchUpdateContinuation continuation = new FetchUpdateContinuation(
                        (Lambda2) argument, object, (byte) 3);
                continuation.receiver = obj;
                return continuation;
            }
            default:
                return new FetchUpdateContinuation(
                        (ContentResolver) this.receiver, (Uri) argument, object, (byte) 4);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte caseIndex = this.caseIndex;
        // Every branch does the same thing: it builds a fresh continuation and runs it with Unit.
        // The case only makes a difference inside create and invokeSuspend.
        switch (caseIndex) {
            case 0:
                return ((FetchUpdateContinuation) create(
                        (CoroutineScope) object, (Continuation) object2))
                        .invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((FetchUpdateContinuation) create(
                        (CoroutineScope) object, (Continuation) object2))
                        .invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((FetchUpdateContinuation) create(
                        (CoroutineScope) object, (Continuation) object2))
                        .invokeSuspend(Unit.INSTANCE);
            case 3:
                return ((FetchUpdateContinuation) create(
                        (CoroutineScope) object, (Continuation) object2))
                        .invokeSuspend(Unit.INSTANCE);
            default:
                return ((FetchUpdateContinuation) create(
                        (CoroutineScope) object, (Continuation) object2))
                        .invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Leaves receiver null until create assigns the scope.
     */
    public FetchUpdateContinuation(Object object, Continuation completion, byte caseIndex) {
        super(2, completion);
        this.caseIndex = caseIndex;
        this.argument = object;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            byte b = this.caseIndex;
            Object argument = this.argument;
            switch (b) {
                case 0: {
                    // Rethrows if the resumed value is a failure, before any work is done.
                    ResultUtils.throwOnFailure(obj);
                    CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                    FetchSource fetchSource = (FetchSource) argument;
                    // Clears the reference and hands the previous job, possibly null, to the new
                    // FetchJob. Leaving the reference null is what lets the compareAndSet below
                    // install the new job.
                    Job job2 = (Job) fetchSource.job.getAndSet(null);
                    AtomicReference jobReference = fetchSource.job;
                    FetchJob fetchJob = new FetchJob(
                            job2, fetchSource, null, (byte) 1);
                    LaunchedJob launchedJob = CoroutineUtils.launch(
                            coroutineScope, null, null, fetchJob, 3);
                    // store the new job unless another one got there first
                    while (!jobReference.compareAndSet(null, launchedJob)) {
                        // If another caller stored a job after the getAndSet, this returns FALSE
                        // and the job just launched is not recorded. A null value means the swap
                        // can be retried.
                        if (jobReference.get() != null) {
                            return Boolean.FALSE;
                        }
                    }
                    return Boolean.TRUE;
                }
                case 1: {
                    ResultUtils.throwOnFailure(obj);
                    UpdateService updateService = (UpdateService) this.receiver;
                    UpdateInfo updateInfo = (UpdateInfo) argument;
                    String url = updateInfo.apkUrl;
                    // Runs before any file or network work is done.
                    UpdateService.verifyDownloadUrl(url);
                    File directory = new File(updateService.context.getCacheDir(), "app-updates");
                    directory.mkdirs();
                    File target = new File(directory, FormatUtils.buildName(updateInfo.versionCode, "Faultfolio-", ".apk"));
                    File part = new File(directory, FormatUtils.buildName(updateInfo.versionCode, "Faultfolio-", ".apk.part"));
                    // Removes any partial file left by an earlier attempt.
                    part.delete();

                    URLConnection connection = new URL(url).openConnection();
                    // A connection that is not an HttpURLConnection is reported through
                    // ErrorUtils.error, and the branch returns null before any request is sent.
                    HttpURLConnection httpURLConnection = connection instanceof HttpURLConnection ? (HttpURLConnection) connection : null;
                    if (httpURLConnection == null) {
                        ErrorUtils.error("Update service did not use HTTPS.");
                        return null;
                    }
                    // The connect timeout is 10 s and the read timeout is 30 s.
                    httpURLConnection.setConnectTimeout(10000);
                    httpURLConnection.setReadTimeout(30000);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestProperty("Cache-Control", "no-cache");
                    httpURLConnection.setRequestProperty("User-Agent", "Faultfolio-Android/1.2.2");
                    try {
                        int responseCode = httpURLConnection.getResponseCode();
                        // Only 2xx statuses pass. For example, 304 or 404 throws here, before any
                        // body is read.
                        if (200 > responseCode || responseCode >= 300) {
                            throw new IllegalStateException("Update download returned HTTP " + responseCode + ".");
                        }
                        // Runs once the response has arrived and before the body is read.
                        UpdateService.verifyRedirect(httpURLConnection);
                        // MAX_PACKAGE_BYTES is 50 MiB. An advertised length of -1 (unknown) passes
                        // this check, so the read loop enforces the same cap.
                        if (httpURLConnection.getContentLengthLong() > AppUpdateKt.MAX_PACKAGE_BYTES) {
                            throw new IllegalStateException("Update package is unexpectedly large.");
                        }
                        InputStream inputStream = httpURLConnection.getInputStream();
                        long total;
                        // download into the ".part" file; it is moved into place only after verification
                        try {
                            BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(part), 8192);
                            try {
                                byte[] chunk = new byte[8192];
                                total = 0;
                                while (true) {
                                    int read = inputStream.read(chunk);
                                    if (read < 0) {
                                        break;
                                    }
                                    // The new total is checked before writing, so a chunk that
                                    // would cross the cap is never written. For example, a total
                                    // 100 bytes under the cap followed by an 8192-byte read throws
                                    // with nothing written.
                                    long newTotal = total + read;
                                    if (newTotal > AppUpdateKt.MAX_PACKAGE_BYTES) {
                                        throw new IllegalStateException("Update package exceeded the safety limit.");
                                    }
                                    buffer.write(chunk, 0, read);
                                    total = newTotal;
                                }
                            } catch (Throwable th) {
                                // Closes the output stream while keeping the original throwable as
                                // the one that propagates.
                                CloseUtils.closeFinally(buffer, th);
                                throw th;
                            }
                            buffer.close();
                        } catch (Throwable th2) {
                            CloseUtils.closeFinally(inputStream, th2);
                            throw th2;
                        }
                        inputStream.close();
                        // A 2xx response with no body is rejected, so only non-empty files reach
                        // the hash check.
                        if (total <= 0) {
                            throw new IllegalStateException("Downloaded update was empty.");
                        }
                        // The hex digests are compared ignoring case, so an uppercase and a
                        // lowercase sha256 for the same bytes both match.
                        if (!UpdateService.computeSha256(part).equalsIgnoreCase(updateInfo.sha256)) {
                            throw new IllegalStateException("Update integrity check failed.");
                        }
                        // The package check runs on the .part file after the hash matches, so a
                        // file that fails it is never renamed into place.
                        updateService.verifyUpdatePackage(updateInfo, part);
                        // An older cached file with the same name is deleted first, so the rename
                        // targets a free name.
                        if (target.exists() && !target.delete()) {
                            throw new IllegalStateException("Could not replace the cached update.");
                        }
                        if (!part.renameTo(target)) {
                            throw new IllegalStateException("Could not prepare the update for installation.");
                        }
                    } catch (Throwable th3) {
                        // On any failure, including a failed check, the partial file is deleted,
                        // the original throwable is rethrown, and the finally block still
                        // disconnects.
                        try {
                            part.delete();
                            throw th3;
                        } finally {
                            httpURLConnection.disconnect();
                        }
                    }
                    httpURLConnection.disconnect();
                    // Reached only after every check and the rename have succeeded, so the
                    // returned file is the verified package.
                    return target;
                }
                case 2: {
                    ResultUtils.throwOnFailure(obj);
                    ContentResolver contentResolver = ((Context) this.receiver).getContentResolver();
                    // Fails with NullPointerException if the context returned no resolver.
                    contentResolver.getClass();
                    return ContentUtils.readBytes(contentResolver, (Uri) argument);
                }
                case 3: {
                    ResultUtils.throwOnFailure(obj);
                    CoroutineContext coroutineContext = ((CoroutineScope) this.receiver).getCoroutineContext();
                    // The scope's context must hold a CoroutineDispatcher under the interceptor
                    // key, or the null check or cast fails.
                    ContextElement interceptor = coroutineContext.get(ContextKeys.INTERCEPTOR_KEY);
                    interceptor.getClass();
                    CoroutineDispatcher coroutineDispatcher = (CoroutineDispatcher) interceptor;

                    // The collector block reports its result or failure into this deferred, which
                    // the code below waits on.
                    DeferredJob deferred = FaultUtils.createDefaultHolder();
                    CollectBlock paneCollector = new CollectBlock(
                            deferred, (Lambda2) argument, null, (byte) 18);

                    // Starting UNDISPATCHED runs the block on the current thread right away, up to
                    // its first suspension, so the deferred may already be complete when the loop
                    // starts.
                    CoroutineUtils.launchUndispatched(DispatcherHolder.UNCONFINED, coroutineDispatcher, CoroutineStart.UNDISPATCHED, paneCollector);
                    // An interrupt while blocking is swallowed and the wait restarts for as long
                    // as the deferred is still incomplete.
                    while (deferred.getState() instanceof Incomplete) {
                        try {
                            // runBlocking may throw InterruptedException without declaring it
                            if (false) {
                                throw (InterruptedException) null;
                            }
                            return Toolkit.runBlocking(coroutineDispatcher, new BlockingRunner(deferred, null, (byte) 8));
                        } catch (InterruptedException unused) {
                            // interrupted while waiting: try again if the job is still running
                        }
                    }
                    // Reached when the deferred completed during the undispatched start. A failure
                    // rethrows its cause, and anything else is unboxed as the result.
                    Object state = deferred.getState();
                    if (!(state instanceof Incomplete)) {
                        if (state instanceof CompletedExceptionally) {
                            throw ((CompletedExceptionally) state).cause;
                        }
                        return Results.unboxState(state);
                    }
                    ErrorUtils.error("This job has not completed yet");
                    return null;
                }
                default:
                    ResultUtils.throwOnFailure(obj);
                    // Reads straight from the ContentResolver held in receiver.
                    return ContentUtils.readBytes((ContentResolver) this.receiver, (Uri) argument);
            }
        } catch (Throwable throwable) {
            // Checked exceptions such as IOException from the download propagate as they are,
            // without wrapping.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
