/*
 * Holds one fault case for a vehicle as a kotlinx.serialization data class, mapping snake_case
 * keys in the serialized form onto camelCase properties. Dates, severity and status stay plain
 * strings, so nothing is parsed or checked here.
 */
package com.mibezo.faultfolio.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from the input, with lists decoding as empty and
 * recurrenceCount as zero. The eight fields without defaults, from id through firstNoticedOn, must
 * be present or decoding fails.
 */
@Serializable
data class FaultCaseRow(
    val id: String,
    @SerialName("vehicle_id")
    val vehicleId: String,
    val title: String,
    val description: String,
    val category: String,
    val severity: String,
    val status: String,
    @SerialName("first_noticed_on")
    val firstNoticedOn: String,
    @SerialName("first_noticed_mileage")
    val firstNoticedMileage: Int? = null,
    val conditions: List<String> = emptyList(),
    @SerialName("warning_lights")
    val warningLights: List<String> = emptyList(),
    @SerialName("fault_codes")
    val faultCodes: List<String> = emptyList(),
    @SerialName("safety_flags")
    val safetyFlags: List<String> = emptyList(),
    @SerialName("next_action")
    val nextAction: String? = null,
    @SerialName("next_action_due_on")
    val nextActionDueOn: String? = null,
    val outcome: String? = null,
    @SerialName("outcome_confirmed_on")
    val outcomeConfirmedOn: String? = null,
    @SerialName("recurrence_count")
    val recurrenceCount: Int = 0,
    @SerialName("created_at")
    val createdAt: String = "",
    @SerialName("updated_at")
    val updatedAt: String = "",
)
