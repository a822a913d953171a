/*
 * Reads vehicles through the injected client in one query and decodes the response as VehicleRow
 * values.
 */
package com.mibezo.faultfolio.data

import unnamed.RestClient

// Fetches every row of `vehicles`.
internal class FetchVehicles
constructor(private val client: RestClient) {
    suspend operator fun invoke(): List<VehicleRow> =
        client.from("vehicles").select().execute().decodeList<VehicleRow>()
}
