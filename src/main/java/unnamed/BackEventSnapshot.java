/*
 * Immutable copy of one back-gesture event: the constructor copies touch position, progress, swipe
 * edge and frame time out of a BackEventData once, so later changes to that source object do not
 * show here. toString prints the values under the BackEventCompat label.
 */
package unnamed;

public final class BackEventSnapshot {

    public final float touchX;
    public final float touchY;
    public final float progress;

    public final int swipeEdge;

    public final long frameTimeMillis;

    public BackEventSnapshot(BackEventData backEvent) {
        float touchX = backEvent.touchX;
        float touchY = backEvent.touchY;
        float progress = backEvent.progress;
        int swipeEdge = backEvent.swipeEdge;
        long frameTimeMillis = backEvent.frameTimeMillis;
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
        this.frameTimeMillis = frameTimeMillis;
    }

    @Override
    public final String toString() {
        return "BackEventCompat(touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + ", frameTimeMillis=" + this.frameTimeMillis + ")";
    }
}
