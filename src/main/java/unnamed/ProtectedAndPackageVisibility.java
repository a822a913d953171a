/*
 * Singleton visibility named protected_and_package and marked true. compareVisibility returns 0
 * against itself, null against UnrelatedVisibility, 1 against LowerVisibility or LowestVisibility,
 * and -1 against anything else. It normalizes to ProtectedVisibility.
 */
package unnamed;

public final class ProtectedAndPackageVisibility extends DeclarationVisibility {
    public static final ProtectedAndPackageVisibility PROTECTED_AND_PACKAGE =
            new ProtectedAndPackageVisibility("protected_and_package", true);

    public ProtectedAndPackageVisibility(String name, boolean exposed) {
        super(name, exposed);
    }

    @Override
    public final Integer compareVisibility(DeclarationVisibility other) {
        if (this == other) {
            return 0;
        }
        if (other == UnrelatedVisibility.INSTANCE) {
            return null;
        }
        // read for its class initialisation only
        RankTable ranks = VisibilityTable.RANKS;
        // Only the two lower visibilities rank below this one.
        if (other != LowerVisibility.INSTANCE && other != LowestVisibility.INSTANCE) {
            return -1;
        }
        return 1;
    }

    @Override
    public final String getDisplayName() {
        return "protected/*protected and package*/";
    }

    @Override
    public final DeclarationVisibility getNormalized() {
        return ProtectedVisibility.INSTANCE;
    }
}
