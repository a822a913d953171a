package com.mibezo.faultfolio.data

/** The fault form's text fields, as typed. */
data class FaultDraft(
    val title: String = "",
    val description: String = "",
    val category: String = "",
    val severity: String = "",
    val status: String = "",
)
