// Stand-in for supabase-kt's auth plugin key (see io/github/jan/supabase/SupabaseClient.kt).
package io.github.jan.supabase.gotrue

import io.github.jan.supabase.SupabasePluginProvider

object GoTrue : SupabasePluginProvider {
    override val key = "auth"
}
