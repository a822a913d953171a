/*
 * A mutable holder for a frame, its start time and a running flag.
 */
package unnamed;

public final class FrameState extends BaseNode {
     public boolean isRunning;
     public long startTime;
     public FrameInfo frame;
   }
