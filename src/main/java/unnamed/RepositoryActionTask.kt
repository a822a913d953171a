/*
 * Runs one of six suspend blocks chosen by caseIndex, each passing receiver, argument and extra
 * into one suspending call. Block 0 launches an input session, blocks 1–4 add a garage visit,
 * create a reminder, upload evidence or create a fault case through the repository, and block 5
 * calls SessionRunner.runWith. invoke copies the task through create with the caller's
 * continuation and starts the copy's invokeSuspend. On first entry invokeSuspend makes the call.
 * Once started is true, a later entry only checks the resumed outcome. Blocks 0–4 finish with
 * Unit, and block 5 finishes with the call's own result.
 */
package unnamed

import com.mibezo.faultfolio.data.AccountSnapshot
import com.mibezo.faultfolio.data.FaultCaseRow
import com.mibezo.faultfolio.data.FaultDraft
import com.mibezo.faultfolio.data.FaultfolioRepository
import com.mibezo.faultfolio.data.GarageVisitDraft
import com.mibezo.faultfolio.data.ReminderDraft
import com.mibezo.faultfolio.data.VehicleRow

// One suspend body class for several blocks; caseIndex picks the block that runs.
class RepositoryActionTask(
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
    @JvmField val extra: Any?,
    completion: ContinuationHandle?,
    @JvmField val caseIndex: Byte,
) : SuspendLambdaBase(1, completion), Callback1 {

    // Set before the body suspends, so the next resume takes the resume branch.
    @JvmField
    var started: Boolean = false

    /**
     * Treats its single argument as the completion. Every caseIndex takes the same path: a fresh
     * copy from create runs invokeSuspend with Unit, so this instance's started flag is left as it
     * was.
     */
    override fun invoke(o: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val completion = o as ContinuationHandle
        return when (caseIndex.toInt()) {
            0 -> (create(completion) as RepositoryActionTask).invokeSuspend(unit)
            1 -> (create(completion) as RepositoryActionTask).invokeSuspend(unit)
            2 -> (create(completion) as RepositoryActionTask).invokeSuspend(unit)
            3 -> (create(completion) as RepositoryActionTask).invokeSuspend(unit)
            4 -> (create(completion) as RepositoryActionTask).invokeSuspend(unit)
            else -> (create(completion) as RepositoryActionTask).invokeSuspend(unit)
        }
    }

    /**
     * Builds a new task with the same receiver, argument, extra and caseIndex, bound to the given
     * completion. The casts check each field against the type its block expects, so a mismatched
     * field throws a ClassCastException here rather than inside invokeSuspend.
     */
    override fun create(completion: ContinuationHandle?): ContinuationHandle {
        val extra = this.extra
        val argument = this.argument
        val receiver = this.receiver
        return when (caseIndex.toInt()) {
            0 -> RepositoryActionTask(receiver as InputSessionController, argument as TextValue, extra as InputOptions, completion, 0)
            1 -> RepositoryActionTask(receiver as FaultfolioRepository, argument as String, extra as GarageVisitDraft, completion, 1)
            2 -> RepositoryActionTask(receiver as FaultfolioRepository, argument as ReminderDraft, extra as AccountSnapshot, completion, 2)
            3 -> RepositoryActionTask(receiver as FaultfolioRepository, argument as FaultCaseRow, extra as EvidenceUpload, completion, 3)
            4 -> RepositoryActionTask(receiver as FaultfolioRepository, argument as VehicleRow, extra as FaultDraft, completion, 4)
            else -> RepositoryActionTask(receiver as SessionRunner, argument as SessionTarget, extra as Callback2, completion, 5)
        }
    }

    /**
     * Returns SuspendState.COROUTINE_SUSPENDED when the called function suspends. The later resume
     * enters again with the outcome in o, and because started is then true, only throwOnFailure
     * runs.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val unit: Any? = UnitValue.INSTANCE
        val extra = this.extra
        val argument = this.argument
        val receiver = this.receiver
        val suspended = SuspendState.COROUTINE_SUSPENDED
        return when (caseIndex.toInt()) {
            0 -> {
                var result: Any? = unit
                val started = this.started
                if (started) {
                    if (started) {
                        // Resume: a failure carried in o is rethrown; otherwise the block ends
                        // with Unit.
                        ResultChecks.throwOnFailure(o)
                    } else {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    // First entry: the start value is checked for a failure before any work is
                    // done.
                    ResultChecks.throwOnFailure(o)
                    val controller = receiver as InputSessionController
                    val value = argument as TextValue
                    val options = extra as InputOptions
                    // Must come before the call. Because this task is passed as the continuation,
                    // the callee may resume it, and a resume that found started false would make
                    // the call a second time.
                    this.started = true
                    // Only the suspension marker is passed on. Any other return value is dropped
                    // and the block yields Unit.
                    if (InputSessions.launchSession(controller, value, options, this) === suspended) {
                        result = suspended
                    }
                }
                result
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
                    val repository = receiver as FaultfolioRepository
                    val caseId = argument as String
                    val draft = extra as GarageVisitDraft
                    this.started = true
                    // The case id and draft go to the repository unchanged. Its result is handled
                    // the same way as in block 0.
                    if (repository.addGarageVisit(caseId, draft, this) === suspended) {
                        result = suspended
                    }
                }
                result
            }

            2 -> {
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
                    val draft = argument as ReminderDraft
                    // A snapshot with no vehicle gives a null vehicleId, so the reminder is
                    // created without one. For example, vehicle == null leads to
                    // createReminder(draft, null, this).
                    val vehicle = (extra as AccountSnapshot).vehicle
                    val vehicleId = if (vehicle != null) vehicle.id else null
                    this.started = true
                    if (repository.createReminder(draft, vehicleId, this) === suspended) {
                        result = suspended
                    }
                }
                result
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
                    // Only the case row's id is sent. The upload is split into name, content type
                    // and data for the repository call.
                    val caseId = (argument as FaultCaseRow).id
                    val upload = extra as EvidenceUpload
                    val name = upload.name
                    val contentType = upload.contentType
                    val data = upload.data
                    this.started = true
                    if (repository.uploadEvidence(caseId, name, contentType, data, this) === suspended) {
                        result = suspended
                    }
                }
                result
            }

            4 -> {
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
                    val vehicle = argument as VehicleRow
                    val draft = extra as FaultDraft
                    this.started = true
                    // The vehicle row and fault draft are passed as is. As in the other repository
                    // blocks, only the marker is passed on.
                    if (repository.createFaultCase(vehicle, draft, this) === suspended) {
                        result = suspended
                    }
                }
                result
            }

            else -> {
                val started = this.started
                var result: Any?
                if (started) {
                    if (started) {
                        ResultChecks.throwOnFailure(o)
                        // Unlike blocks 0–4, this block gives back the value it was resumed with
                        // as its own result.
                        result = o
                    } else {
                        StateChecks.fail("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    ResultChecks.throwOnFailure(o)
                    val runner = receiver as SessionRunner
                    val target = argument as SessionTarget
                    val block = extra as Callback2
                    this.started = true
                    // The runWith result is returned as is, whether or not it is the suspension
                    // marker. The comparison below leaves it unchanged.
                    result = runner.runWith(target, block, this)
                    if (result === suspended) {
                        result = suspended
                    }
                }
                result
            }
        }
    }
}
