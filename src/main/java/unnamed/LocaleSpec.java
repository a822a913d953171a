/*
 * Wraps a LocaleData value, delegating equality to that value and hashing and printing to its
 * locale field.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleSpec {
   public final LocaleData value;

   static {
      // Runs once when the class loads and builds an empty LocaleList whose result is discarded.
      new LocaleList(new Locale[0]);
   }

   public LocaleSpec(LocaleData value) {
      this.value = value;
   }

   public final boolean equals(Object other) {
      if (other instanceof LocaleSpec) {
         LocaleData otherValue = ((LocaleSpec)other).value;
         if (this.value.equals(otherValue)) {
            return true;
         }
      }

      return false;
   }

   public final int hashCode() {
      // Only the locale feeds the hash, so values that compare equal must also have equal locales.
      return this.value.locale.hashCode();
   }

   public final String toString() {
      return this.value.locale.toString();
   }
}
