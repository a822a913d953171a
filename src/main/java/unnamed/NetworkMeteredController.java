/*
 * Controller whose check a holds only when the z74's j.a equals cc2.METERED; construction is
 * delegated to pk.
 */
package unnamed;

public final class NetworkMeteredController extends pk
{
    static
    {
        v12.f("NetworkMeteredCtrlr");
    }
    
    public NetworkMeteredController(final j40 j40) {
        super(j40);
    }
    
    @Override
    public final boolean a(final z74 z74) {
        return z74.j.a == cc2.METERED;
    }
}
