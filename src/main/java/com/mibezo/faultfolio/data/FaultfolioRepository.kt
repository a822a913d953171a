/*
 * Backs the app's account screens with a shared Supabase client: sign-in and sign-up, table reads
 * and writes, and a storage bucket for evidence files. Each write method trims and checks its
 * input first, throwing IllegalArgumentException with a user-facing message before any network
 * call. It then builds a JSON payload, stamped with the signed-in id where the table needs one.
 * Writes that touch two places (resolve, reopen, evidence upload) do the first write, then delete
 * it again if the second fails. loadSnapshot reads all tables at once and sorts the result through
 * inStableOrder.
 */
package com.mibezo.faultfolio.data

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.SignOutScope
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.postgrest.from
import io.github.jan.supabase.storage.storage
import java.time.Instant
import java.time.LocalDate
import java.util.UUID
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Supabase-backed data access for the signed-in owner's Faultfolio account.
 */
class FaultfolioRepository {

  /**
   * The client is fetched from SupabaseProvider on every call rather than held in a field, so
   * every method goes through this one accessor.
   */
  private fun getClient(): SupabaseClient = SupabaseProvider.client

  /** The signed-in account's id, or fails the caller clearly when nobody is signed in. */
  private fun requireUserId(): String =
    getClient().auth.currentSessionOrNull()?.user?.id ?: error("Sign in is required.")

  /** Waits for the stored session to load before checking for one. */
  suspend fun hasSession(): Boolean {
    val auth = getClient().auth
    auth.awaitInitialization()
    return auth.currentSessionOrNull() != null
  }

  /**
   * Fetches this account's whole dashboard in one concurrent round of reads. The seven
   * reads are independent, so they run in parallel ([async]); a missing subscription row
   * falls back to the default one.
   */
  suspend fun loadSnapshot(): AccountSnapshot = coroutineScope {
    // Uses hasSession rather than requireUserId so a stored session has finished loading before
    // the reads start.
    if (!hasSession()) {
      error("Sign in is required.")
    }

    // Each async starts at once inside coroutineScope; if any read throws, the scope cancels the
    // others and rethrows that failure. None of these selects adds a user filter, so which rows
    // come back is decided by the server.
    val profileRequest = async { getClient().from("profiles").select().decodeList<ProfileRow>() }
    val subscriptionRequest = async { getClient().from("subscriptions").select().decodeList<SubscriptionRow>() }
    val vehicleRequest = async { getClient().from("vehicles").select().decodeList<VehicleRow>() }
    val caseRequest = async { getClient().from("fault_cases").select().decodeList<FaultCaseRow>() }
    val eventRequest = async { getClient().from("case_events").select().decodeList<CaseEventRow>() }
    val reminderRequest = async { getClient().from("reminders").select().decodeList<ReminderRow>() }
    val evidenceRequest = async { getClient().from("evidence_files").select().decodeList<EvidenceRow>() }

    // Only the first profile row is used, and a missing profile is fatal, whereas a missing
    // subscription is not.
    val profile = profileRequest.await().firstOrNull() ?: error(
      "Faultfolio could not read your profile. Sign out and sign in again to rebuild it.",
    )
    // No subscription row yields a default-constructed SubscriptionRow, so callers always get a
    // non-null subscription.
    val subscription = subscriptionRequest.await().firstOrNull() ?: SubscriptionRow()

    // The vehicle is null when the account has none; the lists arrive in server order and are
    // re-sorted by inStableOrder on the scope's result.
    AccountSnapshot(
      profile = profile,
      subscription = subscription,
      vehicle = vehicleRequest.await().firstOrNull(),
      cases = caseRequest.await(),
      events = eventRequest.await(),
      reminders = reminderRequest.await(),
      evidence = evidenceRequest.await(),
    )
  }.inStableOrder()

  suspend fun signIn(email: String, password: String) {
    // The email is trimmed but the password is sent exactly as typed, so leading or trailing
    // spaces stay part of it.
    getClient().auth.signInWith(Email) {
      this.email = email.trim()
      this.password = password
    }
  }

  suspend fun signUp(displayName: String, email: String, password: String) {
    getClient().auth.signUpWith(Email) {
      this.email = email.trim()
      this.password = password
      // The trimmed display name travels as sign-up user metadata under display_name.
      data = buildJsonObject { put("display_name", displayName.trim()) }
    }
  }

  suspend fun signOut() {
    // LOCAL scope ends only the session held by this client, not other sessions of the same
    // account.
    getClient().auth.signOut(SignOutScope.LOCAL)
  }

  suspend fun saveVehicle(input: VehicleDraft) {
    // Fails with "Sign in is required." before any validation when nobody is signed in.
    val userId = requireUserId()

    // Validate and shape the payload before any write.
    val make = input.make.trim()
    val model = input.model.trim()
    // Lengths are checked after trimming, so "  Ford  " counts as 4 characters.
    if (make.isBlank() || make.length > 80) throw IllegalArgumentException("Enter the vehicle make (up to 80 characters).")
    if (model.isBlank() || model.length > 100) {
      throw IllegalArgumentException("Enter the vehicle model (up to 100 characters).")
    }
    // The range is inclusive, so both 1900 and 2100 pass.
    if (input.year !in 1900..2100) throw IllegalArgumentException("Enter a year between 1900 and 2100.")
    if (input.mileage < 0) throw IllegalArgumentException("Mileage cannot be negative.")

    // Trimmed and uppercased before the length check; " ab12 cde " becomes "AB12 CDE", 8
    // characters, keeping the inner space.
    val registration = input.registration.trim().uppercase().also {
      if (it.length > 12) throw IllegalArgumentException("A registration can be at most 12 characters.")
    }

    val vehicleRow = buildJsonObject {
      put("user_id", userId)
      // A blank registration is sent as JSON null rather than an empty string.
      put("registration", registration.takeIf { it.isNotBlank() })
      put("make", make)
      put("model", model)
      put("year", input.year)
      put("mileage", input.mileage)
      put("ownership_type", VehicleOwnership.normalise(input.ownershipType))
      // The nickname is silently cut to 80 characters instead of rejected, and a blank one is sent
      // as null.
      put("nickname", input.nickname.trim().take(80).takeIf { it.isNotBlank() })
    }

    // One upsert on user_id, then the onboarded flag. Sequential — the flag is not set
    // if the vehicle write fails.
    getClient().from("vehicles").upsert(vehicleRow) { onConflict = "user_id" }
    // disclaimer_ack_at is set to the current instant in ISO-8601 UTC on every save, not only the
    // first.
    getClient().from("profiles").update({
      set("onboarded", true)
      set("disclaimer_ack_at", Instant.now().toString())
    }) { filter { eq("id", userId) } }
  }

  /**
   * Returns the case id generated here, the same id its first timeline event points to.
   */
  suspend fun createFaultCase(vehicle: VehicleRow, input: FaultDraft): String {
    val userId = requireUserId()
    val title = requireCaseTitle(input.title)
    val description = input.description.trim().also {
      if (it.isBlank()) throw IllegalArgumentException("Describe what you noticed so the record is usable later.")
      if (it.length > MAX_DESCRIPTION_LENGTH) throw IllegalArgumentException("That description is too long.")
    }
    val severity = FaultSeverity.normalise(input.severity)

    // The id is generated on the device so the event insert below can reference the case without
    // reading it back.
    val caseId = UUID.randomUUID().toString()
    // Taken from the device's default time zone once, so the case and its first event share the
    // same date.
    val observedToday = LocalDate.now().toString()

    getClient().from("fault_cases").insert(buildJsonObject {
      put("id", caseId)
      put("user_id", userId)
      put("vehicle_id", vehicle.id)
      put("title", title)
      put("description", description)
      // Category is cut to 80 characters and a blank one becomes "Something else".
      put("category", input.category.trim().take(80).ifBlank { "Something else" })
      put("severity", severity)
      // Compares the normalised severity: BOOK_GARAGE opens the case as AWAITING_GARAGE, any other
      // value as OPEN.
      put("status", if (severity == FaultSeverity.BOOK_GARAGE) FaultStatus.AWAITING_GARAGE else FaultStatus.OPEN)
      put("first_noticed_on", observedToday)
      // The starting mileage comes from the vehicle row, not from the draft.
      put("first_noticed_mileage", vehicle.mileage)
    })

    // The first symptom event opens the case's timeline.
    getClient().from("case_events").insert(buildJsonObject {
      put("id", UUID.randomUUID().toString())
      put("user_id", userId)
      put("case_id", caseId)
      put("kind", CaseEventKind.SYMPTOM)
      put("source", "owner")
      put("occurred_on", observedToday)
      put("title", "Symptom first recorded")
      // The description is already at most 10,000 characters, so this 20,000 limit never shortens
      // it here.
      put("detail", description.take(MAX_DETAIL_LENGTH))
      put("mileage", vehicle.mileage)
    })
    return caseId
  }

  suspend fun addGarageVisit(caseId: String, input: GarageVisitDraft) {
    val userId = requireUserId()
    val garage = input.garage.trim().also {
      if (it.isBlank()) throw IllegalArgumentException("Enter the garage name.")
      if (it.length > MAX_GARAGE_LENGTH) throw IllegalArgumentException("That garage name is too long.")
    }
    // A blank date defaults to today, then requireIsoDate rejects anything that is not a real
    // YYYY-MM-DD date.
    val occurredOn = input.occurredOn.trim().ifBlank { LocalDate.now().toString() }.requireIsoDate("The visit date")
    // Codes split on commas and whitespace, then are uppercased and deduplicated: "p0301, p0302
    // P0301" gives P0301 and P0302.
    val faultCodes = input.faultCodes
      .split(Regex("[,\\s]+"))
      .map { it.trim().uppercase() }
      .filter { it.isNotBlank() }
      .distinct()
    // Pounds become whole pence by rounding: "249.99" times 100 is just under 24999 in floating
    // point and rounds to 24999. A blank cost stays null.
    val costPence = input.costPounds.trim().takeIf { it.isNotBlank() }?.let {
      val pounds = it.toDoubleOrNull() ?: throw IllegalArgumentException("Enter the cost as a number, for example 249.99.")
      if (!(pounds >= 0)) throw IllegalArgumentException("A cost cannot be negative.")
      Math.round(pounds * 100).toInt()
    }

    getClient().from("case_events").insert(buildJsonObject {
      put("id", UUID.randomUUID().toString())
      put("user_id", userId)
      put("case_id", caseId)
      put("kind", CaseEventKind.GARAGE_VISIT)
      put("source", "garage")
      put("occurred_on", occurredOn)
      // "Visit to " plus a garage name of at most 160 characters is at most 169 characters, so the
      // 200 limit is never reached.
      put("title", "Visit to $garage".take(MAX_EVENT_TITLE_LENGTH))
      // A blank statement is sent as null.
      put("detail", input.statement.trim().take(MAX_DETAIL_LENGTH).takeIf { it.isNotBlank() })
      put("garage_name", garage)
      // Mileage, cost and fault codes are left out of the payload entirely when absent; no null
      // keys are sent for them.
      input.mileage?.let { put("mileage", it) }
      costPence?.let { put("cost_pence", it) }
      if (faultCodes.isNotEmpty()) put("fault_codes", JsonArray(faultCodes.map { JsonPrimitive(it) }))
    })
  }

  suspend fun addOwnerNote(caseId: String, detail: String, mileage: Int?) {
    val userId = requireUserId()
    val text = detail.trim().also {
      if (it.isBlank()) throw IllegalArgumentException("Add a short note before saving.")
      if (it.length > MAX_DETAIL_LENGTH) throw IllegalArgumentException("That note is too long.")
    }
    // Null mileage is allowed and simply omitted from the note.
    if (mileage != null && mileage < 0) throw IllegalArgumentException("Mileage cannot be negative.")

    getClient().from("case_events").insert(buildJsonObject {
      put("id", UUID.randomUUID().toString())
      put("user_id", userId)
      put("case_id", caseId)
      put("kind", CaseEventKind.NOTE)
      put("source", "owner")
      // Owner notes are always dated today; the caller cannot backdate them.
      put("occurred_on", LocalDate.now().toString())
      put("title", "Owner note")
      put("detail", text)
      mileage?.let { put("mileage", it) }
    })
  }

  /**
   * Filters only by case id and does not call requireUserId. A null status leaves the stored
   * status unchanged.
   */
  suspend fun updateFaultCase(caseId: String, input: FaultDraft, status: String? = null) {
    val title = requireCaseTitle(input.title)
    val description = input.description.trim().also {
      if (it.isBlank()) throw IllegalArgumentException("Describe what you noticed so the record is usable later.")
      if (it.length > MAX_DESCRIPTION_LENGTH) throw IllegalArgumentException("That description is too long.")
    }
    // Closing a fault goes through [markCaseResolved] so the fix is recorded.
    if (status == FaultStatus.RESOLVED) {
      throw IllegalArgumentException("Use \"Mark as resolved\" to close a fault so the fix is recorded.")
    }
    getClient().from("fault_cases").update({
      set("title", title)
      set("description", description)
      set("category", input.category.trim().take(80).ifBlank { "Something else" })
      set("severity", FaultSeverity.normalise(input.severity))
      // Only written when supplied.
      status?.let { set("status", FaultStatus.normalise(it)) }
    }) { filter { eq("id", caseId) } }
  }

  suspend fun markCaseResolved(
    fault: FaultCaseRow,
    note: String,
    resolvedOn: String,
    mileage: Int?,
  ) {
    val userId = requireUserId()
    // Rejects any fault whose current status FaultStatus.isActive does not accept.
    if (!FaultStatus.isActive(fault.status)) {
      throw IllegalArgumentException("This fault is already marked as resolved.")
    }
    val resolvedDate = resolvedOn.requireIsoDate("The resolved date")
    if (mileage != null && mileage < 0) throw IllegalArgumentException("Mileage cannot be negative.")

    // The note is cut to 5,000 characters and a blank one gets the default text. The same summary
    // goes into the event detail and the case outcome.
    val summary = note.trim().take(MAX_OUTCOME_LENGTH).ifBlank { "The owner confirmed this fault is resolved." }
    // The event id is kept so the compensating delete removes exactly this event.
    val eventId = UUID.randomUUID().toString()

    // The dated confirmation event is written first, then the case is marked resolved.
    getClient().from("case_events").insert(buildJsonObject {
      put("id", eventId)
      put("user_id", userId)
      put("case_id", fault.id)
      put("kind", CaseEventKind.CONFIRMED_FIX)
      put("source", "owner")
      put("occurred_on", resolvedDate)
      put("title", "Confirmed fix")
      put("detail", summary)
      mileage?.let { put("mileage", it) }
    })

    try {
      // Besides resolving, this clears next_action and next_action_due_on by writing JSON null to
      // both.
      getClient().from("fault_cases").update({
        set("status", FaultStatus.RESOLVED)
        set("outcome", summary)
        set("outcome_confirmed_on", resolvedDate)
        set("next_action", JsonNull)
        set("next_action_due_on", JsonNull)
      }) { filter { eq("id", fault.id) } }
    } catch (error: Throwable) {
      // A failed case update removes the confirmation just written; the original error
      // is rethrown either way.
      runCatching {
        // runCatching swallows any failure of the cleanup delete, so the caller always sees the
        // update's error rather than the delete's.
        getClient().from("case_events").delete { filter { eq("id", eventId) } }
      }
      throw error
    }
  }

  suspend fun reopenCase(
    fault: FaultCaseRow,
    note: String,
    occurredOn: String,
    mileage: Int?,
  ) {
    val userId = requireUserId()
    // Only a status that FaultStatus.isResolved accepts can be reopened.
    if (!FaultStatus.isResolved(fault.status)) {
      throw IllegalArgumentException("This fault is already open.")
    }
    val occurred = occurredOn.requireIsoDate("The date the problem returned")
    if (mileage != null && mileage < 0) throw IllegalArgumentException("Mileage cannot be negative.")

    // Unlike the resolution outcome, the recurrence note may run to 20,000 characters.
    val summary = note.trim().take(MAX_DETAIL_LENGTH).ifBlank {
      "The owner reported this fault has returned after it was marked resolved."
    }
    val eventId = UUID.randomUUID().toString()

    // The recurrence event is written first and the case second; a failed case update
    // removes the event again. The earlier confirmation event is left in place.
    getClient().from("case_events").insert(buildJsonObject {
      put("id", eventId)
      put("user_id", userId)
      put("case_id", fault.id)
      put("kind", CaseEventKind.RECURRENCE)
      put("source", "owner")
      put("occurred_on", occurred)
      put("title", "Problem returned")
      put("detail", summary)
      mileage?.let { put("mileage", it) }
    })

    try {
      // The new count is the passed-in row's recurrenceCount plus one, not a value re-read from
      // the server.
      getClient().from("fault_cases").update({
        set("status", FaultStatus.RECURRING)
        set("recurrence_count", fault.recurrenceCount + 1)
      }) { filter { eq("id", fault.id) } }
    } catch (error: Throwable) {
      runCatching {
        // As in markCaseResolved, a failed cleanup is ignored and the original error is rethrown.
        getClient().from("case_events").delete { filter { eq("id", eventId) } }
      }
      throw error
    }
  }

  suspend fun updateNextAction(caseId: String, nextAction: String, dueOn: String?) {
    // A 500-character action is accepted; 501 is rejected. A blank action is written as null,
    // clearing it.
    val action = nextAction.trim().also {
      if (it.length > MAX_NEXT_ACTION_LENGTH) throw IllegalArgumentException("Keep the next action under 500 characters.")
    }
    // A null or blank due date is written as null; otherwise it must be a real ISO date.
    val due = dueOn?.trim()?.takeIf { it.isNotBlank() }?.requireIsoDate("The due date")
    getClient().from("fault_cases").update({
      set("next_action", action.takeIf { it.isNotBlank() })
      set("next_action_due_on", due)
    }) { filter { eq("id", caseId) } }
  }

  suspend fun createReminder(input: ReminderDraft, vehicleId: String?) {
    val userId = requireUserId()
    // A reminder always attaches to a vehicle, so it cannot be created before the owner
    // has added their vehicle.
    vehicleId ?: error("Add your vehicle before creating reminders — every reminder is attached to it.")
    val title = input.title.trim().also {
      if (it.isBlank()) throw IllegalArgumentException("Give the reminder a title.")
      if (it.length > MAX_REMINDER_TITLE_LENGTH) throw IllegalArgumentException("That reminder title is too long.")
    }
    // requireIsoDate trims the input itself, so surrounding spaces are tolerated.
    val dueOn = input.dueOn.requireIsoDate("The due date")

    getClient().from("reminders").insert(buildJsonObject {
      put("user_id", userId)
      put("title", title)
      put("due_on", dueOn)

      put("case_id", input.caseId)
      put("vehicle_id", vehicleId)
    })
  }

  suspend fun setReminderDone(reminderId: String, done: Boolean) {
    // Filters only by reminder id; the same call both marks and unmarks a reminder.
    getClient().from("reminders").update({
      set("done", done)
    }) { filter { eq("id", reminderId) } }
  }

  suspend fun deleteReminder(reminderId: String) {
    getClient().from("reminders").delete { filter { eq("id", reminderId) } }
  }

  suspend fun uploadEvidence(
    caseId: String,
    originalName: String,
    mimeType: String,
    bytes: ByteArray,
  ) {
    val userId = requireUserId()
    // Rejects empty files before any size or type check.
    if (bytes.isEmpty()) throw IllegalArgumentException("The selected evidence file is empty.")
    // A file of exactly MAX_EVIDENCE_BYTES is accepted.
    if (bytes.size > MAX_EVIDENCE_BYTES) {
      // The limit is 25 × 1024 × 1024 = 26,214,400 bytes.
      throw IllegalArgumentException("Evidence files must be 25 MB or smaller.")
    }
    // A blank MIME type becomes application/octet-stream, which is not in the allowed set, so it
    // is rejected.
    val contentType = mimeType.lowercase().trim().ifBlank { "application/octet-stream" }
    if (contentType !in ALLOWED_EVIDENCE_MIME_TYPES) {
      throw IllegalArgumentException("Faultfolio only accepts images, PDFs and audio files.")
    }

    // The object path starts with the uploader's id, then the case.
    val safeName = originalName.replace(Regex("[^A-Za-z0-9._-]"), "_").takeLast(80).ifBlank { "evidence.bin" }
    // Characters outside A-Z, a-z, 0-9, dot, underscore and hyphen become underscores, and the
    // last 80 are kept so the extension survives. "brake noise (1).m4a" becomes
    // "brake_noise__1_.m4a", stored as userId/caseId/<millis>-brake_noise__1_.m4a. Since replace
    // keeps the length, "evidence.bin" is used only for an empty name.
    val storagePath = "$userId/$caseId/${System.currentTimeMillis()}-$safeName"

    getClient().storage[EVIDENCE_BUCKET].upload(storagePath, bytes) {
      // With upsert off, an upload to a path that already exists fails instead of overwriting it.
      upsert = false
    }
    // The evidence kind follows the accepted MIME family.
    val kind = when {
      // Of the allowed types, only application/pdf reaches the "document" branch.
      contentType.startsWith("image/") -> "photo"
      contentType.startsWith("audio/") -> "audio"
      else -> "document"
    }
    // If the metadata row cannot be written, the uploaded object is removed again.
    try {
      getClient().from("evidence_files").insert(buildJsonObject {
        put("user_id", userId)
        put("case_id", caseId)
        // No event is linked at upload, so event_id is written as an explicit null.
        put("event_id", null as String?)
        put("storage_path", storagePath)
        // The display name is stored as given, unsanitised, cut to 180 characters; only the
        // storage path uses the safe name.
        put("original_name", originalName.take(180))
        put("mime_type", contentType)
        put("byte_size", bytes.size.toLong())
        put("kind", kind)
      })
    } catch (error: Throwable) {
      // Cleanup failure is ignored so the insert's error is what propagates.
      runCatching { getClient().storage[EVIDENCE_BUCKET].delete(storagePath) }
      throw error
    }
  }

  suspend fun deleteEvidence(evidence: EvidenceRow) {
    // The stored object is removed first, then its metadata row.
    getClient().storage[EVIDENCE_BUCKET].delete(evidence.storagePath)
    getClient().from("evidence_files").delete { filter { eq("id", evidence.id) } }
  }

  suspend fun downloadEvidence(evidence: EvidenceRow): ByteArray =
    getClient().storage[EVIDENCE_BUCKET].downloadAuthenticated(evidence.storagePath)

  suspend fun updateProfile(displayName: String) {
    val userId = requireUserId()
    val name = displayName.trim().also {
      if (it.isBlank()) throw IllegalArgumentException("Enter the name you want on your Faultfolio records.")
      // The name may be 100 characters at most, checked after trimming.
      if (it.length > 100) throw IllegalArgumentException("That name is too long.")
    }
    getClient().from("profiles").update({
      set("display_name", name)
    }) { filter { eq("id", userId) } }
  }

  suspend fun updateNotificationPrefs(
    reminderEmails: Boolean,
    followUpPush: Boolean,
    productUpdates: Boolean,
  ) {
    val userId = requireUserId()
    // All three preferences are written together, so callers must pass the current values of the
    // ones not being changed.
    getClient().from("profiles").update({
      set("reminder_emails", reminderEmails)
      set("follow_up_push", followUpPush)
      set("product_updates", productUpdates)
    }) { filter { eq("id", userId) } }
  }

}

/**
 * Membership is an exact match against the lowercased, trimmed type, so parameters such as ";
 * charset" are not accepted.
 */
internal val ALLOWED_EVIDENCE_MIME_TYPES = setOf(
    "image/jpeg",
    "image/png",
    "image/webp",
    "application/pdf",
    "audio/mpeg",
    "audio/mp4",
    "audio/webm",
)

/**
 * 26,214,400 bytes; uploadEvidence accepts a file of exactly this size.
 */
internal const val MAX_EVIDENCE_BYTES = 25 * 1024 * 1024
private const val EVIDENCE_BUCKET = "vehicle-evidence"
internal const val MIN_TITLE_LENGTH = 3
private const val MAX_TITLE_LENGTH = 160
private const val MAX_GARAGE_LENGTH = 160
private const val MAX_DETAIL_LENGTH = 20_000
private const val MAX_DESCRIPTION_LENGTH = 10_000
private const val MAX_NEXT_ACTION_LENGTH = 500
private const val MAX_OUTCOME_LENGTH = 5_000
private const val MAX_EVENT_TITLE_LENGTH = 200
private const val MAX_REMINDER_TITLE_LENGTH = 200

/**
 * Cases sort newest-updated first, events by latest occurrence, evidence by newest creation;
 * reminders put not-done before done (false sorts before true), then earliest due. Each ends on
 * id, so rows with equal keys still come out in the same order on every load.
 */
fun AccountSnapshot.inStableOrder(): AccountSnapshot = copy(
    cases = cases.sortedWith(compareByDescending<FaultCaseRow> { it.updatedAt }
        .thenByDescending { it.createdAt }
        .thenBy { it.id }),
    events = events.sortedWith(compareByDescending<CaseEventRow> { it.occurredOn }
        .thenByDescending { it.createdAt }
        .thenBy { it.id }),
    reminders = reminders.sortedWith(compareBy<ReminderRow> { it.done }
        .thenBy { it.dueOn }
        .thenBy { it.id }),
    evidence = evidence.sortedWith(compareByDescending<EvidenceRow> { it.createdAt }.thenBy { it.id }),
)

/**
 * Bounds are inclusive after trimming: "ab " trims to 2 characters and fails, while 160 characters
 * pass. require throws IllegalArgumentException with the given message.
 */
internal fun requireCaseTitle(value: String): String {
    val text = value.trim()
    require(text.length >= MIN_TITLE_LENGTH) {
        "Give the fault a title of at least $MIN_TITLE_LENGTH characters."
    }
    require(text.length <= MAX_TITLE_LENGTH) {
        "Keep the fault title under $MAX_TITLE_LENGTH characters."
    }
    return text
}

/**
 * Trims, parses with LocalDate.parse (ISO YYYY-MM-DD) and returns the parsed date's own text form.
 * A day past the month's end fails to parse and becomes the labelled IllegalArgumentException.
 */
internal fun String.requireIsoDate(label: String): String {
    val text = trim()
    return runCatching { LocalDate.parse(text).toString() }
        .getOrElse { throw IllegalArgumentException("$label must be a real date in YYYY-MM-DD format.") }
}
