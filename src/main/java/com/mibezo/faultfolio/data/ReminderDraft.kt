package com.mibezo.faultfolio.data

import java.time.LocalDate

/**
 * The user's entry for a new standalone reminder. [dueOn] is a local ISO date (YYYY-MM-DD).
 */
data class ReminderDraft(
    val title: String = "",
    val dueOn: String = LocalDate.now().plusDays(7).toString(),
    val caseId: String? = null, // optional case link
)
