package com.mibezo.faultfolio.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A single event recorded against a case. Serialized names follow the
 * snake_case column names.
 */
@Serializable
data class CaseEventRow(
    val id: String,
    @SerialName("case_id") val caseId: String,
    val kind: String,
    val source: String,
    @SerialName("occurred_on") val occurredOn: String,
    val title: String,
    val detail: String? = null,
    val mileage: Int? = null,
    @SerialName("garage_name") val garageName: String? = null,
    @SerialName("fault_codes") val faultCodes: List<String> = emptyList(),
    @SerialName("cost_pence") val costPence: Int? = null,
    @SerialName("created_at") val createdAt: String = "",
)
