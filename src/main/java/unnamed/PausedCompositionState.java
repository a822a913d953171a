package unnamed;

/**
 * Phases of a paused composition. Declaration order fixes each constant's ordinal.
 */
public enum PausedCompositionState {
    Invalid,
    Cancelled,
    InitialPending,
    RecomposePending,
    Recomposing,
    ApplyPending,
    Applied
}
