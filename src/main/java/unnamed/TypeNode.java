/*
 * Mutable node describing a type. It holds a classifier assigned after construction, an argument
 * list, an index, outer links, an optional type parameter, and one fresh ExtensionState per entry
 * of TypeExtensionRegistry.all() at construction. Reading an unset classifier throws through
 * Objects2.throwUninitialized, in getClassifier, equals and hashCode alike, so the classifier must
 * be assigned before any of them is used.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class TypeNode {
    public TypeClassifier classifier;
    public final ArrayList arguments = new ArrayList<>(0);
    public final ArrayList<ExtensionState> starArguments;
    public int index;
    public TypeNode nextOuter;
    public TypeNode outer;
    public TypeParameterInfo typeParameter;

    public TypeNode(int i) {
        this.index = i;
        TypeExtension.Companion.getClass();
        Iterable extensions = TypeExtensionRegistry.all();
        ArrayList<ExtensionState> states = new ArrayList<>(Collections2.collectionSizeOrDefault(extensions, 10));
        Iterator it = extensions.iterator();
        while (it.hasNext()) {
            ((ElementProcessor) it.next()).getClass();
            states.add(new ExtensionState());
        }
        this.starArguments = states;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            Class<?> cls = obj != null ? obj.getClass() : null;
            // An exact class match is required, so null or any other class is unequal.
            if (!TypeNode.class.equals(cls)) {
                return false;
            }
            TypeNode typeNode = (TypeNode) obj;
            if (this.index != typeNode.index) {
                return false;
            }
            TypeClassifier typeClassifier = this.classifier;
            if (typeClassifier == null) {
                Objects2.throwUninitialized("classifier");
                throw null;
            }
            if (!typeClassifier.equals(typeNode.getClassifier())) {
                return false;
            }
            // Outer links are compared with equals, so the comparison recurses along the outer
            // chains.
            if (!Objects2.areEqual(this.arguments, typeNode.arguments) || !Objects2.areEqual(this.nextOuter, typeNode.nextOuter) || !Objects2.areEqual(this.outer, typeNode.outer) || !Objects2.areEqual(this.typeParameter, typeNode.typeParameter) || !Objects2.areEqual(this.starArguments, typeNode.starArguments)) {
                return false;
            }
        }
        return true;
    }

    public final TypeClassifier getClassifier() {
        TypeClassifier typeClassifier = this.classifier;
        if (typeClassifier != null) {
            return typeClassifier;
        }
        Objects2.throwUninitialized("classifier");
        throw null;
    }

    public final int hashCode() {
        TypeClassifier typeClassifier = this.classifier;
        if (typeClassifier == null) {
            Objects2.throwUninitialized("classifier");
            throw null;
        }
        // Only index, classifier and arguments feed the hash. For example, index 2, classifier
        // hash 5 and arguments hash 1 give (5 + 62) * 31 + 1 = 2078.
        return this.arguments.hashCode() + ((typeClassifier.hashCode() + (this.index * 31)) * 31);
    }
}
