/*
 * Describes one reminder record, mapping snake_case JSON keys to properties; done defaults to
 * false, and the case and vehicle links are optional.
 */
package com.mibezo.faultfolio.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReminderRow(
    val id: String,
    val title: String,
    @SerialName("due_on") val dueOn: String,
    val done: Boolean = false,
    @SerialName("case_id") val caseId: String? = null,
    @SerialName("vehicle_id") val vehicleId: String? = null
)
