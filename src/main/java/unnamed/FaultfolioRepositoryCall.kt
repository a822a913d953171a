package unnamed

import com.mibezo.faultfolio.data.FaultDraft
import com.mibezo.faultfolio.data.FaultfolioRepository

/**
 * One repository write, picked by [kind]: 0 adds an owner note, 1 updates the next action,
 * anything else updates the fault case from a [FaultDraft].
 */
public class FaultfolioRepositoryCall private constructor(
    private val kind: Int,
    private val repository: FaultfolioRepository,
    private val caseId: String,
    private val detail: String,
    private val argument: Any?,
) : suspend () -> Unit {

    public constructor(
        repository: FaultfolioRepository,
        caseId: String,
        draft: FaultDraft,
        detail: String,
    ) : this(2, repository, caseId, detail, draft)

    /**
     * The kind byte selects the write; 0 expects an Int or null, 1 a String, others a FaultDraft.
     */
    public constructor(
        repository: FaultfolioRepository,
        caseId: String,
        detail: String,
        argument: Any?,
        kind: Byte,
    ) : this(kind.toInt(), repository, caseId, detail, argument)

    /**
     * A wrong argument type for the chosen kind fails here with a cast exception.
     */
    override suspend fun invoke() {
        when (kind) {
            0 -> repository.addOwnerNote(caseId, detail, argument as Int?)
            1 -> repository.updateNextAction(caseId, detail, argument as String)
            else -> repository.updateFaultCase(caseId, argument as FaultDraft, detail)
        }
    }
}
