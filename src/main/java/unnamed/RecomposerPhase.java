package unnamed;

/**
 * Recomposer lifecycle phases. Declaration order fixes each constant's ordinal.
 */
public enum RecomposerPhase {
    Invalid,
    Cancelled,
    InitialPending,
    RecomposePending,
    Recomposing,
    ApplyPending,
    Applied
}
