/*
 * Holds a suspend task's state between suspensions: spilled fields keep its values, and resuming
 * stores the result, sets the label's sign bit and re-enters execute with itself.
 */
package unnamed;

public final class SuspendingContinuation extends ContinuationBase {
   public SuspendTask spilledTask;
   public TaskScope spilledScope;
   public TaskInput spilledInput;
   public TaskHandle spilledHandle;
   public Object result;
   public int label;
   public final SuspendTask owner;

   public SuspendingContinuation(SuspendTask completion, ContinuationBase owner) {
      super(owner);
      // The field named owner holds the task, while the parent continuation goes to the
      // superclass.
      this.owner = completion;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.owner.execute(null, null, null, null, this);
   }
}
