package unnamed;

import org.conscrypt.ConscryptHostnameVerifier;

/**
 * A shared instance holding no state, so INSTANCE can be reused everywhere.
 */
public final class PermissiveHostnameVerifier implements ConscryptHostnameVerifier {
   public static final PermissiveHostnameVerifier INSTANCE = new PermissiveHostnameVerifier();
}
