package unnamed

/**
 * Unwraps the caught error, passes it to [handlers] together with the sink, and returns it.
 */
public class ErrorPropagationContinuation(
    private val handlers: List<Any?>
) : suspend (FlowSink, Throwable) -> Throwable {
    override suspend fun invoke(sink: FlowSink, cause: Throwable): Throwable {
        // The unwrapped error, not the original cause, is both dispatched and returned.
        val error = Failures.unwrap(cause)
        FailureHandlers.dispatch(handlers, error, sink)
        return error
    }
}
