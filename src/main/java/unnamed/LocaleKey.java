/*
 * Wraps a Locale as a key whose equality and hash both come from its BCP 47 language tag. Two
 * Locale objects that produce the same tag, such as en-US, therefore count as one key in a map or
 * set.
 */
package unnamed;

import java.util.Locale;

public final class LocaleKey {
    public final Locale locale;

    public LocaleKey(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof LocaleKey)) {
            return false;
        }
        if (this == object) {
            return true;
        }
        return Objects2.areEqual(locale.toLanguageTag(), ((LocaleKey)object).locale.toLanguageTag());
    }

    @Override
    public final int hashCode() {
        return locale.toLanguageTag().hashCode();
    }

    @Override
    public final String toString() {
        return locale.toLanguageTag();
    }
}
