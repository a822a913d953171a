/*
 * Defines the fixed string values for an event's kind and maps each value to a display label;
 * labels are matched by exact, case-sensitive string comparison.
 */
package com.mibezo.faultfolio.data

object CaseEventKind {
    const val SYMPTOM = "symptom"
    const val REPAIR_ATTEMPT = "repair-attempt"
    const val QUOTE = "quote"
    const val DIAGNOSTIC_SCAN = "diagnostic-scan"
    const val CONFIRMED_FIX = "confirmed-fix"
    const val PART_REPLACED = "part-replaced"
    const val RECURRENCE = "recurrence"
    const val GARAGE_VISIT = "garage-visit"
    /**
     * NOTE has no branch of its own in label, so it reaches the else branch and gets "Note", the
     * same as any unrecognised string.
     */
    const val NOTE = "note"

    /** Display label for a kind; unknown kinds show as "Note". */
    fun label(kind: String): String = when (kind) {
        SYMPTOM -> "Symptom"
        REPAIR_ATTEMPT -> "Repair attempt"
        QUOTE -> "Quote"
        DIAGNOSTIC_SCAN -> "Diagnostic scan"
        CONFIRMED_FIX -> "Confirmed fix"
        PART_REPLACED -> "Part replaced"
        // The label reads "Problem returned", not a wording of the constant's name.
        RECURRENCE -> "Problem returned"
        GARAGE_VISIT -> "Garage visit"
        else -> "Note"
    }
}
