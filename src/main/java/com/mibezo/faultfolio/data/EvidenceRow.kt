package com.mibezo.faultfolio.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One evidence_files row: a stored object in the evidence bucket and what it is. */
@Serializable
data class EvidenceRow(
    val id: String,
    @SerialName("case_id") val caseId: String,
    @SerialName("event_id") val eventId: String? = null,
    @SerialName("storage_path") val storagePath: String,
    @SerialName("original_name") val originalName: String,
    @SerialName("mime_type") val mimeType: String,
    @SerialName("byte_size") val byteSize: Long,
    val kind: String,
    @SerialName("created_at") val createdAt: String = "",
)
