/*
 * A type constructor for an integer literal whose type is one of a set of candidate types. It has
 * no declaration and no parameters, and it is not denotable. Its supertypes come from a lazily
 * computed list that TypeListProvider builds from this instance. toString joins the candidates
 * with commas inside brackets.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class IntegerLiteralType implements TypeCtor {
      public final Set possibleTypes;
      public final LazyRef lazyTypes;

      @Override
      public final ClassifierRef declaration() {
         return null;
      }

      @Override
      public final Collection supertypes() {
         return (List)this.lazyTypes.getValue();
      }

      @Override
      public final List parameters() {
         return NoItems.INSTANCE;
      }

      @Override
      public final BuiltInsRef builtIns() {
         // Every call ends in a NullPointerException, because the code throws null.
         throw null;
      }

      @Override
      public final boolean isDenotable() {
         return false;
      }

      @Override
      public final String toString() {
         return "IntegerLiteralType".concat("[" + ListUtil.joinToString((Iterable)this.possibleTypes, ",", null, null, CheckKind.CHECK_10, 30) + "]");
      }

      public IntegerLiteralType(Set possibleTypes) {
         TypeAttrs.COMPANION.getClass();
         TypeAttrs attributes = TypeAttrs.EMPTY;
         attributes.getClass();
         String[] scopeArgs = new String[]{"unknown integer literal type"};
         TypeBuilder.simpleType(ErrorFactory.scope(ScopeKinds.INTEGER_LITERAL_TYPE_SCOPE, true, scopeArgs), attributes, this, NoItems.INSTANCE, false);
         TypeListProvider result = new TypeListProvider(this);
         // The supertype list is computed when lazyTypes is first read, not during construction,
         // so the provider sees a fully built instance.
         this.lazyTypes = new LazyRef(result);
         this.possibleTypes = possibleTypes;
      }
   }
