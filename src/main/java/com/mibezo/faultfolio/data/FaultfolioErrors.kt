/*
 * Turns any thrown error into one sentence for the user. Argument and state exceptions that carry
 * text pass through unchanged. Everything else is matched by substring on the lowercased message,
 * in branch order, so the first match wins. Unmatched text is shown raw, and a blank message gives
 * the fallback.
 */
package com.mibezo.faultfolio.data

import java.io.IOException

fun Throwable.faultfolioMessage(
    fallback: String = "Faultfolio could not complete that request."
): String {
    // raw keeps the original case for display, and message is the lowercased copy used only for
    // matching; a null message becomes empty.
    val raw = message?.trim().orEmpty()
    val message = raw.lowercase()
    return when {
        // Checked before the network branch, so an IllegalStateException reading "Request timed
        // out" is shown verbatim rather than as the offline text.
        this is IllegalArgumentException && raw.isNotBlank() -> raw
        this is IllegalStateException && raw.isNotBlank() -> raw
        // Any IOException counts as offline even without a message, and the substring checks catch
        // network faults wrapped in other exception types.
        this is IOException ||
            message.contains("unable to resolve host") ||
            message.contains("failed to connect") ||
            message.contains("timeout") ||
            message.contains("timed out") ||
            message.contains("network is unreachable") ->
            "No usable connection. Faultfolio will sync once you are back online."
        message.contains("invalid login credentials") ->
            "That email and password combination was not recognised."
        message.contains("email not confirmed") ->
            "Confirm your email address from the sign-up message, then sign in again."
        message.contains("over_email_send_rate_limit") ||
            message.contains("email rate limit") ||
            message.contains("only request this after") ->
            "A confirmation email was already requested. Wait about a minute before requesting another, or use Sign in if you have already confirmed your email."
        message.contains("user already registered") ->
            "An account already exists for that email address. Sign in instead."
        message.contains("password should be") ->
            "Choose a longer password — at least 8 characters."
        // A bare "401" anywhere matches, so "HTTP 401 Unauthorized" lands here, while a message
        // that also says "timeout" was already taken by the connection branch.
        message.contains("jwt") || message.contains("401") || message.contains("not authenticated") ->
            "Your session expired. Sign in again to continue."
        message.contains("violates check constraint") || message.contains("violates not-null") ->
            "The backend rejected one of those values. Check the highlighted fields and try again."
        message.contains("violates row-level security") || message.contains("permission denied") ->
            "Your Faultfolio subscription does not currently allow that change. Refresh your access and try again."
        message.contains("duplicate key") ->
            "That record already exists in your Faultfolio account."
        message.contains("payload too large") || message.contains("413") ->
            "That file is too large for Faultfolio evidence storage."
        // Unrecognised but non-empty text is shown as it came, trimmed.
        raw.isNotBlank() -> raw
        else -> fallback
    }
}
