// Stand-in for supabase-kt's email/password provider (see io/github/jan/supabase/SupabaseClient.kt).
package io.github.jan.supabase.auth.providers.builtin

import kotlinx.serialization.json.JsonObject

object Email {
    class Config {
        var email: String = ""
        var password: String = ""
        /** User metadata sent with a sign-up. */
        var data: JsonObject? = null
    }
}
