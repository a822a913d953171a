/*
 * Thin static wrappers over android.os.Trace that begin and end async sections named by a marker
 * and cookie, and report whether tracing is enabled.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceCompat {
    public static void beginAsyncSection(String marker, int i) {
        Trace.beginAsyncSection(marker, i);
    }

    public static void endAsyncSection(String marker, int i) {
        Trace.endAsyncSection(marker, i);
    }

    public static boolean isTracing() {
        return Trace.isEnabled();
    }
}
