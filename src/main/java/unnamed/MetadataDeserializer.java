/*
 * Turns class headers into deserialized package scopes and class metadata. createPackageScope and
 * readPackageFacade follow the same steps: take the header data, or fallbackData when data is
 * null; require an accepted header kind and a string table; parse with ProtoReader; and on failure
 * either rethrow or return null depending on version compatibility. The remaining helpers derive
 * incompatibility info, the prerelease flag and stability from the header's version and flags.
 * components must be assigned before any method runs, because each one goes through getComponents,
 * which fails while it is null.
 */
package unnamed;

import java.util.Set;

public final class MetadataDeserializer {

    /**
     * Header kinds accepted by readPackageFacade.
     */
    public static final Set<HeaderKind> classKinds =
            StateFactory.setOf(HeaderKind.CLASS);
    /**
     * Header kinds accepted by createPackageScope.
     */
    public static final Set<HeaderKind> fileKinds =
            SetUtil.toSet(new HeaderKind[]{HeaderKind.FILE_FACADE, HeaderKind.MULTIFILE_CLASS_PART});
    /**
     * Has to be set by the caller before use; getComponents rejects null.
     */
    public DeserializerComponents components;

    static {
        new MetadataVersion(new int[]{1, 1, 2}, false);
    }

    /**
     * Compared against the header version in isPreRelease.
     */
    public static final MetadataVersion version1_11 = new MetadataVersion(new int[]{1, 1, 11}, false);

    public static final MetadataVersion version1_13 = new MetadataVersion(new int[]{1, 1, 13}, false);

    public final PackageScope createPackageScope(PackageFragment fqName, ClassResourceKey descriptor) {
        ClassHeader header = descriptor.header;

        MetadataVersion version = header.version;

        String[] dataArr = header.data != null ? header.data : header.fallbackData;
        if (dataArr != null) {
            HeaderKind k = header.kind;
            boolean isFileFamily = fileKinds.contains(k);
            if (!isFileFamily) {
                dataArr = null;
            }
        } else {
            dataArr = null;
        }
        // Null when the header has no data at all or its kind is outside fileKinds.
        if (dataArr == null) return null;

        String[] strings = header.strings;
        // Without a string table the data cannot be read, so no scope is built.
        if (strings == null) return null;

        ValuePair parsed;
        try {
            try {
                // lets the checked parse exception be caught below
                if (false) {
                    throw (ProtoParseException) null;
                }
                parsed = ProtoReader.readPackage(dataArr, strings);
            } catch (ProtoParseException e) {
                String host = descriptor.toResourcePath();
                String target = "Could not read data from ".concat(host);
                // This wrapped exception is caught by the outer handler, so a parse failure goes
                // through the same version check as any other throwable.
                throw new IllegalStateException(target, e);
            }
        } catch (Throwable cause) {
            // getClass throws NullPointerException if configuration is null; its result is not
            // used.
            getComponents().configuration.getClass();
            MetadataVersion supported = getCurrentVersion();
            MetadataVersion candidate = version.isStrict ? MetadataVersion.CURRENT : MetadataVersion.NEXT;
            if (candidate.major > supported.major
                    || candidate.major >= supported.major && candidate.minor > supported.minor) {
                supported = candidate;
            }
            int minor = version.minor;
            int major = version.major;
            // versions 1.0 and 0.x never count as compatible
            boolean compatible = false;
            if ((major != 1 || minor != 0) && major != 0) {
                boolean newer = major > supported.major || major >= supported.major && minor > supported.minor;
                compatible = !newer;
            }
            if (compatible) {
                throw cause;
            }
            parsed = null;
        }

        if (parsed == null) return null;

        ProtoData proto = (ProtoData) parsed.first;
        PackageData nameResolver = (PackageData) parsed.second;

        // Null unless the header version is incompatible.
        VersionInfo incompatibility = createVersionInfo(descriptor);
        boolean prerelease = isPreRelease(descriptor);
        ErrorContext errorContext = getStability(descriptor);

        PackagePartInfo descriptor2 = new PackagePartInfo(
                descriptor,
                nameResolver,
                proto,
                incompatibility,
                prerelease,
                errorContext
        );

        DeserializerComponents components = getComponents();

        // Text label passed to the scope, made from the part info and the package fragment.
        String description = "scope for " + descriptor2 + " in " + fqName;

        return new PackageScope(
                fqName,
                nameResolver,
                proto,
                version,
                descriptor2,
                components,
                description,
                ScopeDefaults.DEFAULT
        );
    }

    public final ClassMetadata readPackageFacade(ClassResourceKey klass) {
        ClassHeader header = klass.header;

        MetadataVersion version = header.version;

        String[] dataArr = header.data != null ? header.data : header.fallbackData;
        if (dataArr != null) {
            HeaderKind k = header.kind;
            boolean isClassLike = classKinds.contains(k);
            if (!isClassLike) {
                dataArr = null;
            }
        } else {
            dataArr = null;
        }
        if (dataArr == null) return null;

        String[] strings = header.strings;
        if (strings == null) return null;

        ValuePair parsed;
        try {
            try {
                // lets the checked parse exception be caught below
                if (false) {
                    throw (ProtoParseException) null;
                }
                parsed = ProtoReader.readClass(dataArr, strings);
            } catch (ProtoParseException e) {
                String host = klass.toResourcePath();
                String target = "Could not read data from ".concat(host);
                throw new IllegalStateException(target, e);
            }
        } catch (Throwable cause) {
            getComponents().configuration.getClass();
            MetadataVersion supported = getCurrentVersion();
            MetadataVersion candidate = version.isStrict ? MetadataVersion.CURRENT : MetadataVersion.NEXT;
            if (candidate.major > supported.major
                    || candidate.major >= supported.major && candidate.minor > supported.minor) {
                supported = candidate;
            }
            int minor = version.minor;
            int major = version.major;
            // versions 1.0 and 0.x never count as compatible
            boolean compatible = false;
            if ((major != 1 || minor != 0) && major != 0) {
                boolean newer = major > supported.major || major >= supported.major && minor > supported.minor;
                compatible = !newer;
            }
            if (compatible) {
                throw cause;
            }
            parsed = null;
        }

        if (parsed == null) return null;

        ProtoData proto = (ProtoData) parsed.first;
        ClassData nameResolver = (ClassData) parsed.second;

        VersionInfo incompatibility = createVersionInfo(klass);

        boolean prerelease = isPreRelease(klass);
        // Here the prerelease flag is wrapped in ContextInfo, whereas createPackageScope passes it
        // as a plain boolean.
        ContextInfo wrapped = new ContextInfo(prerelease);
        ErrorContext errorContext = getStability(klass);

        ClassErrorMessage result =
                new ClassErrorMessage(klass, incompatibility, wrapped, errorContext);

        return new ClassMetadata(proto, nameResolver, version, result);
    }

    /**
     * UNSTABLE only when bit 16 is set and bit 32 is clear: flags 16 give UNSTABLE, while flags 48
     * or 0 give STABLE.
     */
    public final ErrorContext getStability(ClassResourceKey header) {
        getComponents().configuration.getClass();
        int flags = header.header.flags;
        boolean flagsCheck = (flags & 16) != 0 && (flags & 32) == 0;
        return flagsCheck ? ErrorContext.UNSTABLE : ErrorContext.STABLE;
    }

    public final DeserializerComponents getComponents() {
        DeserializerComponents components = this.components;
        if (components == null) {
            // This call is expected to throw; the throw null below only makes the path end for the
            // compiler.
            Objects2.throwUninitialized("components");
            throw null;
        }
        return components;
    }

    /**
     * Uses the same compatibility test as the parse handlers and returns null for compatible
     * versions. Otherwise it records the header version, CURRENT as expected, the current version,
     * the later of the current version and the strict or NEXT candidate, and the resource path.
     */
    public final VersionInfo createVersionInfo(ClassResourceKey klass) {
        getComponents().configuration.getClass();

        ClassHeader header = klass.header;
        MetadataVersion version = header.version;

        MetadataVersion supported = getCurrentVersion();
        MetadataVersion candidate = version.isStrict ? MetadataVersion.CURRENT : MetadataVersion.NEXT;
        if (candidate.major > supported.major
                || candidate.major >= supported.major && candidate.minor > supported.minor) {
            supported = candidate;
        }
        int minor = version.minor;
        int major = version.major;
        // versions 1.0 and 0.x never count as compatible
        boolean compatible = false;
        if ((major != 1 || minor != 0) && major != 0) {
            boolean newer = major > supported.major || major >= supported.major && minor > supported.minor;
            compatible = !newer;
        }
        if (compatible) {
            return null;
        }

        MetadataVersion expected = MetadataVersion.CURRENT;
        MetadataVersion currentVersion = getCurrentVersion();
        MetadataVersion ownVersion = getCurrentVersion();
        MetadataVersion next = version.isStrict ? expected : MetadataVersion.NEXT;
        // Keeps next only when its major is larger, or its major is equal and its minor larger;
        // for example next 1.9 against 1.8 picks next, and against 1.9 keeps ownVersion.
        MetadataVersion latest = next.major > ownVersion.major
                || next.major >= ownVersion.major && next.minor > ownVersion.minor ? next : ownVersion;

        String source = klass.toResourcePath();
        return new VersionInfo(
                version,
                expected,
                currentVersion,
                latest,
                source
        );
    }

    public final MetadataVersion getCurrentVersion() {
        getComponents().configuration.getClass();
        return MetadataVersion.CURRENT;
    }

    /**
     * True only when bit 2 is set and the version equals 1.1.11: flags 3 at version 1.1.11 give
     * true, and flags 2 at version 1.1.13 give false.
     */
    public final boolean isPreRelease(ClassResourceKey klass) {
        DeserializerComponents components = getComponents();
        components.configuration.getClass();

        DeserializerComponents components2 = getComponents();
        components2.configuration.getClass();

        ClassHeader header = klass.header;

        return (header.flags & 2) != 0
                && header.version.equals(version1_11);
    }
}
