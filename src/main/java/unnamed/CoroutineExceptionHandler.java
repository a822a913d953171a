/*
 * Declares a callback that receives a coroutine context and a throwable to handle.
 */
package unnamed;

public interface CoroutineExceptionHandler extends ContextElement {
    void handleException(CoroutineContext context, Throwable throwable) throws Throwable;
}
