/*
 * Runnable that does one of two jobs, chosen by kind. Kind 0 runs a body inside an optional trace
 * section and reports success or failure both to a state callback and to a future completer. Kind
 * 1 cancels a work id on every given scheduler and then schedules again through SchedulerUtils.
 */
package unnamed;

import android.os.Trace;

import androidx.work.impl.WorkDatabase;

import java.util.List;

public final class TaskRunnable implements Runnable {
    /**
     * The four Object fields hold different types per kind and are cast back in run.
     */
    public final Object completer;
    public final Object callback;
    public final Object target;
    public final Object payload;

    // 0 runs a traced operation, 1 cancels work on schedulers and reschedules
    public final byte kind;

    /**
     * Builds the traced-operation kind from a section name, a body, a state callback and a
     * completer.
     */
    public TaskRunnable(TaskOwner owner, String payload, Alignment target, Callback1 callback, FutureCompleter completer) {
        kind = 0;
        this.payload = payload;
        this.target = target;
        this.callback = callback;
        this.completer = completer;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        Object completer = this.completer;
        Object callback = this.callback;
        Object target = this.target;
        Object payload = this.payload;
        switch (kind) {
            case 0:
                {
                    String sectionName = (String) payload;
                    Alignment body = (Alignment) target;
                    Callback1 stateCallback = (Callback1) callback;
                    FutureCompleter future = (FutureCompleter) completer;
                    // The trace flag is read once, so a section is ended only if it was begun.
                    boolean traceEnabled = CommonUtils.isTraceEnabled();
                    try {
                        if (traceEnabled) {
                            Trace.beginSection(CommonUtils.traceSectionName(sectionName));
                        }
                        try {
                            // Any Throwable from the body becomes a FailureState on the callback
                            // and a failure on the completer. On success both receive the same
                            // SUCCESS state.
                            body.execute();
                            SuccessState success = OperationStates.SUCCESS;
                            stateCallback.setState(success);
                            future.complete(success);
                        } catch (Throwable e) {
                            stateCallback.setState(new FailureState(e));
                            future.fail(e);
                        }
                    } finally {
                        // Ends the trace section even if the callback or completer throws.
                        if (traceEnabled) {
                            Trace.endSection();
                        }
                    }
                    return;
                }
            default:
                {
                    List schedulers = (List) payload;
                    WorkUpdate updateState = (WorkUpdate) target;
                    WorkConfig configuration = (WorkConfig) callback;
                    WorkDatabase database = (WorkDatabase) completer;
                    // The work id is cancelled on every scheduler before scheduling runs again
                    // with the same list.
                    for (WorkScheduler scheduler : (List<WorkScheduler>) schedulers) {
                        scheduler.cancel(updateState.id);
                    }
                    SchedulerUtils.schedule(configuration, database, schedulers);
                    return;
                }
        }
    }

    /**
     * Builds the reschedule kind from the schedulers, the work update, the configuration and the
     * work database.
     */
    public TaskRunnable(List payload, WorkUpdate target, WorkConfig callback, WorkDatabase completer) {
        kind = 1;
        this.payload = payload;
        this.target = target;
        this.callback = callback;
        this.completer = completer;
    }
}
