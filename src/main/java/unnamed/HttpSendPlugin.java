/*
 * Defines the HttpSend plugin key once, at class load, from the class's reflective type data,
 * along with a shared default config token and a per-instance interceptor list.
 */
package unnamed;

import java.util.ArrayList;

public final class HttpSendPlugin {
    public static final LockToken defaultConfig = new LockToken((byte) 22);
    public static final Plugin httpSend;

    static {
        KClass kClass = ReflectionAccess.INSTANCE.getOrCreateKotlinClass( HttpSendPlugin.class);
        ClassInfo classInfo = null;
        // If the class info cannot be obtained, the plugin config is built with null instead of
        // failing class initialisation.
        try {
            classInfo = ReflectionAccess.kotlinClassOf(HttpSendPlugin.class);
        } catch (Throwable unused) {
            // continue without the type information
        }
        PluginConfig pluginConfig = new PluginConfig(kClass, classInfo);
        httpSend = new Plugin("HttpSend", pluginConfig);
    }

    public final ArrayList interceptors = new ArrayList<>();
}
