/*
 * Holds the state holders for each vehicle field plus an already parsed year. Kind 0 reads each
 * state in turn and renders a full-width labeled field whose change handler is built from that
 * state and cached in the composer. Year and mileage get their own keyboard options, and the year
 * field is flagged when its text is non-blank but the parsed year is missing or out of range.
 * Ownership is shown as an option group over the VehicleOwnership options instead of a text field.
 */
package unnamed;

import com.mibezo.faultfolio.data.VehicleOwnership;

import java.util.List;

/**
 * Composable body of the vehicle form. Kind 0 lays out the fields; any other kind wraps
 * a kind-0 copy in AppSurface.
 */
public final class VehicleFormContent implements Lambda2 {
    public final byte kind;
    public final StateValue make;
    public final StateValue mileage;
    public final StateValue model;
    public final StateValue notes;
    public final StateValue ownership;
    public final StateValue trim;
    /**
     * Read only by the year range check; the field itself displays yearText.
     */
    public final Integer year;
    public final StateValue yearText;

    public VehicleFormContent(StateValue make, StateValue model, StateValue trim, Integer year, StateValue yearText, StateValue mileage, StateValue ownership, StateValue notes, byte kind) {
        this.kind = kind;
        this.make = make;
        this.model = model;
        this.trim = trim;
        this.year = year;
        this.yearText = yearText;
        this.mileage = mileage;
        this.ownership = ownership;
        this.notes = notes;
    }

    @Override // unnamed.Lambda2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int changedFlags = (Integer) obj2;
                // When the composer reports it need not run, the whole body is skipped and the
                // group's previous output is kept.
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    String makeText = (String) this.make.getValue();
                    FillModifier fillWidth = SizeModifiers.FILL_MAX_WIDTH;
                    boolean makeChanged = composer.changed(this.make);
                    // Each rememberedValue call here reads the next cached slot, so adding,
                    // removing or reordering these blocks changes which cached object each field
                    // receives.
                    Object makeHandler = composer.rememberedValue();
                    SentinelValue emptySentinel = EmptySentinel.EMPTY;
                    // The handler is rebuilt only when the make state object itself changed or the
                    // slot was never filled, so other passes reuse the same callback.
                    if (makeChanged || makeHandler == emptySentinel) {
                        makeHandler = new FieldChangeHandler(this.make, (byte) 21);
                        composer.updateRememberedValue(makeHandler);
                    }
                    // The trailing integer arguments are passed unchanged; the year and mileage
                    // calls use different ones alongside their extra options.
                    TextField.LabeledField(makeText, (Callback1) makeHandler, fillWidth, false, null, FieldLabels.MAKE, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                    String modelText = (String) this.model.getValue();
                    boolean modelChanged = composer.changed(this.model);
                    Object modelHandler = composer.rememberedValue();
                    if (modelChanged || modelHandler == emptySentinel) {
                        modelHandler = new FieldChangeHandler(this.model, (byte) 22);
                        composer.updateRememberedValue(modelHandler);
                    }
                    TextField.LabeledField(modelText, (Callback1) modelHandler, fillWidth, false, null, FieldLabels.MODEL, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                    String trimText = (String) this.trim.getValue();
                    boolean trimChanged = composer.changed(this.trim);
                    Object trimHandler = composer.rememberedValue();
                    if (trimChanged || trimHandler == emptySentinel) {
                        trimHandler = new FieldChangeHandler(this.trim, (byte) 23);
                        composer.updateRememberedValue(trimHandler);
                    }
                    TextField.LabeledField(trimText, (Callback1) trimHandler, fillWidth, false, null, FieldLabels.TRIM, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                    String yearInput = (String) this.yearText.getValue();
                    // A non-blank year is flagged unless it parses to a value in 1900..2100.
                    Integer yearValue = this.year;
                    // For example, "1899" parsing to 1899 is flagged, and "abc" with a null year
                    // is flagged. "2024" with 2024 is not flagged, and blank text is never flagged
                    // even when year is null.
                    boolean yearInvalid = !StringExt.isBlank((String) this.yearText.getValue()) && (yearValue == null || yearValue < 1900 || yearValue > 2100);
                    KeyboardOptions keyboardOptions = new KeyboardOptions(3, 0, 123);
                    boolean yearChanged = composer.changed(this.yearText);
                    Object yearHandler = composer.rememberedValue();
                    if (yearChanged || yearHandler == emptySentinel) {
                        yearHandler = new FieldChangeHandler(this.yearText, (byte) 24);
                        composer.updateRememberedValue(yearHandler);
                    }
                    // Only this field passes the hint text and an error flag.
                    TextField.LabeledField(yearInput, (Callback1) yearHandler, fillWidth, false, null, FieldLabels.YEAR, null, FieldLabels.YEAR_HINT, yearInvalid, null, keyboardOptions, null, true, 0, 0, null, null, composer, 1573248, 12779904, 8212408);
                    String mileageText = (String) this.mileage.getValue();
                    KeyboardOptions mileageKeyboard = new KeyboardOptions(3, 0, 123);
                    boolean mileageChanged = composer.changed(this.mileage);
                    Object mileageHandler = composer.rememberedValue();
                    if (mileageChanged || mileageHandler == emptySentinel) {
                        mileageHandler = new FieldChangeHandler(this.mileage, (byte) 25);
                        composer.updateRememberedValue(mileageHandler);
                    }
                    TextField.LabeledField(mileageText, (Callback1) mileageHandler, fillWidth, false, null, FieldLabels.MILEAGE, null, null, false, null, mileageKeyboard, null, true, 0, 0, null, null, composer, 1573248, 12779520, 8224696);
                    // The option list is read again on every pass, not cached.
                    List<String> options = VehicleOwnership.INSTANCE.getOptions();
                    String ownershipValue = (String) this.ownership.getValue();
                    boolean ownershipChanged = composer.changed(this.ownership);
                    Object ownershipHandler = composer.rememberedValue();
                    if (ownershipChanged || ownershipHandler == emptySentinel) {
                        ownershipHandler = new FieldChangeHandler(this.ownership, (byte) 26);
                        composer.updateRememberedValue(ownershipHandler);
                    }
                    // This slot is checked only for emptiness, so this handler is created on the
                    // first pass and reused after that.
                    Object objK3 = composer.rememberedValue();
                    if (objK3 == emptySentinel) {
                        objK3 = new CompactHandler((byte) 27);
                        composer.updateRememberedValue(objK3);
                    }
                    // The group's label is a literal string, while the other fields take theirs
                    // from FieldLabels.
                    FormFields.OptionGroup("Ownership", options, ownershipValue, (Callback1) ownershipHandler, null, null, (Callback1) objK3, composer, 1572870, 48);
                    String notesText = (String) this.notes.getValue();
                    boolean notesChanged = composer.changed(this.notes);
                    Object notesHandler = composer.rememberedValue();
                    if (notesChanged || notesHandler == emptySentinel) {
                        notesHandler = new FieldChangeHandler(this.notes, (byte) 27);
                        composer.updateRememberedValue(notesHandler);
                    }
                    TextField.LabeledField(notesText, (Callback1) notesHandler, fillWidth, false, null, FieldLabels.NOTES, null, null, false, null, null, null, true, 0, 0, null, null, composer, 1573248, 12582912, 8257464);
                } else {
                    // The skip branch still returns Unit so both paths end the group the same way.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int changedFlags = (Integer) obj2;
                if (composer.shouldExecute(changedFlags & 1, (changedFlags & 3) != 2)) {
                    // A new kind-0 instance sharing the same state holders is made each pass and
                    // given to ComposableLambda.remember under a fixed key. The result is the
                    // content AppSurface draws.
                    FormFields.AppSurface(ComposableLambda.remember(-2136992863, new VehicleFormContent(this.make, this.model, this.trim, this.year, this.yearText, this.mileage, this.ownership, this.notes, (byte) 0), composer), composer, 6);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
