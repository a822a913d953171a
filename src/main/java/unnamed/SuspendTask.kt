/*
 * Runs one of five suspend blocks chosen by caseIndex. Block 0 shows a floating ActionMode toolbar
 * and waits for its session to complete. Block 1 hands an input value to the controller together
 * with its enabled flag. Block 2 publishes a HostedSession as the host's current session while
 * awaiting the session's completion. Blocks 3 and 4 delete evidence or save a vehicle through the
 * repository. invoke copies the task through create and starts the copy. Blocks 0 and 2 catch a
 * failure from the wait, run their cleanup once the wait ends, and rethrow the failure afterwards.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.View

import com.mibezo.faultfolio.data.EvidenceRow
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.VehicleDraft

// One suspend body class for several blocks; caseIndex picks the block that runs.
class SuspendTask(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    completion: ContinuationHandle?,
    @JvmField val caseIndex: Byte,
) : SuspendLambdaBase(1, completion), Callback1 {

    // Set before the body suspends, so the next resume takes the resume branch.
    @JvmField
    var started: Boolean = false

    /**
     * Every caseIndex follows the same path: a fresh copy bound to the given completion runs
     * invokeSuspend with Unit.
     */
    override fun invoke(o: Any?): Any? {
        val caseIndex = this.caseIndex
        val unit = UnitValue.INSTANCE
        val completion = o as ContinuationHandle
        return when (caseIndex.toInt()) {
            0 -> (create(completion) as SuspendTask).invokeSuspend(unit)
            1 -> (create(completion) as SuspendTask).invokeSuspend(unit)
            2 -> (create(completion) as SuspendTask).invokeSuspend(unit)
            3 -> (create(completion) as SuspendTask).invokeSuspend(unit)
            else -> (create(completion) as SuspendTask).invokeSuspend(unit)
        }
    }

    /**
     * The casts check each field against the type its block expects before the copy is built.
     */
    override fun create(completion: ContinuationHandle?): ContinuationHandle {
        val caseIndex = this.caseIndex
        val argument = this.argument
        val receiver = this.receiver
        return when (caseIndex.toInt()) {
            0 -> SuspendTask(receiver as ActionModeToolbar, argument as ToolbarRequest, completion, 0)
            1 -> SuspendTask(receiver as InputSessionController, argument as TextValue, completion, 1)
            2 -> SuspendTask(receiver as SessionHost, argument as HostedSession, completion, 2)
            3 -> SuspendTask(receiver as FaultfolioRepository, argument as EvidenceRow, completion, 3)
            else -> SuspendTask(receiver as FaultfolioRepository, argument as VehicleDraft, completion, 4)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val caseIndex = this.caseIndex
        val unit: Any? = UnitValue.INSTANCE
        val argument = this.argument
        val receiver = this.receiver
        val suspended = SuspendState.COROUTINE_SUSPENDED
        return when (caseIndex.toInt()) {
            0 -> {
                // The toolbar, its state and its view are read on every entry, because the cleanup
                // after a resume needs them as much as the first run does.
                val toolbar = receiver as ActionModeToolbar
                val toolbarState = toolbar.toolbarState
                val view: View = toolbar.view
                val started = this.started
                var failure: Throwable? = null
                if (started) {
                    if (!started) {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A resumed failure is held in failure instead of thrown, so the toolbar is
                    // still torn down before it propagates.
                    try {
                        ResultChecks.throwOnFailure(o)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val session = ToolbarSession()
                    val request = argument as ToolbarRequest
                    // The spec bundles the session, two ToolbarAction objects built from the same
                    // toolbar and request (told apart by their last argument), and the view.
                    var spec = ActionModeCallbackSpec(
                        session,
                        ToolbarAction(toolbar, request, 0),
                        ToolbarAction(toolbar, request, 1),
                        view,
                    )
                    // An optional decorator may replace the spec. A null result keeps the
                    // undecorated spec, and a result of another type fails the cast.
                    val decorator = toolbar.callbackDecorator
                    if (decorator != null) {
                        val decorated = decorator.invoke(spec) as ActionModeCallbackSpec?
                        if (decorated != null) {
                            spec = decorated
                        }
                    }
                    val handler: Handler? = view.handler
                    // The action mode starts directly only when the current thread's looper is the
                    // view handler's looper; otherwise the show is posted. A view with no handler
                    // gives null here, which matches only a thread that has no looper.
                    if (Looper.myLooper() !== handler?.looper) {
                        // Each show gets a runnable for its own spec and session, kept on the toolbar
                        // so the cleanup below can remove it with removeCallbacks.
                        val showRunnable = ShowActionModeRunnable(toolbar, spec, session, 0)
                        toolbar.showRunnable = showRunnable
                        view.post(showRunnable)
                    } else {
                        // If the view declines to start a floating mode, the block returns Unit at
                        // once, without waiting and without the cleanup below.
                        val actionMode = view.startActionMode(
                            FloatingCallback(spec),
                            ActionMode.TYPE_FLOATING
                        ) ?: return unit
                        // Kept on the toolbar so the cleanup can finish this mode.
                        toolbar.actionMode = actionMode
                    }
                    try {
                        this.started = true
                        // Awaiting the session's completion is the suspension point. Any result
                        // other than the marker is mapped to Unit, so only the marker causes the
                        // early return.
                        val result = session.completion.await(this)
                        if ((if (result !== suspended) unit else result) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Cleanup after the wait, reached both on normal completion and on a caught
                // failure. The state is cleared first, then the mode is hidden using the same
                // looper test as the show.
                toolbarState.clear()
                val currentHandler: Handler? = view.handler
                if (Looper.myLooper() !== currentHandler?.looper) {
                    // The hide runnable is created once, cached on the toolbar, and reposted by
                    // later hides.
                    var hideRunnable = toolbar.hideRunnable
                    if (hideRunnable == null) {
                        hideRunnable = ToolbarTask(toolbar, 3)
                        toolbar.hideRunnable = hideRunnable
                    }
                    view.post(hideRunnable)
                } else {
                    // On the looper thread the mode is finished directly. If it was only posted
                    // and never started, actionMode is null and nothing happens.
                    toolbar.actionMode?.finish()
                }
                // Removes a show that was posted but has not yet run, so it cannot open the
                // toolbar after this cleanup.
                toolbar.showRunnable?.let { view.removeCallbacks(it) }
                toolbar.actionMode = null
                // The failure is rethrown only after the toolbar is hidden and its references are
                // released.
                if (failure != null) {
                    throw failure
                }
                unit
            }

            1 -> {
                var result: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val controller = receiver as InputSessionController
                    val value = argument as TextValue
                    // The controller's enabled flag is read once, on first entry, and passed with
                    // the value.
                    val enabled = controller.config.enabled
                    this.started = true
                    if (controller.handleValue(value, enabled, this) === suspended) {
                        result = suspended
                    }
                }
                result
            }

            2 -> {
                val session = argument as HostedSession
                // currentSession is read on every entry so that it can be reset to null after a
                // resume.
                val currentSession = (receiver as SessionHost).currentSession
                val started = this.started
                var failure: Throwable? = null
                if (started) {
                    if (!started) {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ResultChecks.throwOnFailure(o)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    try {
                        // The session is published before the wait. If setValue itself throws, the
                        // failure is caught and the reset below still runs.
                        currentSession.setValue(session)
                        this.started = true
                        val result = session.completion.await(this)
                        if ((if (result !== suspended) unit else result) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // Runs whether the wait returned or failed, so the host never keeps pointing at a
                // finished session.
                currentSession.setValue(null)
                if (failure != null) {
                    throw failure
                }
                unit
            }

            3 -> {
                var result: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val repository = receiver as FaultfolioRepository
                    val row = argument as EvidenceRow
                    this.started = true
                    // Only the suspension marker is passed on. Any other repository result becomes
                    // Unit.
                    if (repository.deleteEvidence(row, this) === suspended) {
                        result = suspended
                    }
                }
                result
            }

            else -> {
                var result: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val repository = receiver as FaultfolioRepository
                    val draft = argument as VehicleDraft
                    this.started = true
                    // Same pattern as block 3: the draft goes to the repository, and only the
                    // marker is returned early.
                    if (repository.saveVehicle(draft, this) === suspended) {
                        result = suspended
                    }
                }
                result
            }
        }
    }
}
