// Stand-in for supabase-kt's auth client (see io/github/jan/supabase/SupabaseClient.kt): email and
// password accounts, the device's session, a profile row made at sign-up.
package io.github.jan.supabase.auth

import io.github.jan.supabase.RestException
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.SupabaseStandIn
import io.github.jan.supabase.auth.providers.builtin.Email
import java.util.UUID
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private const val MIN_PASSWORD_LENGTH = 8
private val EMAIL_FORMAT = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

enum class SignOutScope { LOCAL }

class UserInfo(val id: String)

class UserSession(val user: UserInfo?)

val SupabaseClient.auth: Auth
    get() {
        requirePlugin("auth")
        return Auth
    }

object Auth {
    private val server = SupabaseStandIn

    /** The stored session is held in memory, so it is ready at once. */
    suspend fun awaitInitialization() = Unit

    fun currentSessionOrNull(): UserSession? = synchronized(server) {
        val user = server.sessionUserId?.let { server.users[it] } ?: return null
        UserSession(UserInfo(user.id))
    }

    suspend fun signInWith(provider: Email, config: Email.Config.() -> Unit) = synchronized(server) {
        server.requireReachable()
        val input = Email.Config().apply(config)
        val user = server.users.values.firstOrNull { it.email.equals(input.email, ignoreCase = true) }
        if (user == null || user.password != input.password) throw RestException("Invalid login credentials")
        server.sessionUserId = user.id
    }

    /** Email confirmation is off: the new account is signed in at once. */
    suspend fun signUpWith(provider: Email, config: Email.Config.() -> Unit) = synchronized(server) {
        server.requireReachable()
        val input = Email.Config().apply(config)
        if (!EMAIL_FORMAT.matches(input.email)) {
            throw RestException("Unable to validate email address: invalid format")
        }
        if (input.password.length < MIN_PASSWORD_LENGTH) {
            throw RestException("Password should be at least $MIN_PASSWORD_LENGTH characters.")
        }
        if (server.users.values.any { it.email.equals(input.email, ignoreCase = true) }) {
            throw RestException("User already registered")
        }
        val user = SupabaseStandIn.User(UUID.randomUUID().toString(), input.email.lowercase(), input.password)
        server.users[user.id] = user
        // The database trigger that gives every new user a profile row.
        val displayName = input.data?.get("display_name") ?: JsonPrimitive("")
        server.rows("profiles") += server.withDefaults(
            JsonObject(mapOf("id" to JsonPrimitive(user.id), "display_name" to displayName)),
        )
        server.sessionUserId = user.id
    }

    suspend fun signOut(scope: SignOutScope = SignOutScope.LOCAL) = synchronized(server) {
        server.sessionUserId = null
    }
}
