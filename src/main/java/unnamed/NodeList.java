package unnamed;

/**
 * A job's list of nodes: always active and never removed; d() returns itself.
 */
public final class NodeList extends o12 implements ka1
{
    @Override
    public final NodeList d() {
        return this;
    }
    
    @Override
    public final boolean k() {
        return false;
    }
    
    @Override
    public final boolean c() {
        return true;
    }
    
    @Override
    public final String toString() {
        return super.toString();
    }
}
