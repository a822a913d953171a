/*
 * Method identity built from a class internal name, a name, a parameter string and a return type
 * string. descriptor is joined once in the constructor, while equality and hashing work on the
 * four parts.
 */
package unnamed;

public final class MethodSignature {

    public final String classInternalName;
    public final IdentifierName name;
    public final String parameters;
    public final String returnType;
    public final String descriptor;

    public MethodSignature(String classInternalName, IdentifierName name, String parameters, String returnType) {
        this.classInternalName = classInternalName;
        this.name = name;
        this.parameters = parameters;
        this.returnType = returnType;
        this.descriptor = classInternalName + "." + (name + "(" + parameters + ")" + returnType);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MethodSignature)) {
            return false;
        }
        MethodSignature methodSignature = (MethodSignature) obj;
        // descriptor is left out, since the four parts it is built from are compared directly.
        return this.classInternalName.equals(methodSignature.classInternalName) && this.name.equals(methodSignature.name) && this.parameters.equals(methodSignature.parameters) && this.returnType.equals(methodSignature.returnType);
    }

    public final int hashCode() {
        // Starts from classInternalName's hash times 31, adds name's hash, multiplies by 31, folds
        // in parameters through StringUtil.hashWith, then adds returnType's hash.
        return this.returnType.hashCode() + StringUtil.hashWith((this.name.hashCode() + (this.classInternalName.hashCode() * 31)) * 31, 31, this.parameters);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NameAndSignature(classInternalName=");
        sb.append(this.classInternalName);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", parameters=");
        sb.append(this.parameters);
        sb.append(", returnType=");
        return StringUtil.finish(sb, this.returnType, ')');
    }
}
