package com.mibezo.faultfolio.data

// Fetches every row of evidence_files.
internal suspend fun FaultfolioRepository.fetchEvidenceFiles(): List<EvidenceRow> =
    client.from("evidence_files")
        .select()
        .execute()
        .decodeList<EvidenceRow>()
