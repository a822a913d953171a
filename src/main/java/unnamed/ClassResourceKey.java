/*
 * Keys a Class together with a ResourceLoader and maps the class to its .class resource path.
 * Equality and hashing use the class only, so two keys that differ only in loader are equal.
 */
package unnamed;

public final class ClassResourceKey {
    public final Class clazz;
    public final ResourceLoader loader;

    public ClassResourceKey(Class clazz, ResourceLoader loader) {
        this.clazz = clazz;
        this.loader = loader;
    }

    public final String toResourcePath() {
        // Example: a.b.Outer$Inner becomes a/b/Outer$Inner.class, and the dollar sign of a nested
        // class is kept.
        return this.clazz.getName().replace('.', '/') + ".class";
    }

    @Override
    public final boolean equals(Object other) {
        return other instanceof ClassResourceKey ? this.clazz.equals(((ClassResourceKey)other).clazz) : false;
    }

    @Override
    public final int hashCode() {
        return this.clazz.hashCode();
    }

    @Override
    public final String toString() {
        return ClassResourceKey.class.getName() + ": " + this.clazz;
    }
}
