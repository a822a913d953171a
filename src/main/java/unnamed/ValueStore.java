/*
 * Keeps one object in store, whose kind depends on the constructor: a map from string keys to
 * lists of strings, a placeholder, a TypeModel or an AnnotationList. Each accessor casts store to
 * the type it needs, so a call that does not match the chosen constructor throws
 * ClassCastException. The map methods create a key's list on first write and null-check values
 * before adding them. The two static helpers format not-null messages and always throw.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ValueStore implements TypedReceiver, HasAnnotations, ValuesBuilder {
    
    public final Object store;

    // Kind 3 backs the store with a map; any other kind holds a placeholder object.
    public ValueStore(byte kind) {
        switch (kind) {
            case 3:
                store = MapFactory.createMap();
                return;
            default:
                store = new Object();
                return;
        }
    }

    /**
     * A null type is rejected with an IllegalArgumentException naming receiverType, before store
     * is set.
     */
    public ValueStore(TypeModel type) {
        if (type == null) throwNullArgument(0);
        store = type;
    }
    
    /**
     * A null list is rejected with an IllegalArgumentException naming the annotations parameter.
     */
    public ValueStore(AnnotationList annotations) {
        if (annotations == null) throwNullReturn(0);
        store = annotations;
    }
    
    public abstract void bindEvent(EventInput event);
    public abstract void handleAction(ActionInput action);
    public abstract DisposableRef createDisposable(EventInput event);

    public abstract void onStart();
    public abstract void onStop();

    @Override
    public void addAllValues(String key, Iterable values) {
        // The key's list is created before the checks, so a null or non-String element throws and
        // leaves that list in the map with nothing added. The iterable is walked once here and
        // then handed to CollectionUtils.addAll, so it should yield the same elements when walked
        // again.
        key.getClass();
        values.getClass();
        List list = getOrCreateList(key);
        for (String value : (Iterable<String>) values) {
            requireNonNullString(value);
        }
        CollectionUtils.addAll(list, values);
    }
    
    @Override
    public TypeModel getType() {
        // This works only for the TypeModel constructor; a store of any other type throws
        // ClassCastException here.
        TypeModel type = (TypeModel) store;
        if (type == null) throwNullArgument(1);
        return type;
    }

    @Override
    public AnnotationList getAnnotations() {
        AnnotationList annotations = (AnnotationList) store;
        if (annotations == null) throwNullReturn(1);
        return annotations;
    }

    @Override
    public Set getEntries() {
        // The result is a read-only view over the live map entries: later writes show through it,
        // and attempts to modify it throw UnsupportedOperationException.
        Set set = ((Map) store).entrySet();
        set.getClass();
        Set set2 = Collections.unmodifiableSet(set);
        set2.getClass();
        return set2;
    }

    /**
     * A null key or value throws NullPointerException. Otherwise the value is appended, so
     * duplicates are kept in insertion order.
     */
    public void addValue(String key, String value) {
        key.getClass();
        value.getClass();
        requireNonNullString(value);
        getOrCreateList(key).add(value);
    }

    public void requireNonNullString(String value) {
        value.getClass();
    }

    public void registerListener(ValueSource listener) {
        listener.getClass();
        listener.forEachEntry(new AppendEntryAction(this, (byte)0));
    }

    public void clear2() {
        ((Map) store).clear();
    }

    /**
     * Creates a key's list lazily. For example, addValue(a, x) then addValue(a, y) leaves the
     * single list [x, y] under a.
     */
    public List getOrCreateList(String key) {
        Map map = (Map) store;
        List list = (List) map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            checkKey(key);
            map.put(key, list);
        }
        return list;
    }

    public void checkKey(String key) {
        key.getClass();
    }

    /**
     * Returns null when the key was never written; otherwise it returns ListUtils.first of that
     * key's list.
     */
    public String getFirstValue(String key) {
        List list = getList(key);
        return list != null ? (String)ListUtils.first(list) : null;
    }

    public List getList(String key) {
        key.getClass();
        return (List) ((Map) store).get(key);
    }

    /**
     * Replaces every value under the key with this one, so [x, y] becomes [z]. The value is
     * checked before the list is touched.
     */
    public void setValue(String key, String value) {
        value.getClass();
        requireNonNullString(value);
        List list = getOrCreateList(key);
        list.clear();
        list.add(value);
    }

    /**
     * Always throws. An n of 1 or 2 selects the not-null-return message and IllegalStateException,
     * naming getType or getOriginal. Any other n selects the argument message and
     * IllegalArgumentException for receiverType in the constructor.
     */
    public static void throwNullArgument(int n) {
        String string = n != 1 && n != 2 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] objectArray = new Object[n != 1 && n != 2 ? 3 : 2];
        switch (n) {
            default: {
                objectArray[0] = "receiverType";
                break;
            }
            case 1: {
                objectArray[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
                break;
            }
            case 2: {
                objectArray[0] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
            }
        }
        switch (n) {
            default: {
                objectArray[1] = "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/AbstractReceiverValue";
                break;
            }
            case 1: {
                objectArray[1] = "getType";
                break;
            }
            case 2: {
                objectArray[1] = "getOriginal";
            }
        }
        if (n != 1 && n != 2) {
            objectArray[2] = "<init>";
        }

        string = String.format(string, objectArray);
        throw n != 1 && n != 2 ? new IllegalArgumentException(string) : new IllegalStateException(string);
    }

    /**
     * Same scheme with a single return case: n = 1 throws IllegalStateException naming
     * getAnnotations, and any other n throws IllegalArgumentException for the annotations
     * parameter.
     */
    public static void throwNullReturn(int n) {
        String string = n != 1 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null" : "@NotNull method %s.%s must not return null";
        Object[] objectArray = new Object[n != 1 ? 3 : 2];
        switch (n) {
            default: {
                objectArray[0] = "annotations";
                break;
            }
            case 1: {
                objectArray[0] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
            }
        }
        switch (n) {
            default: {
                objectArray[1] = "kotlin/reflect/jvm/internal/impl/descriptors/annotations/AnnotatedImpl";
                break;
            }
            case 1: {
                objectArray[1] = "getAnnotations";
            }
        }
        if (n != 1) {
            objectArray[2] = "<init>";
        }

        string = String.format(string, objectArray);
        throw n != 1 ? new IllegalArgumentException(string) : new IllegalStateException(string);
    }
}
