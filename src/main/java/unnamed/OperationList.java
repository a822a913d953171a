/*
 * Queues operations together with the int and object argument space each one needs, then runs them
 * in order and clears itself. append grows the three arrays as needed and advances count,
 * stackDepth and objectCount by each operation's offset and length. run walks the queue with a
 * Frame whose offsets advance by the same amounts, so each operation reads its own slice of
 * arguments.
 */
package unnamed;

import java.util.Arrays;

public final class OperationList extends CommonUtils {
    public int count;
    public int stackDepth;
    public int objectCount;
    public Operation[] ops = new Operation[16];
    public int[] intStack = new int[16];
    public Object[] objectStack = new Object[16];

    /**
     * Only the used part of objectStack is nulled, so queued objects are not kept reachable;
     * intStack is not cleared.
     */
    public final void reset() {
        this.count = 0;
        this.stackDepth = 0;
        Arrays.fill(this.objectStack, 0, this.objectCount, (Object) null);
        this.objectCount = 0;
    }

    public final void run(Owner owner, WriteTarget target, ApplyState state, ErrorReporter reporter) {
        if (this.count != 0) {
            Frame frame = new Frame(this);
            OperationList list = (OperationList) frame.chain;
            while (true) {
                Operation op = list.ops[frame.index];
                State handle = op.findHandle(frame);
                try {
                    // If an operation throws and a reporter exists, context built from the handle,
                    // target and reporter is attached, and the error is rethrown. The remaining
                    // operations do not run, and reset is skipped.
                    op.process(frame, owner, target, state, reporter);
                } catch (Throwable th) {
                    if (reporter != null) {
                        Errors.addContext(th, new SubmitAction(handle, target, reporter, (byte) 13));
                    }
                    throw th;
                }
                int index = frame.index;
                int total = list.count;
                // The index is read again after process, and the loop stops if it already reached
                // count. Otherwise the frame's offsets move past the current operation's arguments
                // before stepping to the next one.
                if (index >= total) {
                    break;
                }
                Operation current = list.ops[index];
                frame.intOffset += current.offset;
                frame.objectOffset += current.length;
                index++;
                frame.index = index;
                if (index >= total) {
                    break;
                }
            }
        }
        reset();
    }

    public final boolean isEmpty() {
        return this.count == 0;
    }

    public final void append(Operation op) {
        int i = this.count;
        Operation[] currentOps = this.ops;
        int length = currentOps.length;
        if (i == length) {
            // Grows by the current size, but by at most 1024 slots: 16 becomes 32, while 2048
            // becomes 3072.
            Operation[] f = new Operation[(i > 1024 ? 1024 : i) + i];
            System.arraycopy(currentOps, 0, f, 0, i);
            this.ops = f;
        }
        int objects = op.length;
        int i2 = this.stackDepth + op.offset;
        int[] iArr = this.intStack;
        int length2 = iArr.length;
        if (i2 > length2) {
            // Uses the same capped growth, but jumps straight to the needed size if that is
            // larger; 16 slots needing 40 become 40.
            int i3 = length2 + (length2 > 1024 ? 1024 : length2);
            if (i3 < i2) {
                i3 = i2;
            }
            int[] js = new int[i3];
            SetUtil.copyInto(iArr, js, 0, 0, length2);
            this.intStack = js;
        }
        int i4 = this.objectCount + objects;
        Object[] j = this.objectStack;
        int length3 = j.length;
        if (i4 > length3) {
            int i5 = length3 + (length3 > 1024 ? 1024 : length3);
            if (i5 < i4) {
                i5 = i4;
            }
            Object[] os = new Object[i5];
            System.arraycopy(j, 0, os, 0, length3);
            this.objectStack = os;
        }
        this.ops[this.count++] = op;
        this.stackDepth += op.offset;
        this.objectCount += objects;
    }
}
