package unnamed;

/**
 * Declares three render mode constants with no fields or behavior.
 */
public enum RenderMode {
    RENDER_OVERRIDE,
    RENDER_OPEN,
    RENDER_OPEN_OVERRIDE
}
