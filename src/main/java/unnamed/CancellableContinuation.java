/*
 * Extends Continuation with cancellation, resumption that takes a cancellation callback, and a
 * two-step try-then-complete resume.
 */
package unnamed;

public interface CancellableContinuation extends Continuation {

    boolean cancel(Throwable th);

    void completeResume(Object obj);

    void resumeWith(Object obj, Lambda3 onCancellation);

    Phase2 tryResume(Object obj, Lambda3 onCancellation);
}
