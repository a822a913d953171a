/*
 * Resolves lookup keys in one of two ways, chosen by kind. With kind 0, source is an ArrayList of
 * keys: a contained key yields a star projection of its type parameter, and any other key yields
 * null. With any other kind, source is a Map and the key's mapped entry is returned. isAbsent and
 * hasNoEntries differ from the base only for kind 1.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Map;

public final class LookupResolver extends ResolverBase {

    // 0 resolves listed keys to star projections, 1 looks keys up in a map
    public final byte kind;
    /**
     * Holds an ArrayList for kind 0 and a Map otherwise, cast at each use.
     */
    public final Object source;

    public LookupResolver(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
        super();
    }

    @Override
    public boolean isAbsent() {
        switch (kind) {
            case 1:
                // A map-backed resolver never reports itself as absent, even when its map is
                // empty.
                return false;
            default:
                return super.isAbsent();
        }
    }

    @Override
    public boolean hasNoEntries() {
        switch (kind) {
            case 1:
                return ((Map) source).isEmpty();
            default:
                return super.hasNoEntries();
        }
    }

    @Override
    public final ResolvedEntry lookup(ResolverKey key) {
        byte kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                {
                    TypeProjection projection;
                    // Containment uses the list's equals check. The key's declaration descriptor
                    // must then be a TypeParameter, or the cast fails.
                    if (((ArrayList) source).contains(key)) {
                        DeclarationDescriptor descriptor = key.getDeclarationDescriptor();
                        projection = TypeProjections.starProjection((TypeParameter) descriptor);
                    } else {
                        projection = null;
                    }
                    return projection;
                }
            default:
                // A key missing from the map yields null.
                return (ResolvedEntry) ((Map) source).get(key);
        }
    }
}
