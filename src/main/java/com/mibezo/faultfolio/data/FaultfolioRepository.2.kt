package com.mibezo.faultfolio.data

import java.time.LocalDate

internal val ALLOWED_EVIDENCE_MIME_TYPES = setOf(
    "image/jpeg",
    "image/png",
    "image/webp",
    "application/pdf",
    "audio/mpeg",
    "audio/mp4",
    "audio/webm",
)

/**
 * 25 MiB, i.e. 25 * 1024 * 1024 = 26,214,400 bytes.
 */
private const val MAX_EVIDENCE_BYTES = 25 * 1024 * 1024
private const val EVIDENCE_BUCKET = "vehicle-evidence"
private const val MIN_TITLE_LENGTH = 3
private const val MAX_TITLE_LENGTH = 160
private const val MAX_GARAGE_LENGTH = 160
private const val MAX_DETAIL_LENGTH = 20_000
private const val MAX_DESCRIPTION_LENGTH = 10_000
private const val MAX_NEXT_ACTION_LENGTH = 500
private const val MAX_OUTCOME_LENGTH = 5_000
private const val MAX_EVENT_TITLE_LENGTH = 200
private const val MAX_REMINDER_TITLE_LENGTH = 200

/**
 * Ties on the timestamp fall back to id, so the same data always lists in the same order; open
 * reminders sort before done ones, earliest due first.
 */
fun AccountSnapshot.inStableOrder(): AccountSnapshot = copy(
    cases = cases.sortedWith(compareByDescending<FaultCaseRow> { it.updatedAt }
        .thenByDescending { it.createdAt }
        .thenBy { it.id }),
    events = events.sortedWith(compareByDescending<CaseEventRow> { it.occurredOn }
        .thenByDescending { it.createdAt }
        .thenBy { it.id }),
    reminders = reminders.sortedWith(compareBy<ReminderRow> { it.done }
        .thenBy { it.dueOn }
        .thenBy { it.id }),
    evidence = evidence.sortedWith(compareByDescending<EvidenceRow> { it.createdAt }.thenBy { it.id }),
)

/**
 * Length is checked after trimming, so "  ab  " fails the minimum of three and the trimmed text is
 * what gets stored.
 */
internal fun requireCaseTitle(value: String): String {
    val text = value.trim()
    require(text.length >= MIN_TITLE_LENGTH) {
        "Give the fault a title of at least $MIN_TITLE_LENGTH characters."
    }
    require(text.length <= MAX_TITLE_LENGTH) {
        "Keep the fault title under $MAX_TITLE_LENGTH characters."
    }
    return text
}

/**
 * Returns the parsed date re-serialised, so only strict ISO dates pass; any parse failure becomes
 * one message naming the field.
 */
internal fun requireIsoDate(value: String, label: String): String {
    val text = value.trim()
    val parsed = runCatching { LocalDate.parse(text).toString() }
        .getOrElse { throw IllegalArgumentException("$label must be a real date in YYYY-MM-DD format.") }
    return parsed
}
