/*
 * Runs one unfiltered query on fault_cases through the injected client and decodes the response as
 * FaultCaseRow values.
 */
package com.mibezo.faultfolio.data

import unnamed.RestClient

// Fetches every row of fault_cases.
internal class FetchFaultCases
constructor(private val client: RestClient) {
    suspend operator fun invoke(): List<FaultCaseRow> =
        client.from("fault_cases").select().execute().decodeList<FaultCaseRow>()
}
