/*
 * Holds the state of a suspended RestRequestExecutor.execute call. invokeSuspend stores the
 * result, sets the sign bit of label and re-enters execute with itself as the continuation.
 */
package unnamed;

public final class SuspendCall extends ContinuationBase {
   public RequestHolder source;
   public int label;
   public final RestRequestExecutor body;
   public Object result;

   public SuspendCall(RestRequestExecutor body, ContinuationRef completion) {
      super(completion);
      this.body = body;
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.body.execute(null, null, null, this);
   }
}
