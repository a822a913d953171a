/*
 * Runnable with two modes that share one context. Mode 0 creates a new executor with at most one
 * thread and submits a mode 1 copy of itself there. Any other mode runs WarmupLoader.load with a
 * LoadHook and the default settings on whatever thread calls run.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ProfileInstallTask implements Runnable {
    public final byte mode;
    public final Context context;

    public ProfileInstallTask(Context context, byte mode) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case 0:
                // Re-dispatch the work onto a single background thread.
                final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
                // Core size 0, maximum 1 and a zero keep-alive on an unbounded queue give one
                // worker thread for this task, which may end as soon as it is idle.
                new ThreadPoolExecutor(0, 1, 0L, timeUnit, new LinkedBlockingQueue<Runnable>()).execute(new ProfileInstallTask(context, (byte) 1));
                break;
            default:
                // The final false argument is passed unchanged, and its meaning is defined by
                // WarmupLoader.
                WarmupLoader.load(context, new LoadHook((byte) 1), WarmupLoader.DEFAULT_SETTINGS, false);
                break;
        }
    }
}
