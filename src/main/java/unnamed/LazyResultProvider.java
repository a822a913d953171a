/*
 * Computes a lazily requested value by kind: kind 0 loads annotations of a proto member at the
 * given index, kind 1 loads a constant for it, and any other kind looks up qualifier defaults for
 * an entry of a list. receiver and source are cast per kind, so each kind must be built with
 * matching objects.
 */
package unnamed;

import java.util.ArrayList;

public final class LazyResultProvider implements LazyValue {
    public final byte kind;
    public final Object receiver;
    public final Object source;
    public final int index;

    public LazyResultProvider(byte b, int i, Object receiver, Object obj) {
        kind = b;
        this.receiver = receiver;
        this.source = obj;
        this.index = i;
    }

    @Override
    public final Object computeValue() {
        // Kinds 0 and 1 return the empty list when no container is found or the loader gives null.
        Object obj = EmptyListValue.INSTANCE;
        int i = index;
        Object obj2 = source;
        Object obj3 = receiver;
        switch (kind) {
            case 0:
                AnnotationLoaderHost host = (AnnotationLoaderHost) obj3;
                ProtoMember member = (ProtoMember) obj2;
                LoadContext context = host.context;
                WorkRequestBase container = host.findContainer(context.containerKey);
                if (container == null) {
                    return obj;
                }
                obj = ListUtil.toList(context.components.annotationLoader.loadAnnotations(container, member, i));
                return obj == null ? EmptyListValue.INSTANCE : obj;
            case 1:
                AnnotationLoaderHost host2 = (AnnotationLoaderHost) obj3;
                ProtoMember member2 = (ProtoMember) obj2;
                LoadContext context2 = host2.context;
                WorkRequestBase container2 = host2.findContainer(context2.containerKey);
                if (container2 == null) {
                    return obj;
                }
                obj = context2.components.annotationLoader.loadConstant(container2, member2, i);
                return obj == null ? EmptyListValue.INSTANCE : obj;
            default:
                Object obj4;
                QualifierContext qualifierContext = (QualifierContext) obj3;
                QualifierEntry entry = (QualifierEntry) ((ArrayList) obj2).get(i);
                // An entry with a qualifier switches the lookup to TYPE_USE unless the context is
                // TYPE_PARAMETER_BOUNDS; an entry without one keeps the context's element type.
                boolean missingQualifier = entry.qualifier == null;
                QualifierTarget target = (QualifierTarget) qualifierContext.elementType;
                boolean isBounds = target == QualifierTarget.TYPE_PARAMETER_BOUNDS;
                if (!missingQualifier && !isBounds) {
                    target = QualifierTarget.TYPE_USE;
                }
                EnumMapHolder enumMapHolder = entry.defaults;
                // An entry with no defaults map yields null.
                if (enumMapHolder != null) {
                    obj4 = (QualifierInfo) enumMapHolder.map.get(target);
                } else {
                    obj4 = null;
                }
                return obj4;
        }
    }
}
