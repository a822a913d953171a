/*
 * Holds a session fetched from context with key jx3.s in a() and releases it in e(), which calls
 * a() on the session and clears the field; d() does nothing.
 */
package unnamed;

public final class SessionHolder implements y03 {
    public final hz0 context;
    public mi0 session;

    public SessionHolder(final hz0 context) {
        this.context = context;
    }

    @Override
    public final void a() {
        this.session = (mi0)this.context.B(jx3.s);
    }

    @Override
    public final void d() {
    }

    @Override
    public final void e() {
        final mi0 session = this.session;
        if (session != null) {
            session.a();
        }
        this.session = null;
    }
}
