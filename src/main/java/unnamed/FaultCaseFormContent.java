/*
 * Renders the fault case form as a two-argument callback that receives the composer and a change
 * bitmask. Mode 0 emits the body directly: a vehicle line, title and description inputs, symptom
 * and severity pickers, and then either a resolved notice or a status picker. Any other mode wraps
 * a mode-0 copy of itself, with the same fields, in a remembered lambda and passes it to
 * FormControls.section. The StateValue fields are read on each run and written back through
 * remembered change handlers. The handlers are stored in composer slots that are read back in call
 * order.
 */
package unnamed;

import com.mibezo.faultfolio.data.FaultCaseRow;
import com.mibezo.faultfolio.data.FaultSeverity;
import com.mibezo.faultfolio.data.FaultStatus;
import com.mibezo.faultfolio.data.FaultfolioRepositoryKt;
import com.mibezo.faultfolio.data.VehicleRow;

import java.util.List;

/** Fault case form body: vehicle line, two text fields and the symptom, severity and status pickers. */
public final class FaultCaseFormContent implements Lambda2 {
    public final VehicleRow vehicle;
    public final StateValue titleField;
    public final StateValue descriptionField;
    public final List categoryOptions;
    public final StateValue categoryField;
    public final StateValue severityField;
    public final FaultCaseRow faultCase;
    public final boolean resolved;
    public final StateValue statusField;

    /**
     * Selects the branch in invoke: 0 renders the form fields, and any other value renders a
     * section wrapping a mode-0 instance.
     */
    public final byte mode;

    public FaultCaseFormContent(VehicleRow vehicle, StateValue titleField, StateValue descriptionField, List categoryOptions, StateValue categoryField, StateValue severityField, FaultCaseRow faultCase, boolean resolved, StateValue statusField, byte mode) {
        this.mode = mode;
        this.vehicle = vehicle;
        this.titleField = titleField;
        this.descriptionField = descriptionField;
        this.categoryOptions = categoryOptions;
        this.categoryField = categoryField;
        this.severityField = severityField;
        this.faultCase = faultCase;
        this.resolved = resolved;
        this.statusField = statusField;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        switch (this.mode) {
            case 0: {
                ComposeContext composer = (ComposeContext) p1;
                int changed = (Integer) p2;
                // Bit 0 of changed and whether the low two bits differ from 2 decide whether to
                // run the body. For example, changed = 2 passes 0 and false. When the composer
                // declines, skipToGroupEnd keeps the content emitted earlier.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    VehicleRow vehicle = this.vehicle;
                    if (vehicle == null) {
                        // Both branches open a replaceable group with their own key, so the
                        // composer can tell the empty vehicle layout from the filled one; the null
                        // case emits an empty group.
                        composer.startReplaceableGroup(63992070);
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(63992071);
                        String make = vehicle.getMake();
                        String model = vehicle.getModel();
                        String registration = vehicle.getRegistration();
                        // Registration is used unless it is null or blank, and the year is used
                        // otherwise. For example, make "Mk", model "Md", registration "  " and
                        // year 2015 give "Mk Md · 2015".
                        Object registrationOrYear = registration;
                        if (registrationOrYear != null) {
                            if (StringExt.isBlank(registration)) {
                                registrationOrYear = null;
                            }
                            if (registrationOrYear == null) {
                                registrationOrYear = vehicle.getYear();
                            }
                        } else {
                            registrationOrYear = vehicle.getYear();
                        }
                        String vehicleLine = make + " " + model + " \u00b7 " + registrationOrYear;
                        TextBlocks.TextBlock(vehicleLine, null, FaultCaseUi.colorDefault, 0L, null, 0L, 0L, 0, false, 0, 0,
                                ((AppColors) composer.consume(ThemeColors.LocalColors)).bodyText, composer, 384, 0, 131066);
                        composer.endGroup(false);
                    }
                    StateValue titleField = this.titleField;
                    String title = (String) titleField.getValue();
                    // The error shows only for a title that is not blank but is too short once
                    // trimmed. For example, " ab " trims to length 2 and is flagged when
                    // MIN_TITLE_LENGTH exceeds 2. Empty or blank titles show no error.
                    boolean showError = !StringExt.isBlank((String) titleField.getValue())
                            && StringExt.trim((String) titleField.getValue()).toString().length() < FaultfolioRepositoryKt.MIN_TITLE_LENGTH;
                    InputDispatcher inputStyle = InputDefaults.DEFAULT;
                    boolean changed1 = composer.changed(titleField);
                    // rememberedValue() takes no key, so each call reads the next slot in order.
                    // Reordering or dropping any of these remember blocks would hand stored values
                    // to the wrong control.
                    Object rememberedValue2 = composer.rememberedValue();
                    Sentinel emptySentinel = EmptySentinel.INSTANCE;
                    // The handler is rebuilt only when composer.changed reports a different
                    // titleField, or when the slot still holds the empty sentinel on the first
                    // run. Otherwise the stored handler is reused.
                    if (changed1 || rememberedValue2 == emptySentinel) {
                        // The byte tag picks which field update the FieldChangeHandler performs;
                        // the description handler below uses 29.
                        rememberedValue2 = new FieldChangeHandler(titleField, (byte) 28);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    FormFields.render(title, (Callback1) rememberedValue2, inputStyle, false, null,
                            FieldDefaults.colorsDefault, FieldDefaults.shapeDefault, FieldDefaults.paddingDefault, showError,
                            null, null, null, false, 0, 0, null, null, composer, 14156160, 384, 8376120);
                    StateValue descriptionField = this.descriptionField;
                    String description = (String) descriptionField.getValue();
                    boolean changed2 = composer.changed(descriptionField);
                    Object rememberedValue3 = composer.rememberedValue();
                    // Same remember rule as the title handler, keyed on descriptionField.
                    if (changed2 || rememberedValue3 == emptySentinel) {
                        rememberedValue3 = new FieldChangeHandler(descriptionField, (byte) 29);
                        composer.updateRememberedValue(rememberedValue3);
                    }
                    FormFields.render(description, (Callback1) rememberedValue3, inputStyle, false, null,
                            FieldDefaults.textStyleDefault, null, null, false, null, null, null, false, 0, 3, null, null,
                            composer, 1573248, 805306368, 7864248);
                    StateValue categoryField = this.categoryField;
                    String category = (String) categoryField.getValue();
                    boolean changed3 = composer.changed(categoryField);
                    Object rememberedValue4 = composer.rememberedValue();
                    if (changed3 || rememberedValue4 == emptySentinel) {
                        rememberedValue4 = new ValueChangeHandler(categoryField, (byte) 0);
                        composer.updateRememberedValue(rememberedValue4);
                    }
                    Callback1 onCategoryChange = (Callback1) rememberedValue4;
                    Object rememberedValue5 = composer.rememberedValue();
                    // The colour callback depends on no field, so it is stored once on the first
                    // run and never replaced afterwards.
                    if (rememberedValue5 == emptySentinel) {
                        rememberedValue5 = CheckKind.CHECK_6;
                        composer.updateRememberedValue(rememberedValue5);
                    }
                    Callback1 categoryColor = (Callback1) rememberedValue5;
                    FormControls.SelectField("Symptom category", categoryOptions, category, onCategoryChange, categoryColor,
                            null, null, composer, 24582, 96);
                    // Severity choices come from FaultSeverity rather than from a constructor
                    // argument, unlike the category options.
                    List<String> options = FaultSeverity.INSTANCE.getOptions();
                    StateValue severityField = this.severityField;
                    String severity = (String) severityField.getValue();
                    boolean changed4 = composer.changed(severityField);
                    Object rememberedValue6 = composer.rememberedValue();
                    if (changed4 || rememberedValue6 == emptySentinel) {
                        rememberedValue6 = new ValueChangeHandler(severityField, (byte) 1);
                        composer.updateRememberedValue(rememberedValue6);
                    }
                    Callback1 onSeverityChange = (Callback1) rememberedValue6;
                    Object rememberedValue7 = composer.rememberedValue();
                    if (rememberedValue7 == emptySentinel) {
                        rememberedValue7 = CheckKind.CHECK_7;
                        composer.updateRememberedValue(rememberedValue7);
                    }
                    Callback1 severityColor = (Callback1) rememberedValue7;
                    Object rememberedValue8 = composer.rememberedValue();
                    // Both CompactHandler slots are filled only on the first run, with tags 28 and
                    // 29, and are passed as the last two callbacks of the severity picker.
                    if (rememberedValue8 == emptySentinel) {
                        rememberedValue8 = new CompactHandler((byte) 28);
                        composer.updateRememberedValue(rememberedValue8);
                    }
                    Callback1 severityHint = (Callback1) rememberedValue8;
                    Object rememberedValue9 = composer.rememberedValue();
                    if (rememberedValue9 == emptySentinel) {
                        rememberedValue9 = new CompactHandler((byte) 29);
                        composer.updateRememberedValue(rememberedValue9);
                    }
                    FormControls.SelectField("Advisory label", options, severity, onSeverityChange, severityColor,
                            severityHint, (Callback1) rememberedValue9, composer, 1794054, 0);
                    // The status area exists only when an existing case is being edited. A new
                    // case, with a null faultCase, gets an empty group under its own key.
                    if (faultCase != null) {
                        composer.startReplaceableGroup(66130947);
                        // A resolved case gets a notice instead of a status picker, so its status
                        // cannot be changed from this form.
                        if (resolved) {
                            composer.startReplaceableGroup(66133117);
                            TextBlocks.TextBlock("This case is resolved. Use \u201cProblem returned\u201d on the case to reopen it \u2014 that keeps the resolved history intact.",
                                    null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0,
                                    ((AppColors) composer.consume(ThemeColors.LocalColors)).infoText, composer, 390, 0,
                                    131066);
                            composer.endGroup(false);
                        } else {
                            composer.startReplaceableGroup(66499413);
                            // Only the editable statuses are offered, and the hint below points
                            // closing to a separate action.
                            List<String> editableOptions = FaultStatus.INSTANCE.getEditableOptions();
                            StateValue statusField = this.statusField;
                            String status = (String) statusField.getValue();
                            boolean changed5 = composer.changed(statusField);
                            Object rememberedValue10 = composer.rememberedValue();
                            if (changed5 || rememberedValue10 == emptySentinel) {
                                rememberedValue10 = new ValueChangeHandler(statusField, (byte) 2);
                                composer.updateRememberedValue(rememberedValue10);
                            }
                            Callback1 onStatusChange = (Callback1) rememberedValue10;
                            Object rememberedValue11 = composer.rememberedValue();
                            if (rememberedValue11 == emptySentinel) {
                                rememberedValue11 = CheckKind.CHECK_5;
                                composer.updateRememberedValue(rememberedValue11);
                            }
                            Callback1 statusColor = (Callback1) rememberedValue11;
                            Object rememberedValue12 = composer.rememberedValue();
                            if (rememberedValue12 == emptySentinel) {
                                // The ResetHandler depends on no field, so it is stored once with
                                // tag 0 and reused on later runs.
                                rememberedValue12 = new ResetHandler((byte) 0);
                                composer.updateRememberedValue(rememberedValue12);
                            }
                            FormControls.SelectField("Case status", editableOptions, status, onStatusChange, statusColor,
                                    null, (Callback1) rememberedValue12, composer, 1597446, 32);
                            TextBlocks.TextBlock("Closing a case is done with \u201cMark as resolved\u201d so the fix and date are recorded.",
                                    null, FaultCaseUi.colorSecondary, 0L, null, 0L, 0L, 0, false, 0, 0,
                                    ((AppColors) composer.consume(ThemeColors.LocalColors)).hintText, composer, 390, 0,
                                    131066);
                            composer.endGroup(false);
                        }
                        // Closes the outer faultCase group after the resolved or unresolved inner
                        // group has closed, keeping group starts and ends balanced.
                        composer.endGroup(false);
                    } else {
                        composer.startReplaceableGroup(67499411);
                        composer.endGroup(false);
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Any mode other than 0 builds a mode-0 copy with the same fields and registers it
            // under a fixed key through rememberComposableLambda. That copy becomes the content of
            // FormControls.section.
            default: {
                ComposeContext composer = (ComposeContext) p1;
                int changed = (Integer) p2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    FormControls.section(ComposeLambdas.rememberComposableLambda(43253135,
                            new FaultCaseFormContent(vehicle, titleField, descriptionField, categoryOptions, categoryField, severityField, faultCase, resolved, statusField, (byte) 0),
                            composer), composer, 6);
                } else {
                    // Skipping reuses the section emitted on the previous run.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
