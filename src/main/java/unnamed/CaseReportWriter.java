/*
 * Runs one of three background jobs, chosen by the variant byte that each constructor sets:
 * drawing a case as a styled PDF into a cache folder, starting two collectors that share one state
 * object, or saving an evidence item's bytes to a cache file for viewing. The five fields are
 * reused across variants, so each field's type depends on the variant and every read casts it
 * back. A caller goes through invoke, which uses create to build a fresh copy bound to the new
 * continuation and then runs invokeSuspend on that copy. invokeSuspend switches on the variant
 * again and, for the two file-writing variants, returns the written File. Both file variants first
 * delete stale files in their own cache folder, then write under a cleaned name, so the same
 * inputs always map to the same file, which is overwritten.
 */
package unnamed;

import android.content.Context;
import android.graphics.pdf.PdfDocument;

import com.mibezo.faultfolio.data.AccountSnapshot;
import com.mibezo.faultfolio.data.CaseEventRow;
import com.mibezo.faultfolio.data.EvidenceRow;
import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.VehicleRow;

import java.io.File;
import java.io.FileOutputStream;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Suspend block with three variants: 0 renders a case report PDF into the cache,
 * 1 launches two collectors in the given scope, 2 writes evidence bytes to a cache file.
 */
public final class CaseReportWriter extends SuspendLambdaBase implements TwoArgFunction {
    /**
     * Selects the job: 0 for the PDF report, 1 for the two collectors, 2 for the evidence copy.
     * create, invoke and invokeSuspend all switch on it, and any other value falls into their
     * default branch, which is the evidence-copy path.
     */
    public final byte variant;
    /**
     * Holds the Context in variants 0 and 2. In variant 1 the constructor leaves it null, and
     * create fills it with the scope value, which invokeSuspend then casts to LaunchScope.
     */
    public Object contextOrScope;
    /**
     * Holds the AccountSnapshot in variant 0 and the SharedState in variant 1; the variant 2
     * constructor leaves it null.
     */
    public Object secondary;
    /**
     * The object being worked on: the FaultCaseRow in variant 0, the StateSource in variant 1 and
     * the EvidenceRow in variant 2.
     */
    public final Object subject;
    /**
     * The ReportStyle in variant 0, the StateSink in variant 1, and the raw evidence bytes in
     * variant 2.
     */
    public final Object payload;

    /**
     * Builds the PDF-report job. The style chooses the body layout, the heading text and the slug
     * used in the output file name.
     */
    public CaseReportWriter(Context context, AccountSnapshot accountSnapshot, FaultCaseRow faultCaseRow, ReportStyle reportStyle, CoroutineContinuation completion) {
        super(2, completion);
        this.variant = 0;
        this.contextOrScope = context;
        this.secondary = accountSnapshot;
        this.subject = faultCaseRow;
        this.payload = reportStyle;
    }

    /**
     * Builds the collector job. contextOrScope is left unset here because the scope only arrives
     * later through create.
     */
    public CaseReportWriter(SharedState state, StateSource source, StateSink sink, CoroutineContinuation completion) {
        super(2, completion);
        this.variant = 1;
        this.secondary = state;
        this.subject = source;
        this.payload = sink;
    }

    /**
     * Builds the evidence-copy job. The byte array is written as given, so the caller must pass
     * the complete file contents.
     */
    public CaseReportWriter(Context context, EvidenceRow evidenceRow, byte[] bytes, CoroutineContinuation completion) {
        super(2, completion);
        this.variant = 2;
        this.contextOrScope = context;
        this.subject = evidenceRow;
        this.payload = bytes;
    }

    /**
     * Makes a fresh job of the same variant, bound to the given completion, by copying the
     * captured fields across. Variant 0 discards value, variant 1 keeps it as the launch scope,
     * and the default branch stores it in secondary.
     */
    @Override
    public final CoroutineContinuation create(Object value, CoroutineContinuation completion) {
        byte variant = this.variant;
        Object payload = this.payload;
        Object subject = this.subject;
        switch (variant) {
            case 0:
                return new CaseReportWriter((Context) this.contextOrScope, (AccountSnapshot) this.secondary, (FaultCaseRow) subject, (ReportStyle) payload, completion);
            case 1: {
                CaseReportWriter copy = new CaseReportWriter((SharedState) this.secondary, (StateSource) subject, (StateSink) payload, completion);
                copy.contextOrScope = value;
                return copy;
            }
            default: {
                CaseReportWriter copy = new CaseReportWriter((Context) this.contextOrScope, (EvidenceRow) subject, (byte[]) payload, completion);
                copy.secondary = value;
                return copy;
            }
        }
    }

    /**
     * Entry point taking the scope and continuation. It builds a fresh copy through create and
     * runs that copy's invokeSuspend with the unit value, so this instance's own fields are not
     * changed by a run.
     */
    @Override
    public final Object invoke(Object scope, Object completion) {
        byte variant = this.variant;
        UnitValue unit = UnitValue.INSTANCE;
        // These casts fix the expected argument types: a scope that is not a LaunchScope, or a
        // completion that is not a continuation, fails here with ClassCastException before any
        // work starts.
        LaunchScope launchScope = (LaunchScope) scope;
        CoroutineContinuation continuation = (CoroutineContinuation) completion;
        switch (variant) {
            case 0:
                // Returns whatever invokeSuspend yields, which for this variant is the written
                // report File.
                return ((CaseReportWriter) create(launchScope, continuation)).invokeSuspend(unit);
            // The collector variant returns unit itself and discards what invokeSuspend produced;
            // invokeSuspend also returns unit here once both launches are made.
            case 1:
                ((CaseReportWriter) create(launchScope, continuation)).invokeSuspend(unit);
                return unit;
            default:
                // Returns whatever invokeSuspend yields, which for the evidence variant is the
                // cached copy File.
                return ((CaseReportWriter) create(launchScope, continuation)).invokeSuspend(unit);
        }
    }

    /**
     * Does the actual work of the variant. The whole body sits in one try, so any throwable,
     * checked or not, leaves through rethrow with its original type, and PDF or file errors reach
     * the caller unwrapped.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            byte variant = this.variant;
            Object payload = this.payload;
            Object subject = this.subject;
            switch (variant) {
                case 0: {
                    // The resumed result is passed to ResultChecks.throwOnFailure before any
                    // drawing starts, as each variant does at its start.
                    ResultChecks.throwOnFailure(result);
                    Context context = (Context) this.contextOrScope;
                    AccountSnapshot snapshot = (AccountSnapshot) this.secondary;
                    FaultCaseRow fault = (FaultCaseRow) subject;
                    ReportStyle style = (ReportStyle) payload;
                    // One PdfDocument backs every page the writer draws. It is written out and
                    // closed only after the whole body is drawn, in the save block at the end of
                    // this branch.
                    PdfDocument document = new PdfDocument();
                    // The writer takes the document and the style's accent colour. Its y field is
                    // the vertical cursor that every drawing step below reads and moves down.
                    PdfReportWriter writer = new PdfReportWriter(document, style.accentColor);
                    // The timestamp uses the device's default time zone. The pattern gives the
                    // day, the short month name, a four-digit year, the literal word at, a 24-hour
                    // time and the zone name.
                    String generatedAt = ZonedDateTime.now(ZoneId.systemDefault())
                            .format(DateTimeFormatter.ofPattern("d MMM yyyy 'at' HH:mm z"));
                    // Header block: each line reserves room with ensureSpace, draws at an offset
                    // below the current y, then moves y down by a fixed step. The steps are 30 for
                    // the brand line, 18 for the title, and 13 plus an 8-point gap for the
                    // generated line, so the body starts 69 points below the header's start.
                    writer.startPage();
                    writer.ensureSpace(32.0f);
                    writer.canvas().drawText("Faultfolio", 44.0f, writer.y + 22.0f, writer.brandPaint);
                    writer.y += 30.0f;
                    writer.ensureSpace(19.0f);
                    writer.canvas().drawText(style.title, 44.0f, writer.y + 12.0f, writer.headingPaint);
                    writer.y += 18.0f;
                    String generatedLine = "Generated " + generatedAt;
                    writer.ensureSpace(14.0f);
                    writer.canvas().drawText(generatedLine, 44.0f, writer.y + 9.0f, writer.mutedPaint);
                    writer.y = writer.y + 13.0f + 8.0f;
                    // The body depends on the style's ordinal: 0 hands off to the garage handover
                    // writer, 1 draws the complete audit trail, and 2 draws the dealer and
                    // warranty dossier. Any other ordinal is treated as unreachable.
                    switch (style.ordinal()) {
                        case 0:
                            // All layout for this style lives in writeGarageHandover; control then
                            // rejoins the shared finish-and-save steps after the switch.
                            ReportUtils.writeGarageHandover(writer, snapshot, fault);
                            break;
                        case 1: {
                            VehicleRow vehicle = snapshot.getVehicle();
                            List<CaseEventRow> eventsForCase = ReportUtils.getEventsForCase(snapshot, fault);
                            List<EvidenceRow> evidenceForCase = ReportUtils.getEvidenceForCase(snapshot, fault);
                            // Only events with a recorded cost add to the total. For example,
                            // costs of 1500, none and 2500 pence give a list of 1500 and 2500 and
                            // a total of 4000 pence, which formatPounds turns into the displayed
                            // amount.
                            ArrayList costs = new ArrayList();
                            Iterator it = eventsForCase.iterator();
                            while (it.hasNext()) {
                                Integer costPence = ((CaseEventRow) it.next()).getCostPence();
                                if (costPence != null) {
                                    costs.add(costPence);
                                }
                            }
                            int totalCost = ListUtil.sumInts(costs);
                            writer.banner("COMPLETE AUDIT TRAIL", "Every recorded timeline entry is reproduced oldest-to-newest with its source and supporting metadata. Nothing is intentionally condensed from the case timeline.");
                            writer.section("Record identity");
                            ReportUtils.writeVehicleSection(writer, vehicle);
                            writer.field("Case", fault.getTitle());
                            // Status and severity values go through humanizeLabel for display,
                            // while the title, category and first-noticed date are shown as
                            // stored.
                            writer.field("Case status", ReportUtils.humanizeLabel(fault.getStatus()));
                            writer.field("First noticed", fault.getFirstNoticedOn());
                            writer.field("Timeline entries", String.valueOf(eventsForCase.size()));
                            writer.field("Evidence files", String.valueOf(evidenceForCase.size()));
                            writer.field("Total recorded cost", ReportUtils.formatPounds(totalCost));
                            writer.section("Case facts captured at export");
                            writer.field("Category", fault.getCategory());
                            writer.field("Advisory label", ReportUtils.humanizeLabel(fault.getSeverity()));
                            String description = fault.getDescription();
                            // A blank description is replaced by a fixed sentence, so the section
                            // still has text.
                            if (StringExt.isBlank(description)) {
                                description = "No written description recorded.";
                            }
                            writer.paragraph(description);
                            // Each list is joined with commas. When the joined text is blank, for
                            // instance because the list is empty, a placeholder is shown instead,
                            // so these three fields appear even when nothing was recorded.
                            String conditions = ListUtil.joinToString(fault.getConditions(), ", ", null, null, null, 62);
                            writer.field("Conditions", StringExt.isBlank(conditions) ? "Not recorded" : conditions);
                            String warningLights = ListUtil.joinToString(fault.getWarningLights(), ", ", null, null, null, 62);
                            writer.field("Warning lights", StringExt.isBlank(warningLights) ? "None recorded" : warningLights);
                            String faultCodes = ListUtil.joinToString(fault.getFaultCodes(), ", ", null, null, null, 62);
                            writer.field("Fault codes", StringExt.isBlank(faultCodes) ? "None recorded" : faultCodes);
                            // Unlike the lists above, safety notes are left out entirely when
                            // there are none, and they are joined with semicolons.
                            if (!fault.getSafetyFlags().isEmpty()) {
                                writer.field("Safety notes", ListUtil.joinToString(fault.getSafetyFlags(), "; ", null, null, null, 62));
                            }
                            writer.section("Numbered chronological timeline");
                            // With no events, a single sentence replaces the timeline; otherwise
                            // each event gets its own numbered block.
                            if (eventsForCase.isEmpty()) {
                                writer.paragraph("No timeline entries are recorded for this case.");
                            } else {
                                // Numbering is one-based: number is computed first and then
                                // becomes the next index. The third event is therefore titled 3, a
                                // dot, its date, a dash and its title.
                                int index = 0;
                                for (CaseEventRow caseEventRow : eventsForCase) {
                                    int number = index + 1;
                                    // index only goes negative after the counter wraps past the
                                    // int maximum, which raises the overflow error instead of
                                    // printing a negative number.
                                    if (index < 0) {
                                        Collections2.throwIndexOverflow();
                                        throw null;
                                    }
                                    writer.itemTitle(number + ". " + caseEventRow.getOccurredOn() + " — " + caseEventRow.getTitle());
                                    String kindLabel = ReportUtils.humanizeLabel(caseEventRow.getKind());
                                    String sourceLabel = ReportUtils.getSourceLabel(caseEventRow);
                                    // The kind label and source label share one note line,
                                    // separated by a middle dot, which keeps each entry's source
                                    // beside its kind.
                                    StringBuilder sb = new StringBuilder(kindLabel);
                                    sb.append(" · ");
                                    sb.append(sourceLabel);
                                    writer.note(sb.toString());
                                    String eventDetail = caseEventRow.getDetail();
                                    // Detail is printed only when it is present and not blank;
                                    // both null and blank detail skip the paragraph.
                                    if (eventDetail != null) {
                                        String shownDetail = StringExt.isBlank(eventDetail) ? null : eventDetail;
                                        if (shownDetail != null) {
                                            writer.paragraph(shownDetail);
                                        }
                                    }
                                    // Garage, mileage, codes and cost are gathered as optional
                                    // parts, each added only when present, and then joined with
                                    // middle dots into one note. An event with only a mileage and
                                    // a cost gives a single note holding those two parts, and an
                                    // event with none of them gets no note.
                                    BuildableList parts = Collections2.newListBuilder();
                                    String garageName = caseEventRow.getGarageName();
                                    if (garageName != null) {
                                        String shownGarage = StringExt.isBlank(garageName) ? null : garageName;
                                        if (shownGarage != null) {
                                            parts.add("Garage: " + shownGarage);
                                        }
                                    }
                                    Integer mileage = caseEventRow.getMileage();
                                    if (mileage != null) {
                                        parts.add("Mileage: " + ReportUtils.formatThousands(mileage.intValue()) + " mi");
                                    }
                                    if (!caseEventRow.getFaultCodes().isEmpty()) {
                                        parts.add("Codes: " + ListUtil.joinToString(caseEventRow.getFaultCodes(), ", ", null, null, null, 62));
                                    }
                                    Integer eventCost = caseEventRow.getCostPence();
                                    if (eventCost != null) {
                                        parts.add("Cost: " + ReportUtils.formatPounds(eventCost.intValue()));
                                    }
                                    BuildableList builtParts = Collections2.build(parts);
                                    if (!builtParts.isEmpty()) {
                                        writer.note(ListUtil.joinToString(builtParts, " · ", null, null, null, 62));
                                    }
                                    // A six-point gap separates consecutive timeline entries.
                                    writer.y += 6.0f;
                                    index = number;
                                }
                            }
                            writer.section("Cost ledger");
                            // The ledger lists only priced events, in timeline order, with a
                            // running total. Costs of 1500 then 2500 pence show running totals of
                            // 1500 and 4000, so the final total matches the Total recorded cost
                            // field above.
                            ArrayList pricedEvents = new ArrayList();
                            for (CaseEventRow item : eventsForCase) {
                                if (item.getCostPence() != null) {
                                    pricedEvents.add(item);
                                }
                            }
                            if (pricedEvents.isEmpty()) {
                                writer.paragraph("No priced events have been recorded.");
                            } else {
                                Iterator pricedIterator = pricedEvents.iterator();
                                int runningTotal = 0;
                                while (pricedIterator.hasNext()) {
                                    CaseEventRow pricedEvent = (CaseEventRow) pricedIterator.next();
                                    Integer eventCost = pricedEvent.getCostPence();
                                    int amount = eventCost != null ? eventCost.intValue() : 0;
                                    runningTotal += amount;
                                    writer.field(pricedEvent.getOccurredOn(), pricedEvent.getTitle() + " — " + ReportUtils.formatPounds(amount) + " · running total " + ReportUtils.formatPounds(runningTotal));
                                }
                                writer.field("Final total", ReportUtils.formatPounds(runningTotal));
                            }
                            writer.section("Evidence file index");
                            writer.note("Private file contents are not embedded in this PDF. This index identifies what is held in Faultfolio storage.");
                            if (evidenceForCase.isEmpty()) {
                                writer.paragraph("No evidence files are attached to this case.");
                            } else {
                                // Evidence entries are numbered from one with the same overflow
                                // guard as the timeline. evidenceDetails draws each file's
                                // metadata below its name.
                                int index = 0;
                                for (EvidenceRow evidenceRow : evidenceForCase) {
                                    int number = index + 1;
                                    if (index < 0) {
                                        Collections2.throwIndexOverflow();
                                        throw null;
                                    }
                                    writer.itemTitle(number + ". " + evidenceRow.getOriginalName());
                                    writer.evidenceDetails(evidenceRow);
                                    index = number;
                                }
                            }
                            writer.section("Action and outcome history");
                            // A null or a blank next action both become Not set, whereas the
                            // due-date line is left out entirely unless it holds non-blank text.
                            String nextAction = fault.getNextAction();
                            if (nextAction != null && StringExt.isBlank(nextAction)) {
                                nextAction = null;
                            }
                            if (nextAction == null) {
                                nextAction = "Not set";
                            }
                            writer.field("Current next action", nextAction);
                            String nextActionDueOn = fault.getNextActionDueOn();
                            if (nextActionDueOn != null) {
                                String shownDue = StringExt.isBlank(nextActionDueOn) ? null : nextActionDueOn;
                                if (shownDue != null) {
                                    writer.field("Action due", shownDue);
                                }
                            }
                            // Outcome follows the same rule, with null or blank becoming Not
                            // confirmed; the confirmed date below is only printed when non-blank.
                            String outcome = fault.getOutcome();
                            if (outcome != null) {
                                if (StringExt.isBlank(outcome)) {
                                    outcome = null;
                                }
                                if (outcome == null) {
                                    outcome = "Not confirmed";
                                }
                            } else {
                                outcome = "Not confirmed";
                            }
                            writer.field("Last recorded outcome", outcome);
                            String outcomeConfirmedOn = fault.getOutcomeConfirmedOn();
                            if (outcomeConfirmedOn != null) {
                                String shownConfirmed = StringExt.isBlank(outcomeConfirmedOn) ? null : outcomeConfirmedOn;
                                if (shownConfirmed != null) {
                                    writer.field("Outcome confirmed", shownConfirmed);
                                }
                            }
                            writer.field("Recorded recurrences", String.valueOf(fault.getRecurrenceCount()));
                            writer.section("Record integrity note");
                            writer.note("This export is a point-in-time rendering of the signed-in owner's current Faultfolio case. Source labels are retained so owner observations are distinguishable from garage-reported statements.");
                            break;
                        }
                        case 2: {
                            VehicleRow vehicle = snapshot.getVehicle();
                            // The events are held as an Iterable and walked three times below, for
                            // the material, expenditure and cost passes, so the returned
                            // collection must support repeated iteration.
                            Iterable<CaseEventRow> eventsForCase = ReportUtils.getEventsForCase(snapshot, fault);
                            List<EvidenceRow> evidenceForCase = ReportUtils.getEvidenceForCase(snapshot, fault);
                            // Material events are those whose kind is in this fixed set of seven;
                            // the fallback below applies only when none match.
                            Set materialKinds = SetUtil.toSet(new String[]{"garage-visit", "diagnostic-scan", "quote", "repair-attempt", "part-replaced", "recurrence", "confirmed-fix"});
                            ArrayList materialEvents = new ArrayList();
                            for (CaseEventRow item : eventsForCase) {
                                if (materialKinds.contains(item.getKind())) {
                                    materialEvents.add(item);
                                }
                            }
                            // Without material events, fall back to everything except plain notes.
                            if (materialEvents.isEmpty()) {
                                materialEvents = new ArrayList();
                                for (CaseEventRow item : eventsForCase) {
                                    if (!Objects2.areEqual(item.getKind(), "note")) {
                                        materialEvents.add(item);
                                    }
                                }
                            }
                            // Expenditure covers any priced event, plus quotes, repair attempts
                            // and replaced parts even when they carry no cost. An unpriced quote
                            // is therefore still listed, just without an amount.
                            ArrayList expenditureEvents = new ArrayList();
                            for (CaseEventRow candidate : eventsForCase) {
                                if (candidate.getCostPence() != null || SetUtil.toSet(new String[]{"repair-attempt", "part-replaced", "quote"}).contains(candidate.getKind())) {
                                    expenditureEvents.add(candidate);
                                }
                            }
                            // The total sums every priced event. Since any priced event also
                            // qualifies as expenditure, it equals the sum of the amounts shown in
                            // the expenditure list.
                            ArrayList costs = new ArrayList();
                            Iterator<CaseEventRow> costIterator = eventsForCase.iterator();
                            while (costIterator.hasNext()) {
                                Integer costPence = costIterator.next().getCostPence();
                                if (costPence != null) {
                                    costs.add(costPence);
                                }
                            }
                            int totalCost = ListUtil.sumInts(costs);
                            writer.banner("DEALER / WARRANTY DOSSIER", "Structured for a dealer, warranty provider or dispute file. It focuses on the documented problem, material interventions, expenditure, recurrence and the evidence held.");
                            writer.section("Vehicle and case identification");
                            ReportUtils.writeVehicleSection(writer, vehicle);
                            writer.field("Case title", fault.getTitle());
                            writer.field("Category", fault.getCategory());
                            writer.field("Status", ReportUtils.humanizeLabel(fault.getStatus()));
                            writer.field("First documented", fault.getFirstNoticedOn());
                            // The mileage at first notice is shown only when one was recorded.
                            Integer firstNoticedMileage = fault.getFirstNoticedMileage();
                            if (firstNoticedMileage != null) {
                                writer.field("Mileage first documented", ReportUtils.formatThousands(firstNoticedMileage.intValue()) + " mi");
                            }
                            writer.field("Recorded recurrence count", String.valueOf(fault.getRecurrenceCount()));
                            writer.section("Problem statement");
                            String description = fault.getDescription();
                            if (StringExt.isBlank(description)) {
                                description = "No written problem statement has been recorded.";
                            }
                            writer.paragraph(description);
                            String conditions = ListUtil.joinToString(fault.getConditions(), ", ", null, null, null, 62);
                            writer.field("Recorded conditions", StringExt.isBlank(conditions) ? "Not recorded" : conditions);
                            String warningLights = ListUtil.joinToString(fault.getWarningLights(), ", ", null, null, null, 62);
                            writer.field("Warning lights", StringExt.isBlank(warningLights) ? "None recorded" : warningLights);
                            String faultCodes = ListUtil.joinToString(fault.getFaultCodes(), ", ", null, null, null, 62);
                            writer.field("Fault codes held", StringExt.isBlank(faultCodes) ? "None recorded" : faultCodes);
                            writer.section("Material chronology");
                            if (materialEvents.isEmpty()) {
                                writer.paragraph("No material garage, scan, quote, repair or recurrence events are recorded.");
                            } else {
                                // Material events are numbered and laid out like the audit-trail
                                // timeline, but with a five-point gap and the cost labelled as
                                // Recorded cost.
                                int index = 0;
                                for (Object item : materialEvents) {
                                    int number = index + 1;
                                    if (index < 0) {
                                        Collections2.throwIndexOverflow();
                                        throw null;
                                    }
                                    CaseEventRow caseEventRow = (CaseEventRow) item;
                                    writer.itemTitle(number + ". " + caseEventRow.getOccurredOn() + " — " + caseEventRow.getTitle());
                                    String kindLabel = ReportUtils.humanizeLabel(caseEventRow.getKind());
                                    String sourceLabel = ReportUtils.getSourceLabel(caseEventRow);
                                    StringBuilder sb = new StringBuilder(kindLabel);
                                    sb.append(" · ");
                                    sb.append(sourceLabel);
                                    writer.note(sb.toString());
                                    String eventDetail = caseEventRow.getDetail();
                                    if (eventDetail != null) {
                                        String shownDetail = StringExt.isBlank(eventDetail) ? null : eventDetail;
                                        if (shownDetail != null) {
                                            writer.paragraph(shownDetail);
                                        }
                                    }
                                    BuildableList parts = Collections2.newListBuilder();
                                    String garageName = caseEventRow.getGarageName();
                                    if (garageName != null) {
                                        String shownGarage = StringExt.isBlank(garageName) ? null : garageName;
                                        if (shownGarage != null) {
                                            parts.add("Garage: " + shownGarage);
                                        }
                                    }
                                    Integer mileage = caseEventRow.getMileage();
                                    if (mileage != null) {
                                        parts.add("Mileage: " + ReportUtils.formatThousands(mileage.intValue()) + " mi");
                                    }
                                    if (!caseEventRow.getFaultCodes().isEmpty()) {
                                        parts.add("Codes: " + ListUtil.joinToString(caseEventRow.getFaultCodes(), ", ", null, null, null, 62));
                                    }
                                    Integer eventCost = caseEventRow.getCostPence();
                                    if (eventCost != null) {
                                        parts.add("Recorded cost: " + ReportUtils.formatPounds(eventCost.intValue()));
                                    }
                                    BuildableList builtParts = Collections2.build(parts);
                                    if (!builtParts.isEmpty()) {
                                        writer.note(ListUtil.joinToString(builtParts, " · ", null, null, null, 62));
                                    }
                                    writer.y += 5.0f;
                                    index = number;
                                }
                            }
                            writer.section("Repair and expenditure history");
                            if (expenditureEvents.isEmpty()) {
                                writer.paragraph("No quotes, priced work, repair attempts or replaced parts are recorded.");
                            } else {
                                // Each expenditure line is keyed by its date and reads title, then
                                // garage, then amount. The garage is dropped when missing or
                                // blank, and the amount is dropped when no cost is recorded.
                                Iterator expenditureIterator = expenditureEvents.iterator();
                                while (expenditureIterator.hasNext()) {
                                    CaseEventRow expenditureEvent = (CaseEventRow) expenditureIterator.next();
                                    String occurredOn = expenditureEvent.getOccurredOn();
                                    StringBuilder line = new StringBuilder();
                                    line.append(expenditureEvent.getTitle());
                                    String garageName = expenditureEvent.getGarageName();
                                    if (garageName != null) {
                                        String shownGarage = StringExt.isBlank(garageName) ? null : garageName;
                                        if (shownGarage != null) {
                                            line.append(" · " + shownGarage);
                                        }
                                    }
                                    Integer eventCost = expenditureEvent.getCostPence();
                                    if (eventCost != null) {
                                        line.append(" · " + ReportUtils.formatPounds(eventCost.intValue()));
                                    }
                                    writer.field(occurredOn, line.toString());
                                }
                            }
                            // The total line is printed whether or not any expenditure was listed.
                            writer.field("Total recorded expenditure", ReportUtils.formatPounds(totalCost));
                            writer.section("Recurrence and current position");
                            writer.field("Recurrences recorded", String.valueOf(fault.getRecurrenceCount()));
                            writer.field("Current status", ReportUtils.humanizeLabel(fault.getStatus()));
                            // Same null-or-blank fallbacks as the audit trail, with dossier
                            // wording for a missing outcome and due-date labels of its own.
                            String outcome = fault.getOutcome();
                            if (outcome != null) {
                                if (StringExt.isBlank(outcome)) {
                                    outcome = null;
                                }
                                if (outcome == null) {
                                    outcome = "No confirmed outcome recorded";
                                }
                            } else {
                                outcome = "No confirmed outcome recorded";
                            }
                            writer.field("Last recorded outcome", outcome);
                            String outcomeConfirmedOn = fault.getOutcomeConfirmedOn();
                            if (outcomeConfirmedOn != null) {
                                String shownConfirmed = StringExt.isBlank(outcomeConfirmedOn) ? null : outcomeConfirmedOn;
                                if (shownConfirmed != null) {
                                    writer.field("Outcome confirmed", shownConfirmed);
                                }
                            }
                            String nextAction = fault.getNextAction();
                            if (nextAction != null && StringExt.isBlank(nextAction)) {
                                nextAction = null;
                            }
                            if (nextAction == null) {
                                nextAction = "Not set";
                            }
                            writer.field("Next action", nextAction);
                            String nextActionDueOn = fault.getNextActionDueOn();
                            if (nextActionDueOn != null) {
                                String shownDue = StringExt.isBlank(nextActionDueOn) ? null : nextActionDueOn;
                                if (shownDue != null) {
                                    writer.field("Next action due", shownDue);
                                }
                            }
                            writer.section("Evidence dossier index");
                            // The file count is shown even when it is zero. Unlike the audit
                            // trail, evidence titles here are not numbered.
                            writer.field("Files held", String.valueOf(evidenceForCase.size()));
                            if (evidenceForCase.isEmpty()) {
                                writer.paragraph("No evidence files are attached to this case.");
                            } else {
                                for (EvidenceRow evidenceRow : evidenceForCase) {
                                    writer.itemTitle(evidenceRow.getOriginalName());
                                    writer.evidenceDetails(evidenceRow);
                                }
                            }
                            writer.section("Evidence and provenance statement");
                            writer.note("The PDF lists the owner's stored evidence metadata but does not embed private files. Owner-reported observations and garage-reported statements remain source-labelled. Faultfolio does not independently verify workmanship, diagnose the fault or determine legal liability.");
                            break;
                        }
                        default:
                            // Any other style ordinal stops here instead of saving a report with
                            // no body.
                            ExceptionThrower.throwUnreachable();
                            return null;
                    }
                    // The writer must finish its pages before the document is written out below,
                    // since PdfDocument will not write while a page is still open.
                    writer.finish();
                    File cacheDir = context.getCacheDir();
                    File reportDir = new File(cacheDir, "case-reports");
                    // listFiles returns null when the folder cannot be listed, and that skips the
                    // cleanup pass instead of failing the export.
                    reportDir.mkdirs();
                    // Reports older than six hours are removed.
                    long cutoff = System.currentTimeMillis() - 21600000L;
                    File[] files = reportDir.listFiles();
                    if (files != null) {
                        // Cleanup runs before the new report is written, so the fresh file is not
                        // touched. An error deleting one stale file is swallowed, so cleanup never
                        // stops the export.
                        for (File stale : files) {
                            if (stale.lastModified() < cutoff) {
                                try {
                                    stale.delete();
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                    // The title keeps only letters, digits, dots, underscores and hyphens, with
                    // every other character replaced by an underscore, and is then cut to its
                    // first 50 characters. For example, Rattle at 40 mph becomes Rattle_at_40_mph.
                    String title = fault.getTitle();
                    Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
                    String sanitizedTitle = pattern.matcher(title).replaceAll("_");
                    String shortTitle = StringExt.take(sanitizedTitle, 50);
                    // Whitespace has already become underscores, so the fallback word case matters
                    // mainly for an empty title.
                    String namePart = StringExt.isBlank(shortTitle) ? "case" : shortTitle;
                    String fileSlug = style.fileSlug;
                    String idPart = StringExt.take(fault.getId(), 8);
                    // The name joins a fixed prefix, the style's slug, the cleaned title and the
                    // first eight characters of the case id. Exporting the same case in the same
                    // style therefore reuses one file name and overwrites the earlier export.
                    String fileName = StringConcat.end(StringConcat.begin("faultfolio-", fileSlug, "-", namePart, "-"), idPart, ".pdf");
                    File reportFile = new File(reportDir, fileName);
                    // The finally closes the PdfDocument whether or not the write succeeds. On a
                    // write error, closeFinally closes the stream with the error attached before
                    // it is rethrown.
                    try {
                        FileOutputStream stream = new FileOutputStream(reportFile);
                        try {
                            document.writeTo(stream);
                        } catch (Throwable e) {
                            Closeables.closeFinally(stream, e);
                            throw e;
                        }
                        stream.close();
                    } finally {
                        document.close();
                    }
                    // The caller receives the file inside the report cache folder; a later
                    // export's cleanup pass may remove it once it ages past the cutoff.
                    return reportFile;
                }
                // Starts one collector over the source and another feeding the sink, both sharing
                // the same SharedState and launched in the given scope. It returns right after
                // launching, without waiting for either to finish.
                case 1: {
                    ResultChecks.throwOnFailure(result);
                    LaunchScope scope = (LaunchScope) this.contextOrScope;
                    SharedState state = (SharedState) this.secondary;
                    StateSource source = (StateSource) subject;
                    SourceCollector sourceCollector = new SourceCollector(state, source, null, (byte) 0);
                    // Both launches use the UNDISPATCHED start mode, and the source collector is
                    // launched before the sink collector.
                    StartMode start = StartMode.UNDISPATCHED;
                    Launcher.launch(scope, null, start, sourceCollector, 1);
                    StateSink sink = (StateSink) payload;
                    Launcher.launch(scope, null, start, new SinkCollector(state, sink, null, (byte) 15), 1);
                    return UnitValue.INSTANCE;
                }
                // Copies the evidence bytes into the evidence-view cache folder and returns the
                // resulting file.
                default: {
                    EvidenceRow evidence = (EvidenceRow) subject;
                    ResultChecks.throwOnFailure(result);
                    File cacheDir = ((Context) this.contextOrScope).getCacheDir();
                    File viewDir = new File(cacheDir, "evidence-view");
                    viewDir.mkdirs();
                    // Viewed evidence copies older than one day are removed.
                    long cutoff = System.currentTimeMillis() - 86400000L;
                    // A null listing skips cleanup, and deletion errors for single files are
                    // ignored, as in the report branch.
                    File[] files = viewDir.listFiles();
                    if (files != null) {
                        for (File stale : files) {
                            if (stale.lastModified() < cutoff) {
                                try {
                                    stale.delete();
                                } catch (Throwable ignored) {
                                }
                            }
                        }
                    }
                    // The original name is cleaned with the same character rule as report titles,
                    // but keeps its last 100 characters, so the extension at the end survives. For
                    // example, front brake (1).jpg becomes front_brake__1_.jpg.
                    String originalName = evidence.getOriginalName();
                    Pattern pattern = Pattern.compile("[^A-Za-z0-9._-]");
                    String sanitizedName = pattern.matcher(originalName).replaceAll("_");
                    String shortName = StringExt.takeLast(sanitizedName, 100);
                    String namePart = StringExt.isBlank(shortName) ? "evidence" : shortName;
                    // The first twelve characters of the evidence id, then a hyphen, prefix the
                    // name. An id starting ab12cd34ef56 gives ab12cd34ef56-front_brake__1_.jpg,
                    // and viewing the same item again overwrites that same file.
                    String fileName = StringConcat.join(StringExt.take(evidence.getId(), 12), "-", namePart);
                    File target = new File(viewDir, fileName);
                    byte[] bytes = (byte[]) payload;
                    // FileOutputStream truncates any existing file with this name. On a write
                    // error the stream is closed with the error attached and the error is
                    // rethrown; otherwise the stream is closed normally before the file is
                    // returned.
                    FileOutputStream stream = new FileOutputStream(target);
                    try {
                        stream.write(bytes);
                    } catch (Throwable e) {
                        Closeables.closeFinally(stream, e);
                        throw e;
                    }
                    stream.close();
                    return target;
                }
            }
        } catch (Throwable undeclared) {
            // rethrow itself throws the caught throwable, so the throw here is never reached with
            // a value; it only lets the catch end the method without a return.
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable, including checked ones, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so it cannot fail and the original throwable is thrown
        // unchanged. T is inferred as RuntimeException at the call site, so callers need no throws
        // clause.
        throw (T) thrown;
    }
}
