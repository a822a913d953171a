/*
 * Builds a single shared backend client on first use and installs the auth, database, storage and
 * function-call plugins. Reading client throws unless both constants are non-blank, so callers
 * should check isConfigured first.
 */
package com.mibezo.faultfolio.data

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.functions.Functions
import io.github.jan.supabase.gotrue.GoTrue
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.storage.Storage

private const val SUPABASE_URL = "https://backend.example"
private const val SUPABASE_PUBLISHABLE_KEY = "YOUR_SUPABASE_PUBLISHABLE_KEY"

object SupabaseProvider {
    /**
     * Built lazily on first read; if error() throws, lazy caches nothing, so each later read runs
     * the check again.
     */
    val client: SupabaseClient by lazy {
        if (!isConfigured) {
            error("Faultfolio backend configuration is missing.")
        } else {
            createSupabaseClient(
                    supabaseUrl = SUPABASE_URL,
                    supabaseKey = SUPABASE_PUBLISHABLE_KEY
            ) {
                install(GoTrue)
                install(Postgrest)
                install(Storage)
                install(Functions)
            }
        }
    }

    val isConfigured: Boolean
        get() = SUPABASE_URL.isNotBlank() &&
            SUPABASE_PUBLISHABLE_KEY.isNotBlank()
}
