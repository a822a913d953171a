/*
 * Annotation descriptor whose map of value arguments is built on first access. The map comes from
 * a LazyValue that pairs the owner's storage manager with an IndexedLambda tagged 23.
 */
package unnamed;

import java.util.Map;

public final class LazyAnnotationArguments extends AnnotationDescriptorBase {
    /**
     * Holds the single property reference that LazyDelegates.getValue receives when reading
     * allValueArguments.
     */
    public static final CallableRef[] PROPERTIES = {new PropertyRefImpl(LazyAnnotationArguments.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0)};
    public final LazyValue allValueArgumentsLazy;

    public LazyAnnotationArguments(AnnotationSource annotationClass, ResolveContext owner) {
        super(owner, annotationClass, SourceElements.NONE);
        // The owner's components are cast to ResolveComponents; any other type throws
        // ClassCastException here.
        LazyStorage storageManager = ((ResolveComponents) owner.components).storageManager;
        IndexedLambda compute = new IndexedLambda(this, (byte) 23);
        this.allValueArgumentsLazy = new LazyValue(storageManager, compute);
    }

    @Override
    public Map getAllValueArguments() {
        CallableRef property = PROPERTIES[0];
        return (Map) LazyDelegates.getValue(this.allValueArgumentsLazy, property);
    }
}
