/*
 * Getter-only contract for a config, a source type reference, settings and an untyped property
 * map.
 */
package unnamed;

import java.util.Map;

public interface AnnotationDescriptor {
   ConfigData getConfig();

   TypeRef getSource();

   SettingsData getSettings();

   Map getProperties();
}
