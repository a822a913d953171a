/*
 * Runs submitted tasks one at a time on a delegate executor. Each command is queued inside a
 * wrapper task, and scheduling starts only when no task is active. scheduleNext polls the queue,
 * records the polled task as active, and hands it to the delegate. The ExecutorService constructor
 * sets mode 0 and the plain Executor constructor sets mode 1.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
   public final byte mode;
   public final Executor delegate;
   public final ArrayDeque tasks;
   public Runnable activeTask;
   public final Object lock;


   /**
    * An empty queue leaves activeTask null, so the next execute call starts scheduling again.
    */
   public final void scheduleNext() {
      switch (this.mode) {
         case 0:
            Runnable next = (Runnable)this.tasks.poll();
            this.activeTask = next;
            if (next != null) {
               ((ExecutorService) delegate).execute(next);
            }
            break;
         default:
            synchronized (this.lock) {
               Object polled = this.tasks.poll();
               if (polled != null) {
                  this.activeTask = (Runnable) polled;
                  delegate.execute((Runnable) polled);
               }
               else {
                  Runnable runnable = (Runnable) polled;
                  this.activeTask = runnable;
               }
            }
            break;
      }

   }

   public SerialExecutor(ExecutorService executor) {
      this.mode = 0;
      this.delegate = executor;
      this.tasks = new ArrayDeque();
      this.lock = new Object();
   }

   public SerialExecutor(Executor executor) {
      this.mode = 1;
      executor.getClass();
      this.delegate = executor;
      this.tasks = new ArrayDeque();
      this.lock = new Object();
   }

   @Override
   public void execute(Runnable command) {
      switch (this.mode) {
         case 0:
            synchronized (this.lock) {
               // The delegate receives wrapper objects (TaskLambda or RunnableLambda), never the
               // raw command.
               this.tasks.add(new TaskLambda(this, command, (byte)3));
               if (this.activeTask == null) {
                  this.scheduleNext();
               }
               break;
            }
         default:
            // In mode 1, a null command is rejected with NullPointerException before it is queued.
            command.getClass();
            synchronized (this.lock) {
               this.tasks.offer(new RunnableLambda(command, this, (byte)7));
               if (this.activeTask == null) {
                  this.scheduleNext();
               }
               break;
            }
      }
   }
}
