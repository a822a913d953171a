/*
 * Holds the fixed list of status codes 401, 403 and 404, built once when the class is initialized.
 */
package unnamed;

import java.util.List;

public abstract class StatusCodes {
    public static final List IGNORED_CODES;

    static {
        TimingSource source = Timing.source;
        FormFields.duration(10, DurationUnits.MINUTES);
        IGNORED_CODES = ListFactory.ofArray(new Integer[]{401, 403, 404});
    }
}
