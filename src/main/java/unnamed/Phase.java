/*
 * Pipeline subclass that declares eighteen phase constants and reports itself enabled for every
 * variant.
 */
package unnamed;

public final class Phase extends PhasedPipeline {

	/**
	 * Several constants share a display name: there are three "Before", four "State", two "After",
	 * two "Transform" and two "Receive" phases. Each constant is still a separate instance.
	 */
	public static final Phase2 BEFORE_FIRST = new Phase2("Before", (byte) 2);

	public static final Phase2 STATE_FIRST = new Phase2("State", (byte) 2);

	public static final Phase2 AFTER_FIRST = new Phase2("After", (byte) 2);

	public static final Phase2 BEFORE_SECOND = new Phase2("Before", (byte) 2);

	public static final Phase2 STATE_SECOND = new Phase2("State", (byte) 2);

	public static final Phase2 TRANSFORM = new Phase2("Transform", (byte) 2);

	public static final Phase2 RENDER = new Phase2("Render", (byte) 2);

	public static final Phase2 SEND = new Phase2("Send", (byte) 2);

	public static final Phase2 RECEIVE = new Phase2("Receive", (byte) 2);

	public static final Phase2 PARSE = new Phase2("Parse", (byte) 2);

	public static final Phase2 TRANSFORM_SECOND = new Phase2("Transform", (byte) 2);

	public static final Phase2 STATE_THIRD = new Phase2("State", (byte) 2);

	public static final Phase2 AFTER_SECOND = new Phase2("After", (byte) 2);

	public static final Phase2 BEFORE_THIRD = new Phase2("Before", (byte) 2);

	public static final Phase2 STATE_FOURTH = new Phase2("State", (byte) 2);

	public static final Phase2 MONITORING = new Phase2("Monitoring", (byte) 2);

	public static final Phase2 ENGINE = new Phase2("Engine", (byte) 2);

	public static final Phase2 RECEIVE_SECOND = new Phase2("Receive", (byte) 2);

	/**
	 * Read only in isEnabled, where every value, including the default branch, returns true.
	 */
	public final byte variant;

	public Phase(Phase2[] ums, byte variant) {
		super(ums);
		this.variant = variant;
	}

	@Override
	public final boolean isEnabled() {
		// All four branches return true, so the variant never disables the phase.
		switch (variant) {
			case 0: return true;
			case 1: return true;
			case 2: return true;
			default: return true;
		}
	}
}
