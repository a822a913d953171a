/*
 * Maps a file path to a media type by its extension, using a shared extension table, and adds a
 * UTF-8 charset to textual types that carry none. resolveMediaType finds the last slash or
 * backslash, then the dot that starts the extension in the final segment, then tries ever shorter
 * extension suffixes against the table, falling back to the octet-stream type. groupByKey is a
 * separate helper that turns a sequence of pairs into an insertion-ordered map from each first
 * element to the list of its second elements.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class ContentTypeResolver {
    /**
     * Read through getValue and cast to a Map from lowercase extension to a list of media types;
     * resolveMediaType uses only the first type of a matching list.
     */
    public static final LazyValue mediaTypesByExtension;

    static {
        TableFactory factory = new TableFactory((byte) 3);
        mediaTypesByExtension = new LazyValue(factory);
    }

    public static final MimeType resolveMediaType(String path) {
        MimeType defaultType = MimeType.ANY;
        char[] chars = CharArrays.fromString("/\\");
        int separatorIndex = path.length() - 1;
        // index of the last path separator, -1 if there is none
        separator: {
            // Scans backwards from the last character, comparing each one against both separator
            // characters, so a path like "a/b\c.txt" stops at the backslash; if none matches, the
            // index ends at -1.
            if (chars.length != 1 || !(path instanceof String)) {
                int lastIndex = path.length() - 1;
                if (separatorIndex > lastIndex) {
                    separatorIndex = lastIndex;
                }
                for (; -1 < separatorIndex; separatorIndex--) {
                    char charAt = path.charAt(separatorIndex);
                    for (char c : chars) {
                        if (CharMatch.equalsChar(c, charAt, false)) {
                            break separator;
                        }
                    }
                }
                separatorIndex = -1;
            } else {
                separatorIndex = path.lastIndexOf(ArrayElements.single(chars), separatorIndex);
            }
        }
        // The dot search starts just after the separator, so dots in directory names such as
        // "dir.v2/readme" are ignored; a result of -1 leaves the list empty.
        int dotIndex = StringExt.indexOf(path, '.', separatorIndex + 1, 4);
        List list = EmptyItems.INSTANCE;
        if (dotIndex != -1) {
            // try the whole extension first, then drop leading segments one by one
            String extension = AsciiText.lowercase(StringExt.removePrefix(".", path.substring(dotIndex + 1)));
            while (true) {
                if (extension.length() <= 0) {
                    break;
                }
                List types = (List) ((Map) mediaTypesByExtension.getValue()).get(extension);
                if (types != null) {
                    list = types;
                    break;
                }
                extension = StringExt.substringAfter(extension, ".", "");
            }
        }
        // An empty list or a failed lookup falls back to the octet-stream type.
        MimeType type = (MimeType) ListUtil.firstOrNull(list);
        if (type == null) {
            type = ApplicationTypes.OCTET_STREAM;
        }
        // Text types, SVG and a few XML-based or script application types get UTF-8 only when they
        // have no charset yet; an explicit charset is kept, and every other type is returned
        // unchanged.
        if (type.matches(TextTypes.ANY)) {
            if (MimeTypeCharset.of(type) == null) {
                Charset charset = CharsetDefaults.UTF_8;
                String name = charset.name();
                return type.withCharset(name);
            }
        } else if (type.matches(ImageTypes.SVG)) {
            if (MimeTypeCharset.of(type) == null) {
                Charset charset2 = CharsetDefaults.UTF_8;
                String name2 = charset2.name();
                return type.withCharset(name2);
            }
        } else if (type.matches(ApplicationTypes.ANY) && (type.matches(ApplicationTypes.ATOM) || type.matches(ApplicationTypes.JAVASCRIPT) || type.matches(ApplicationTypes.RSS) || type.matches(ApplicationTypes.XML) || type.matches(ApplicationTypes.XML_DTD))
                && MimeTypeCharset.of(type) == null) {
            Charset charset3 = CharsetDefaults.UTF_8;
            String name3 = charset3.name();
            return type.withCharset(name3);
        }
        return type;
    }

    /**
     * Keeps the order in which keys first appear: (a,1),(b,2),(a,3) gives {a=[1,3], b=[2]}.
     */
    public static final LinkedHashMap groupByKey(EntrySequence entries) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Object obj = ((PairEntry) next).first;
            Object obj2 = linkedHashMap.get(obj);
            if (obj2 == null) {
                obj2 = new ArrayList();
                linkedHashMap.put(obj, obj2);
            }
            ((List) obj2).add(next);
        }
        // The second pass converts each group of pairs into the list of their second values,
        // sizing the result map from the number of keys.
        LinkedHashMap linkedHashMap2 = new LinkedHashMap(MapSizing.capacityFor(linkedHashMap.size()));
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            Object key = entry.getKey();
            Iterable iterable = (Iterable) entry.getValue();
            ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable, 10));
            Iterator it2 = iterable.iterator();
            while (it2.hasNext()) {
                arrayList.add(((PairEntry) it2.next()).second);
            }
            linkedHashMap2.put(key, arrayList);
        }
        return linkedHashMap2;
    }
}
