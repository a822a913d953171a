package unnamed;

/**
 * Token that is always complete and never pending; d() returns itself.
 */
public final class ReadyToken extends o12 implements ka1
{
    @Override
    public final ReadyToken d() {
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
