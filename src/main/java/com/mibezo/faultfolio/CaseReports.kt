/*
 * Builds a case's PDF report in one of three styles and shares it. CaseReportDialog picks the
 * style, runs writeCaseReport through AccountUi.launchWithMessage, and passes the file to a share
 * chooser through a FileProvider URI. writeCaseReport draws a common heading with PdfReportWriter,
 * hands the body to the style's writer function, finishes the document and saves it in the cache.
 * The style bodies read the case's events and evidence through ReportUtils and emit banners,
 * sections, label/value fields, paragraphs and notes. PdfReportWriter lays these out, wrapping
 * text and breaking pages by advancing its y position.
 */
package com.mibezo.faultfolio

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import com.mibezo.faultfolio.data.AccountSnapshot
import com.mibezo.faultfolio.data.CaseEventRow
import com.mibezo.faultfolio.data.EvidenceRow
import com.mibezo.faultfolio.data.FaultCaseRow
import com.mibezo.faultfolio.data.VehicleRow
import com.mibezo.faultfolio.data.VehicleOwnership
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/** The report styles, in the picker's order; the first is picked when the dialog opens. */
enum class ReportStyle(val accentColor: Int, val title: String, val fileSlug: String) {
    /**
     * accentColor is an ARGB int: PdfReportWriter's paints use it, and the picker turns it back
     * into a Compose Color for its chips. fileSlug goes into the file name.
     */
    GARAGE_HANDOVER(FaultCaseUi.colorPrimary.toArgb(), "Garage handover", "garage-handover"),
    AUDIT_TRAIL(FaultCaseUi.colorResolved.toArgb(), "Complete audit trail", "audit-trail"),
    WARRANTY_DOSSIER(FaultCaseUi.colorWarning.toArgb(), "Dealer / warranty dossier", "warranty-dossier"),
}

/**
 * The "Share PDF" flow of a case: pick the report style, then the PDF is written and offered through a
 * share intent while [AccountUi.busy] (the case's chip shows "Preparing…"); the dialog closes after.
 */
@Composable
fun CaseReportDialog(ui: AccountUi, fault: FaultCaseRow, onDismiss: () -> Unit) {
    // Keyed on the case id, so opening the dialog for another case starts again at the first
    // style.
    var style by remember(fault.id) { mutableStateOf(ReportStyle.GARAGE_HANDOVER) }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            FormFields.SaveButton("Share PDF", ui.busy, true) {
                // An empty message means no snackbar. onDismiss runs only after the chooser has
                // started and the snapshot has reloaded; a failure leaves the dialog open and
                // fills the error banner.
                ui.launchWithMessage("", onDismiss) {
                    val file = writeCaseReport(ui.context, ui.snapshot, fault, style)
                    // getUriForFile throws unless the authority matches a FileProvider configured
                    // for the app and the file lies under one of its paths; that exception reaches
                    // the error banner.
                    val uri = FileProvider.getUriForFile(ui.context, ui.context.packageName + ".fileprovider", file)
                    // The read grant lets the app the user picks open the content URI of the
                    // cached file.
                    val send = Intent(Intent.ACTION_SEND)
                        .setType("application/pdf")
                        .putExtra(Intent.EXTRA_STREAM, uri)
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // A null title leaves the chooser's default title.
                    ui.context.startActivity(Intent.createChooser(send, null))
                }
            }
        },
        dismissButton = { FormFields.CancelButton(onDismiss) },
        title = { Text("Share a case report", fontWeight = FontWeight.Bold) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                ReportStyle.entries.forEach { entry ->
                    FaultCaseUi.OptionChip(entry.title, entry == style, { style = entry }, Modifier.fillMaxWidth(), Color(entry.accentColor))
                }
            }
        },
    )
}

/**
 * Renders the case report in [style] into cache/case-reports (reports older than six hours are
 * swept first) as faultfolio-<slug>-<title>-<id>.pdf; the same case and style overwrite the file.
 */
suspend fun writeCaseReport(context: Context, snapshot: AccountSnapshot, fault: FaultCaseRow, style: ReportStyle): File =
    withContext(Dispatchers.IO) {
        // Closed in finally on every path, including a failure while drawing or writing.
        val document = PdfDocument()
        try {
            val writer = PdfReportWriter(document, style.accentColor)
            // Uses the device's time zone: day, short month and year, then "at", 24-hour time and
            // the zone name.
            val generatedAt = ZonedDateTime.now(ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("d MMM yyyy 'at' HH:mm z"))
            // Each heading line reserves space first, then advances y by its height plus spacing:
            // 30 for the brand name, 18 for the style title and 13 + 8 for the timestamp.
            writer.startPage()
            writer.ensureSpace(32f)
            writer.canvas().drawText("Faultfolio", LEFT, writer.y + 22f, writer.brandPaint)
            writer.y += 30f
            writer.ensureSpace(19f)
            writer.canvas().drawText(style.title, LEFT, writer.y + 12f, writer.headingPaint)
            writer.y += 18f
            writer.ensureSpace(14f)
            writer.canvas().drawText("Generated $generatedAt", LEFT, writer.y + 9f, writer.mutedPaint)
            writer.y += 13f + 8f
            // The garage handover body lives in ReportUtils and the other two are top-level
            // functions here; all three draw through the same writer.
            when (style) {
                ReportStyle.GARAGE_HANDOVER -> ReportUtils.writeGarageHandover(writer, snapshot, fault)
                ReportStyle.AUDIT_TRAIL -> writeAuditTrail(writer, snapshot, fault)
                ReportStyle.WARRANTY_DOSSIER -> writeWarrantyDossier(writer, snapshot, fault)
            }
            // Must run before writeTo, because it finishes the last open page.
            writer.finish()

            val reportDir = File(context.cacheDir, "case-reports")
            reportDir.mkdirs()
            // Six hours in milliseconds (21,600,000) before now; older files in the folder are
            // deleted, and any failure to delete is ignored.
            val cutoff = System.currentTimeMillis() - 6 * 60 * 60 * 1000L
            reportDir.listFiles()?.forEach { stale ->
                if (stale.lastModified() < cutoff) runCatching { stale.delete() }
            }
            // Every character other than letters, digits, dot, underscore and hyphen becomes an
            // underscore, and the result is cut to 50 characters: "Brake noise / cold" gives
            // "Brake_noise___cold". Only an empty title ends up blank and uses "case".
            val namePart = fault.title.replace(Regex("[^A-Za-z0-9._-]"), "_").take(50).ifBlank { "case" }
            // The first eight characters of the id keep apart two cases that share a title.
            val file = File(reportDir, "faultfolio-${style.fileSlug}-$namePart-${fault.id.take(8)}.pdf")
            FileOutputStream(file).use { document.writeTo(it) }
            file
        } finally {
            document.close()
        }
    }

/**
 * Kinds that count as material interventions in the dossier; other kinds except note appear there
 * only when none of these are present.
 */
private val MATERIAL_KINDS = setOf("garage-visit", "diagnostic-scan", "quote", "repair-attempt", "part-replaced", "recurrence", "confirmed-fix")
/**
 * Kinds listed under expenditure even when no cost is recorded.
 */
private val EXPENDITURE_KINDS = setOf("repair-attempt", "part-replaced", "quote")

/** One numbered timeline entry: title, kind and source, detail, then garage / mileage / codes / cost. */
private fun PdfReportWriter.timelineEntry(number: Int, event: CaseEventRow, costLabel: String, gap: Float) {
    itemTitle("$number. ${event.occurredOn} — ${event.title}")
    note(ReportUtils.humanizeLabel(event.kind) + " · " + ReportUtils.getSourceLabel(event))
    event.detail?.takeIf { it.isNotBlank() }?.let { paragraph(it) }
    val parts = buildList {
        event.garageName?.takeIf { it.isNotBlank() }?.let { add("Garage: $it") }
        event.mileage?.let { add("Mileage: ${ReportUtils.formatThousands(it)} mi") }
        if (event.faultCodes.isNotEmpty()) add("Codes: " + event.faultCodes.joinToString(", "))
        event.costPence?.let { add(costLabel + ReportUtils.formatPounds(it)) }
    }
    if (parts.isNotEmpty()) note(parts.joinToString(" · "))
    y += gap
}

/**
 * Joins with ", "; an empty list, or one whose join is blank such as [""], gives the fallback
 * instead.
 */
private fun List<String>.joinedOr(fallback: String): String = joinToString(", ").ifBlank { fallback }

/** Every timeline entry oldest-to-newest, the cost ledger, the evidence index and the outcome history. */
internal fun writeAuditTrail(writer: PdfReportWriter, snapshot: AccountSnapshot, fault: FaultCaseRow) {
    // Events arrive oldest first from getEventsForCase, so numbering and the running total follow
    // that order.
    val events = ReportUtils.getEventsForCase(snapshot, fault)
    val evidence = ReportUtils.getEvidenceForCase(snapshot, fault)
    // Sum in pence of every priced event; unpriced events add nothing.
    val total = events.mapNotNull { it.costPence }.sum()
    writer.banner(
        "COMPLETE AUDIT TRAIL",
        "Every recorded timeline entry is reproduced oldest-to-newest with its source and supporting metadata. Nothing is intentionally condensed from the case timeline.",
    )
    writer.section("Record identity")
    ReportUtils.writeVehicleSection(writer, snapshot.vehicle)
    writer.field("Case", fault.title)
    writer.field("Case status", ReportUtils.humanizeLabel(fault.status))
    writer.field("First noticed", fault.firstNoticedOn)
    writer.field("Timeline entries", events.size.toString())
    writer.field("Evidence files", evidence.size.toString())
    writer.field("Total recorded cost", ReportUtils.formatPounds(total))
    writer.section("Case facts captured at export")
    writer.field("Category", fault.category)
    writer.field("Advisory label", ReportUtils.humanizeLabel(fault.severity))
    writer.paragraph(fault.description.ifBlank { "No written description recorded." })
    writer.field("Conditions", fault.conditions.joinedOr("Not recorded"))
    writer.field("Warning lights", fault.warningLights.joinedOr("None recorded"))
    writer.field("Fault codes", fault.faultCodes.joinedOr("None recorded"))
    // Written only when at least one safety flag exists, with flags joined by semicolons.
    if (fault.safetyFlags.isNotEmpty()) writer.field("Safety notes", fault.safetyFlags.joinToString("; "))
    writer.section("Numbered chronological timeline")
    if (events.isEmpty()) {
        writer.paragraph("No timeline entries are recorded for this case.")
    } else {
        events.forEachIndexed { index, event -> writer.timelineEntry(index + 1, event, "Cost: ", 6f) }
    }
    writer.section("Cost ledger")
    // Only events that have a cost become ledger rows.
    val priced = events.filter { it.costPence != null }
    if (priced.isEmpty()) {
        writer.paragraph("No priced events have been recorded.")
    } else {
        var running = 0
        priced.forEach { event ->
            val amount = event.costPence ?: 0
            // Costs of 5000 and 12550 pence print £50.00 and £125.50 with running totals of £50.00
            // and £175.50; Final total repeats the last.
            running += amount
            writer.field(
                event.occurredOn,
                event.title + " — " + ReportUtils.formatPounds(amount) + " · running total " + ReportUtils.formatPounds(running),
            )
        }
        writer.field("Final total", ReportUtils.formatPounds(running))
    }
    writer.section("Evidence file index")
    // Only metadata is listed; no file contents are read here.
    writer.note("Private file contents are not embedded in this PDF. This index identifies what is held in Faultfolio storage.")
    if (evidence.isEmpty()) {
        writer.paragraph("No evidence files are attached to this case.")
    } else {
        evidence.forEachIndexed { index, row ->
            writer.itemTitle("${index + 1}. ${row.originalName}")
            writer.evidenceDetails(row)
        }
    }
    writer.section("Action and outcome history")
    // A blank string is treated like null and shows the fallback text.
    writer.field("Current next action", fault.nextAction?.takeIf { it.isNotBlank() } ?: "Not set")
    fault.nextActionDueOn?.takeIf { it.isNotBlank() }?.let { writer.field("Action due", it) }
    writer.field("Last recorded outcome", fault.outcome?.takeIf { it.isNotBlank() } ?: "Not confirmed")
    fault.outcomeConfirmedOn?.takeIf { it.isNotBlank() }?.let { writer.field("Outcome confirmed", it) }
    writer.field("Recorded recurrences", fault.recurrenceCount.toString())
    writer.section("Record integrity note")
    writer.note(
        "This export is a point-in-time rendering of the signed-in owner's current Faultfolio case. Source labels are retained so owner observations are distinguishable from garage-reported statements.",
    )
}

/** The problem, the material interventions, the expenditure, the recurrences and the evidence held. */
internal fun writeWarrantyDossier(writer: PdfReportWriter, snapshot: AccountSnapshot, fault: FaultCaseRow) {
    val events = ReportUtils.getEventsForCase(snapshot, fault)
    val evidence = ReportUtils.getEvidenceForCase(snapshot, fault)
    // If no event has a material kind, every event except notes is listed instead, so the
    // chronology is empty only when the case has no events or only notes.
    val material = events.filter { it.kind in MATERIAL_KINDS }.ifEmpty { events.filter { it.kind != "note" } }
    // An event qualifies by having a cost or an expenditure kind, so an unpriced quote is listed
    // without an amount.
    val expenditure = events.filter { it.costPence != null || it.kind in EXPENDITURE_KINDS }
    // Summed over all events; every priced event is also in the expenditure list.
    val total = events.mapNotNull { it.costPence }.sum()
    writer.banner(
        "DEALER / WARRANTY DOSSIER",
        "Structured for a dealer, warranty provider or dispute file. It focuses on the documented problem, material interventions, expenditure, recurrence and the evidence held.",
    )
    writer.section("Vehicle and case identification")
    ReportUtils.writeVehicleSection(writer, snapshot.vehicle)
    writer.field("Case title", fault.title)
    writer.field("Category", fault.category)
    writer.field("Status", ReportUtils.humanizeLabel(fault.status))
    writer.field("First documented", fault.firstNoticedOn)
    fault.firstNoticedMileage?.let { writer.field("Mileage first documented", ReportUtils.formatThousands(it) + " mi") }
    writer.field("Recorded recurrence count", fault.recurrenceCount.toString())
    writer.section("Problem statement")
    writer.paragraph(fault.description.ifBlank { "No written problem statement has been recorded." })
    writer.field("Recorded conditions", fault.conditions.joinedOr("Not recorded"))
    writer.field("Warning lights", fault.warningLights.joinedOr("None recorded"))
    writer.field("Fault codes held", fault.faultCodes.joinedOr("None recorded"))
    writer.section("Material chronology")
    if (material.isEmpty()) {
        writer.paragraph("No material garage, scan, quote, repair or recurrence events are recorded.")
    } else {
        // Uses a 5-point gap and the "Recorded cost: " label, where the audit trail uses 6 and
        // "Cost: ".
        material.forEachIndexed { index, event -> writer.timelineEntry(index + 1, event, "Recorded cost: ", 5f) }
    }
    writer.section("Repair and expenditure history")
    if (expenditure.isEmpty()) {
        writer.paragraph("No quotes, priced work, repair attempts or replaced parts are recorded.")
    } else {
        // Each row is the title, then the garage and the cost when present: a quote with a cost
        // and no garage reads "<title> · £450.00".
        expenditure.forEach { event ->
            val line = event.title +
                (event.garageName?.takeIf { it.isNotBlank() }?.let { " · $it" } ?: "") +
                (event.costPence?.let { " · " + ReportUtils.formatPounds(it) } ?: "")
            writer.field(event.occurredOn, line)
        }
    }
    // Written even when nothing is priced, showing £0.00.
    writer.field("Total recorded expenditure", ReportUtils.formatPounds(total))
    writer.section("Recurrence and current position")
    writer.field("Recurrences recorded", fault.recurrenceCount.toString())
    writer.field("Current status", ReportUtils.humanizeLabel(fault.status))
    writer.field("Last recorded outcome", fault.outcome?.takeIf { it.isNotBlank() } ?: "No confirmed outcome recorded")
    fault.outcomeConfirmedOn?.takeIf { it.isNotBlank() }?.let { writer.field("Outcome confirmed", it) }
    writer.field("Next action", fault.nextAction?.takeIf { it.isNotBlank() } ?: "Not set")
    fault.nextActionDueOn?.takeIf { it.isNotBlank() }?.let { writer.field("Next action due", it) }
    writer.section("Evidence dossier index")
    // Evidence is unnumbered here, unlike in the audit trail's index.
    writer.field("Files held", evidence.size.toString())
    if (evidence.isEmpty()) {
        writer.paragraph("No evidence files are attached to this case.")
    } else {
        evidence.forEach { row ->
            writer.itemTitle(row.originalName)
            writer.evidenceDetails(row)
        }
    }
    writer.section("Evidence and provenance statement")
    writer.note(
        "The PDF lists the owner's stored evidence metadata but does not embed private files. Owner-reported observations and garage-reported statements remain source-labelled. Faultfolio does not independently verify workmanship, diagnose the fault or determine legal liability.",
    )
}

/**
 * A4 size in PDF points. Margins of 44 leave a 507-point text width, from 44 to 551, with the
 * bottom edge at 798.
 */
private const val PAGE_WIDTH = 595
private const val PAGE_HEIGHT = 842
private const val LEFT = 44f
private const val RIGHT = PAGE_WIDTH - 44f
private const val TOP = 44f
private const val BOTTOM = PAGE_HEIGHT - 44f
/**
 * Height of one wrapped text line, and the step y takes for each line drawn.
 */
private const val LINE = 13f
/**
 * Width of a field's label column; values start 150 points from the left margin.
 */
private const val LABEL_WIDTH = 150f

/** Flows report blocks down A4 pages of [document], starting a new page when the current one is full. */
open class PdfReportWriter(private val document: PdfDocument, accentColor: Int) {
    /**
     * The page being drawn; null before the first startPage and again after finish.
     */
    private var page: PdfDocument.Page? = null
    private var pageNumber = 0

    /** The top of the next block on the current page, in points. */
    var y = TOP

    /**
     * Paints are built once per writer, with text sizes in points.
     */
    val brandPaint = paint(accentColor, 22f, bold = true)
    val headingPaint = paint(0xFF03101A.toInt(), 15f, bold = true)
    val mutedPaint = paint(0xFF5C6B7A.toInt(), 9.5f)
    private val bodyPaint = paint(0xFF03101A.toInt(), 10.5f)
    private val boldPaint = paint(0xFF03101A.toInt(), 10.5f, bold = true)
    private val labelPaint = paint(0xFF5C6B7A.toInt(), 9.5f, bold = true)
    private val sectionPaint = paint(accentColor, 12.5f, bold = true)
    private val accentPaint = paint(accentColor, 10f)
    /**
     * An alpha of 28 out of 255 gives the banner its faint background fill.
     */
    private val tintPaint = paint(accentColor, 10f).apply { alpha = 28 }

    /**
     * Anti-aliased paint; bold switches to the default bold typeface.
     */
    private fun paint(color: Int, size: Float, bold: Boolean = false) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        textSize = size
        if (bold) typeface = Typeface.DEFAULT_BOLD
    }

    /** Finishes the current page, if any, and starts the next. */
    fun startPage() {
        // The previous page is finished first, since PdfDocument allows only one open page at a
        // time.
        page?.let { document.finishPage(it) }
        pageNumber += 1
        // Page numbers count from 1 in the order pages are started.
        page = document.startPage(PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, pageNumber).create())
        y = TOP
    }

    /** Starts a new page unless [height] points still fit above the bottom margin. */
    fun ensureSpace(height: Float) {
        // Also starts the first page when none is open. With y at 790, a 13-point line would end
        // at 803, below BOTTOM at 798, so a new page starts and y returns to 44.
        if (page == null || y + height > BOTTOM) startPage()
    }

    /**
     * Throws when no page is open, for example after finish.
     */
    fun canvas(): Canvas = page!!.canvas

    open fun banner(title: String, body: String) {
        // The body wraps 24 points narrower than the content width, leaving room for the bar and
        // inset. Height is 34 for the title, plus LINE per body line, plus 8: three lines give 81
        // points, and y then moves on by 91.
        val lines = wrap(body, bodyPaint, RIGHT - LEFT - 24f)
        val height = 34f + lines.size * LINE + 8f
        // The whole banner is kept on one page.
        ensureSpace(height)
        canvas().drawRect(LEFT, y, RIGHT, y + height, tintPaint)
        // A 4-point accent bar runs down the left edge of the tinted box.
        canvas().drawRect(LEFT, y, LEFT + 4f, y + height, accentPaint)
        canvas().drawText(title, LEFT + 14f, y + 20f, sectionPaint)
        lines.forEachIndexed { index, line -> canvas().drawText(line, LEFT + 14f, y + 36f + index * LINE, bodyPaint) }
        y += height + 10f
    }

    open fun section(title: String) {
        // The 10-point gap is added before the check, so when a new page starts the gap is lost
        // and the title sits at the top margin.
        y += 10f
        ensureSpace(26f)
        canvas().drawText(title, LEFT, y + 13f, sectionPaint)
        // The underline is drawn 19 points below the block's top, across the full width.
        canvas().drawLine(LEFT, y + 19f, RIGHT, y + 19f, accentPaint)
        y += 26f
    }

    /** [label] in the left column, [value] wrapped beside it. */
    open fun field(label: String, value: String) {
        // The label wraps within 142 points (150 less an 8-point gutter) and the value within 357.
        // Rows are drawn in step, so a one-line label beside a three-line value takes three rows
        // of 13.
        val labels = wrap(label, labelPaint, LABEL_WIDTH - 8f)
        val values = wrap(value, bodyPaint, RIGHT - LEFT - LABEL_WIDTH)
        for (index in 0 until maxOf(labels.size, values.size)) {
            // Space is checked per row, so a long field can continue on the next page.
            ensureSpace(LINE)
            labels.getOrNull(index)?.let { canvas().drawText(it, LEFT, y + 10f, labelPaint) }
            values.getOrNull(index)?.let { canvas().drawText(it, LEFT + LABEL_WIDTH, y + 10f, bodyPaint) }
            y += LINE
        }
        // 3 points of space follow each field.
        y += 3f
    }

    /**
     * Paragraphs, item titles and notes differ only in paint and the space after them: 5, 2 and 3
     * points.
     */
    open fun paragraph(text: String) = lines(text, bodyPaint, 5f)

    open fun itemTitle(text: String) = lines(text, boldPaint, 2f)

    open fun note(text: String) = lines(text, mutedPaint, 3f)

    /** An evidence file's kind, type, size and upload date. */
    open fun evidenceDetails(evidence: EvidenceRow) {
        // 1023 gives "1023 bytes", 1536 gives "1.5 KB" and 1048576 gives "1.0 MB"; the UK locale
        // keeps a dot as the decimal mark.
        val size = when {
            evidence.byteSize < 1024 -> "${evidence.byteSize} bytes"
            evidence.byteSize < 1024 * 1024 -> String.format(Locale.UK, "%.1f KB", evidence.byteSize / 1024.0)
            else -> String.format(Locale.UK, "%.1f MB", evidence.byteSize / (1024.0 * 1024.0))
        }
        // Only the first ten characters of createdAt are used; an empty createdAt drops the
        // "added" part.
        val parts = listOf(ReportUtils.humanizeLabel(evidence.kind), evidence.mimeType, size) +
            listOfNotNull(evidence.createdAt.take(10).takeIf { it.isNotBlank() }?.let { "added $it" })
        note(parts.joinToString(" · "))
    }

    /** Finishes the last page; call before writing the document out. */
    fun finish() {
        // Leaves no page open, which writeTo needs; any later drawing fails until startPage is
        // called.
        page?.let { document.finishPage(it) }
        page = null
    }

    /**
     * Each wrapped line is drawn across the full content width, 10 points below the line's top,
     * and after is added once at the end.
     */
    private fun lines(text: String, paint: Paint, after: Float) {
        wrap(text, paint, RIGHT - LEFT).forEach { line ->
            ensureSpace(LINE)
            canvas().drawText(line, LEFT, y + 10f, paint)
            y += LINE
        }
        y += after
    }

    /**
     * Each \n-separated paragraph is wrapped on spaces. Every paragraph yields at least one line,
     * so empty text still produces one blank line of height.
     */
    private fun wrap(text: String, paint: Paint, width: Float): List<String> = text.split('\n').flatMap { paragraph ->
        val out = mutableListOf<String>()
        var line = ""
        paragraph.split(' ').forEach { word ->
            val joined = if (line.isEmpty()) word else "$line $word"
            // A word starts a new line only when the current line already has text and the joined
            // line would exceed the width.
            if (line.isNotEmpty() && paint.measureText(joined) > width) {
                out += line
                line = word
            } else {
                line = joined
            }
            // A piece still wider than the width, such as a long unbroken code, is cut with
            // breakText. coerceIn keeps each cut between 1 and length − 1 characters, so the line
            // always shrinks and the loop ends.
            while (line.length > 1 && paint.measureText(line) > width) {
                val fits = paint.breakText(line, true, width, null).coerceIn(1, line.length - 1)
                out += line.take(fits)
                line = line.drop(fits)
            }
        }
        // The unfinished last line is added even when it is empty.
        out + line
    }
}

/** The report's data look-ups, formats and the garage handover body. */
object ReportUtils {
    /** A brief for the technician taking the car in: the vehicle, the problem, what was done so far, what is asked. */
    fun writeGarageHandover(writer: PdfReportWriter, snapshot: AccountSnapshot, fault: FaultCaseRow) {
        // Unlike the other two styles, this one has no empty-evidence paragraph, so a case without
        // files shows only "Files held 0".
        val events = getEventsForCase(snapshot, fault)
        val evidence = getEvidenceForCase(snapshot, fault)
        writer.banner(
            "GARAGE HANDOVER",
            "Prepared for the technician taking on this vehicle. It sets out the reported problem, what has already been recorded, tried or found, and what the owner is asking for.",
        )
        writer.section("Vehicle")
        writeVehicleSection(writer, snapshot.vehicle)
        writer.section("Reported problem")
        writer.field("Case", fault.title)
        writer.field("Category", fault.category)
        writer.field("Advisory label", humanizeLabel(fault.severity))
        writer.field("Status", humanizeLabel(fault.status))
        writer.field("First noticed", fault.firstNoticedOn)
        fault.firstNoticedMileage?.let { writer.field("Mileage first noticed", formatThousands(it) + " mi") }
        writer.paragraph(fault.description.ifBlank { "No written description recorded." })
        writer.field("Conditions", fault.conditions.joinedOr("Not recorded"))
        writer.field("Warning lights", fault.warningLights.joinedOr("None recorded"))
        writer.field("Fault codes", fault.faultCodes.joinedOr("None recorded"))
        if (fault.safetyFlags.isNotEmpty()) writer.field("Safety notes", fault.safetyFlags.joinToString("; "))
        writer.section("History so far")
        if (events.isEmpty()) {
            writer.paragraph("No timeline entries are recorded for this case.")
        } else {
            events.forEachIndexed { index, event -> writer.timelineEntry(index + 1, event, "Cost: ", 6f) }
        }
        writer.field("Recorded recurrences", fault.recurrenceCount.toString())
        writer.section("What the owner is asking for")
        writer.field("Next action", fault.nextAction?.takeIf { it.isNotBlank() } ?: "Not set")
        fault.nextActionDueOn?.takeIf { it.isNotBlank() }?.let { writer.field("Next action due", it) }
        writer.section("Evidence held")
        writer.field("Files held", evidence.size.toString())
        evidence.forEach { row ->
            writer.itemTitle(row.originalName)
            writer.evidenceDetails(row)
        }
        writer.section("Handover note")
        writer.note(
            "Owner observations and garage-reported statements are source-labelled. Faultfolio does not diagnose the fault; the technician's own inspection decides the work.",
        )
    }

    /** The case's timeline, oldest first. */
    fun getEventsForCase(snapshot: AccountSnapshot, fault: FaultCaseRow): List<CaseEventRow> =
        snapshot.events.filter { it.caseId == fault.id }
            .sortedWith(compareBy<CaseEventRow> { it.occurredOn }.thenBy { it.createdAt }.thenBy { it.id })

    /**
     * Kept in the snapshot's order, with no sorting.
     */
    fun getEvidenceForCase(snapshot: AccountSnapshot, fault: FaultCaseRow): List<EvidenceRow> =
        snapshot.evidence.filter { it.caseId == fault.id }

    fun writeVehicleSection(writer: PdfReportWriter, vehicle: VehicleRow?) {
        // A missing vehicle gives a single "Not recorded" row.
        if (vehicle == null) {
            writer.field("Vehicle", "Not recorded")
            return
        }
        // Year, make and model form one value; a blank registration or nickname leaves out its
        // row.
        writer.field("Vehicle", "${vehicle.year} ${vehicle.make} ${vehicle.model}")
        vehicle.registration?.takeIf { it.isNotBlank() }?.let { writer.field("Registration", it) }
        vehicle.nickname?.takeIf { it.isNotBlank() }?.let { writer.field("Nickname", it) }
        writer.field("Recorded mileage", formatThousands(vehicle.mileage) + " mi")
        writer.field("Ownership", VehicleOwnership.label(vehicle.ownershipType))
    }

    /** A stored key as words: "awaiting-garage" gives "Awaiting garage". */
    fun humanizeLabel(value: String): String =
        value.trim().replace('-', ' ').replace('_', ' ').replaceFirstChar { it.titlecase(Locale.UK) }

    /**
     * Converts pence to pounds with thousands separators and two decimals: 123456 gives £1,234.56.
     */
    fun formatPounds(pence: Int): String = String.format(Locale.UK, "£%,.2f", pence / 100.0)

    /**
     * Groups thousands with commas: 45000 gives "45,000".
     */
    fun formatThousands(value: Int): String = String.format(Locale.UK, "%,d", value)

    /**
     * Any source other than the two named values, including an unknown one, reads as owner
     * recorded.
     */
    fun getSourceLabel(event: CaseEventRow): String = when (event.source) {
        "garage" -> "garage reported"
        "organised-summary" -> "organised summary"
        else -> "owner recorded"
    }
}
