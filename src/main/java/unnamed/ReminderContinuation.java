/*
 * Keeps the state of a suspended updateDueDate call in fields. invokeSuspend re-enters that call
 * with this object as its continuation.
 */
package unnamed;

public final class ReminderContinuation extends ContinuationBase {
   public PendingState source;
   public String pendingKey;
   public String pendingValue;
   public boolean pendingFlag;
   public Object result;
   public int label;

   public ReminderContinuation(ContinuationRef completion) {
      super(completion);
   }

   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The result is stored first, then the sign bit of label is set and its lower bits are kept.
      this.label |= Integer.MIN_VALUE;
      return RefineSourceFactory.updateDueDate(null, false, this);
   }
}
