/*
 * Abstract type node whose toString renders each annotation as [text] via wf0.e.u, then p0(), then
 * n0() in angle brackets when non-empty, then ? when q0() is true; t0 forwards to
 * withNullableFlag.
 */
package unnamed;

import java.util.Iterator;

public abstract class AnnotatedTypeBase extends mz3 implements xd3, bv3 {

    public abstract AnnotatedTypeBase withNullableFlag(boolean nullable);

    public AnnotatedTypeBase substitute(dv3 newAttributes) {
        // A null argument throws NullPointerException; otherwise the attributes are ignored and
        // this same instance is returned.
        newAttributes.getClass();
        return this;
    }

    @Override
    public mz3 t0(boolean newNullability) {
        return withNullableFlag(newNullability);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = this.getAnnotations().iterator();
        while (iterator.hasNext()) {
            zb n = (zb) iterator.next();
            sb.append("[").append(wf0.e.u(n, null)).append("] ");
        }
        sb.append(p0());
        if (!n0().isEmpty()) {
            sy.A0(n0(), sb, ", ", "<", ">", null, 112);
        }
        if (q0()) {
            sb.append("?");
        }
        return sb.toString();
    }
}
