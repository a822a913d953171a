/*
 * Disposes the editor session it was built with. The two constructors keep only the session and
 * set kind 1 or 0, and invoke disposes the session for either kind and returns null.
 */
package unnamed;

import java.util.List;

public final class DisposeCallback implements Callback1 {
    public final byte kind;
    public final EditorSession session;

    public DisposeCallback(EditorTarget arg1, EditorValue arg2, EditorSession arg3, List arg4, boolean arg5) {
        super();
        this.kind = (byte)1;
        this.session = arg3;
    }

    public DisposeCallback(EditorValue arg1, EditorSession arg2, List arg3, boolean arg4) {
        super();
        this.kind = (byte)0;
        this.session = arg2;
    }

    @Override
    public final Object invoke(Object arg1) {
        byte kind = this.kind;
        if (kind != 0) {
            this.session.dispose();
        } else {
            this.session.dispose();
        }
        return null;
    }
}
