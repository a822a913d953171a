// Stand-in for supabase-kt's edge-functions plugin key; the app installs it but calls no function.
package io.github.jan.supabase.functions

import io.github.jan.supabase.SupabasePluginProvider

object Functions : SupabasePluginProvider {
    override val key = "functions"
}
