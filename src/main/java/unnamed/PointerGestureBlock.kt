/*
 * Runs one round of a gesture on a pointer-input scope, choosing the behaviour from a mode fixed
 * at construction. The private constructor keeps six untyped slots, each public constructor fills
 * them in a fixed order, and invoke casts them back in that same order, so both sides must agree
 * on it. Mode 0 passes the first down and all its slots to DownGestureHandler. Mode 1 launches its
 * press and end blocks on the given launch scope, chained behind a reset job.
 */
package unnamed

/**
 * Pointer handler with two modes. Mode 0 waits for the first down in the initial pass and hands it
 * to [DownGestureHandler]. Mode 1 runs one press gesture: reset, press, release or cancel, then tap.
 */
public class PointerGestureBlock private constructor(
    private val mode: Int,
    private val downState: DownState?,
    private val scopeOrConfig: Any,
    private val startOrPress: Any,
    private val moveOrTap: Any,
    private val endOrPressScope: Any,
) : suspend (PointerScope) -> Unit {

    /**
     * This mode 0 constructor always supplies a non-null downState, which the cast in invoke
     * depends on.
     */
    public constructor(
        downState: DownState,
        downConfig: DownConfig,
        downStartListener: DownStartListener,
        downMoveListener: DownMoveListener,
        downEndCallback: CallbackBlock,
    ) : this(0, downState, downConfig, downStartListener, downMoveListener, downEndCallback)

    /**
     * Mode 1 leaves downState null and reuses the slots for the launch scope, press handler, tap
     * handler and press scope, in that order.
     */
    public constructor(
        launchScope: LaunchScope,
        pressHandler: PressHandler,
        tapHandler: TapHandler,
        pressScope: PressScope,
    ) : this(1, null, launchScope, pressHandler, tapHandler, pressScope)

    override suspend fun invoke(scope: PointerScope) {
        when (mode) {
            0 -> {
                val initialState = TapGestures.awaitDown(scope, false, PointerPass.Initial)
                DownGestureHandler.handle(
                    scope,
                    initialState,
                    downState as DownState,
                    scopeOrConfig as DownConfig,
                    startOrPress as DownStartListener,
                    moveOrTap as DownMoveListener,
                    endOrPressScope as CallbackBlock,
                )
            }

            else -> {
                val launchScope = scopeOrConfig as LaunchScope
                val pressScope = endOrPressScope as PressScope
                // The reset block starts UNDISPATCHED, so it begins running before the down is
                // awaited. Every later press or end block is launched through launchAfterReset
                // with this job.
                val resetJob = AsyncCalls.launch(
                    launchScope,
                    start = LaunchStart.UNDISPATCHED,
                    block = PressResetBlock(pressScope, null, 0),
                )
                val down = TapGestures.awaitDown(scope)
                // The down is consumed before any press callback is launched.
                down.consume()
                val pressHandler = startOrPress as PressHandler
                // The press callback runs only for a real handler, and the noPressGesture sentinel
                // is compared by identity.
                if (pressHandler !== TapGestures.noPressGesture) {
                    TapGestures.launchAfterReset(
                        launchScope,
                        resetJob,
                        PressCallbackBlock(pressHandler, pressScope, down, null, 22),
                    )
                }
                val up = TapGestures.awaitRelease(scope, PointerPass.Main)
                // A null result from awaitRelease launches the end block with 0 and fires no tap.
                // A release launches the end block with 1 and then passes the up position to the
                // tap handler.
                if (up == null) {
                    TapGestures.launchAfterReset(launchScope, resetJob, PressEndBlock(pressScope, null, 0))
                } else {
                    up.consume()
                    TapGestures.launchAfterReset(launchScope, resetJob, PressEndBlock(pressScope, null, 1))
                    (moveOrTap as TapHandler).invoke(PackedOffset(up.position))
                }
            }
        }
    }
}
