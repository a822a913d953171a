/*
 * Runs one of two suspend blocks that take a scope and a continuation. Block 0 animates an
 * AnimatedValue to 1 or 0 depending on enabled and then calls onFinished. Block 1 takes a pending
 * PressStart from a MutableRef and emits a PressRelease when enabled, or a PressCancel otherwise,
 * to an optional sink. It then clears the ref. Each constructor fixes caseIndex and fills the
 * fields its block reads. create rebuilds the same kind of task for a new continuation, and invoke
 * starts that copy.
 */
package unnamed

// Two suspend blocks in one class; caseIndex picks the block that runs.
class ToggleSuspendTask : SuspendLambdaBase, Callback2 {

    // Set before the body suspends, so the next resume takes the resume branch.
    @JvmField
    var started: Boolean = false

    /**
     * 0 when built by the animation constructor, 1 when built by the press constructor.
     */
    @JvmField
    val caseIndex: Byte

    /**
     * A MotionSpec in block 0 and a MutableRef in block 1.
     */
    @JvmField
    val argument: Any?

    @JvmField
    val enabled: Boolean

    /**
     * A Callback0 in block 0 and a nullable InteractionSink in block 1.
     */
    @JvmField
    val listener: Any?

    @JvmField
    var subject: Any? = null

    /**
     * Here subject holds the animated value from the start. In block 1 it is set only just before
     * suspending.
     */
    constructor(
        animated: AnimatedValue,
        enabled: Boolean,
        spec: MotionSpec,
        onFinished: Callback0,
        completion: ContinuationHandle?,
    ) : super(2, completion) {
        caseIndex = 0
        subject = animated
        this.enabled = enabled
        argument = spec
        listener = onFinished
    }

    constructor(
        state: MutableRef,
        enabled: Boolean,
        sink: InteractionSink?,
        completion: ContinuationHandle?,
    ) : super(2, completion) {
        caseIndex = 1
        argument = state
        this.enabled = enabled
        listener = sink
    }

    /**
     * The scope argument o is not used. The copy is built only from this task's fields and the new
     * continuation.
     */
    override fun create(o: Any?, j: ContinuationHandle?): ContinuationHandle {
        val caseIndex = this.caseIndex
        val listener = this.listener
        val argument = this.argument
        return when (caseIndex.toInt()) {
            0 -> {
                val animated = this.subject as AnimatedValue
                val spec = argument as MotionSpec
                val onFinished = listener as Callback0
                ToggleSuspendTask(animated, enabled, spec, onFinished, j)
            }

            else -> ToggleSuspendTask(argument as MutableRef, enabled, listener as InteractionSink?, j)
        }
    }

    /**
     * The scope is cast and forwarded to create, which ignores it.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val caseIndex = this.caseIndex
        val unit = UnitValue.INSTANCE
        val scope = o as ScopeHandle
        val completion = o1 as ContinuationHandle
        return when (caseIndex.toInt()) {
            0 -> (create(scope, completion) as ToggleSuspendTask).invokeSuspend(unit)
            else -> (create(scope, completion) as ToggleSuspendTask).invokeSuspend(unit)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val caseIndex = this.caseIndex
        val unit: Any? = UnitValue.INSTANCE
        val listener = this.listener
        val enabled = this.enabled
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val argument = this.argument
        return when (caseIndex.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val animated = this.subject as AnimatedValue
                    // enabled true targets 1.0 and false targets 0.0. The value is boxed to match
                    // the call's nullable parameter.
                    val targetValue = if (enabled) 1.0F else 0.0F
                    val boxedTarget: Float? = targetValue
                    val spec = argument as MotionSpec
                    this.started = true
                    // If the animation suspends, onFinished runs only after the resume; otherwise
                    // it runs immediately below.
                    if (AnimatedValue.animateToWithDefaults(animated, boxedTarget, spec, null, this, 12) === suspended) {
                        return suspended
                    }
                }
                (listener as Callback0).invoke()
                unit
            }

            else -> {
                var state = argument as MutableRef
                val started = this.started
                if (started) {
                    if (!started) {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    state = this.subject as MutableRef
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    // With no pending press (the ref holds null), the block ends with Unit and
                    // leaves the ref untouched.
                    val press = state.getValue() as PressStart? ?: return unit
                    val sink = listener as InteractionSink?
                    val interaction: InteractionEvent = if (enabled) {
                        PressRelease(press)
                    } else {
                        PressCancel(press)
                    }
                    // Without a sink nothing is emitted, but the ref is still cleared below.
                    if (sink != null) {
                        // The ref is stored in subject so the resume branch can read it back and
                        // clear it.
                        this.subject = state
                        this.started = true
                        if (sink.emit(interaction, this) === suspended) {
                            return suspended
                        }
                    }
                }
                // Reached after a direct emit, after a resumed emit, or when there is no sink. In
                // each case the pending press is dropped.
                state.setValue(null)
                unit
            }
        }
    }
}
