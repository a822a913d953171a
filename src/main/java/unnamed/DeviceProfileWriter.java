/*
 * Holder whose untyped fields take different roles depending on which constructor built it. The
 * asset form picks a byte array for the running SDK level. The mapping form keeps a LinkedHashMap
 * of integer entries with a parent chain for lookup. The text form rebuilds a paragraph cache on
 * demand. Each method casts the fields to the types its own constructor stored, so it works only
 * on instances from that constructor; update on a mapping instance, for example, throws
 * ClassCastException because state holds a map.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;

public final class DeviceProfileWriter {
    public boolean enabled;
    public final Object queryExecutor;
    public final Object openHelperFactory;
    public Object state;
    public final Object extras;
    public final Object fontCache;
    public Object parent;
    public Object sourceInfo;

    public DeviceProfileWriter(AssetManager assetManager, Executor executor, ProfileReporter reporter, String str, File file) {
        byte[] version;
        this.enabled = false;
        this.queryExecutor = executor;
        this.openHelperFactory = reporter;
        this.state = str;
        this.extras = file;
        int i = Build.VERSION.SDK_INT;
        // SDK 31 and higher share one profile, while 26, 27 and 28 to 30 each map to their own. On
        // SDK 29 the V28 array is chosen, and below 26 fontCache is null.
        if (i >= 31) {
            version = FormFields.PROFILE_V31;
        } else {
            byte[] versionForSdk;
            switch (i) {
                case 26:
                    versionForSdk = FormFields.PROFILE_V26;
                    break;
                case 27:
                    versionForSdk = FormFields.PROFILE_V27;
                    break;
                case 28:
                case 29:
                case 30:
                    versionForSdk = FormFields.PROFILE_V28;
                    break;
                default:
                    versionForSdk = null;
                    break;
            }
            version = versionForSdk;
        }
        this.fontCache = version;
    }

    public Integer lookup(int i) {
        // A missing key and a key stored with a null value both fall through to the parent.
        // Example: if this map lacks 5 but the parent maps 5 to 7, the result is 7; a key missing
        // everywhere gives null.
        Integer num = (Integer) ((LinkedHashMap) this.state).get(i);
        if (num == null) {
            DeviceProfileWriter parent = (DeviceProfileWriter) this.parent;
            if (parent != null) {
                return parent.lookup(i);
            }
        }
        return num;
    }

    public void update(Direction direction) {
        ParagraphCache cache = (ParagraphCache) this.state;
        // Rebuilds when there is no cache, when the direction differs by reference, or when the
        // cache reports itself stale.
        if (cache == null || direction != ((Direction) this.sourceInfo) || cache.isStale()) {
            this.sourceInfo = direction;
            // The current enabled value is captured only at rebuild, so a later change to it takes
            // effect at the next rebuild.
            this.state = new ParagraphCache((TextContent) queryExecutor, (Filter) fontCache, (SortOrder) parent, StyleResolver.resolve((DateRange) openHelperFactory, direction), (List) extras, enabled);
        }
    }

    public FileInputStream openAsset(AssetManager assetManager, String str) throws IOException {
        try {
            // A missing asset returns null instead of throwing; a message containing "compressed"
            // is reported first. Other IOExceptions propagate.
            return assetManager.openFd(str).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ProfileReporter) openHelperFactory).reportCompressed();
            }
            return null;
        }
    }

    /**
     * Hands the change to the stored executor, which decides when the task runs.
     */
    public void notifyChange(int i, Serializable serializable) {
        ((Executor) queryExecutor).execute(new ChangeTask(this, i, serializable));
    }

    public DeviceProfileWriter withMappings(List key) {
        // A null list throws NullPointerException before the child is made.
        key.getClass();
        // The child shares this instance's settings and has this as its parent, so its lookups
        // fall back here. Entries are copied into the child's own map, and a later duplicate key
        // overwrites an earlier one.
        DeviceProfileWriter h = new DeviceProfileWriter((ScopeOwner) queryExecutor, (TableRef) openHelperFactory, (AnchorRef) fontCache, enabled, this, (List) extras);
        for (MappingEntry entry : (List<MappingEntry>) key) {
            ((LinkedHashMap) h.state).put(entry.key, entry.value);
        }
        return h;
    }

    /**
     * Delegates with a null parent, so lookups on the result never fall back.
     */
    public DeviceProfileWriter(ScopeOwner owner, TableRef table, AnchorRef anchor, boolean enabled, List list, int flags) {
        // bit 0x20 marks the list as defaulted
        this(owner, table, anchor, enabled, null, (flags & 0x20) != 0 ? EmptyLists.EMPTY : list);
    }

    public DeviceProfileWriter(TextContent queryExecutor, Filter fontCache, SortOrder parent, DateRange openHelperFactory, List extras, boolean enabled) {
        this.queryExecutor = queryExecutor;
        this.openHelperFactory = openHelperFactory;
        this.enabled = enabled;
        this.fontCache = fontCache;
        this.parent = parent;
        this.extras = extras;
    }

    public DeviceProfileWriter(ScopeOwner queryExecutor, TableRef openHelperFactory, AnchorRef fontCache, boolean enabled, DeviceProfileWriter parent, List extras) {
        this.queryExecutor = queryExecutor;
        this.openHelperFactory = openHelperFactory;
        this.fontCache = fontCache;
        this.enabled = enabled;
        this.parent = parent;
        this.extras = extras;
        // Each instance gets a fresh map, so a child's entries never reach its parent.
        this.state = new LinkedHashMap<>();
        this.sourceInfo = StateFactories.create();
    }
}
