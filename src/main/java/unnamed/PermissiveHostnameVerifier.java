package unnamed;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;

import org.conscrypt.ConscryptHostnameVerifier;

/**
 * A shared instance holding no state, so INSTANCE can be reused everywhere. It accepts every host
 * during the handshake; the host name is checked by the client's own verifier afterwards.
 */
public final class PermissiveHostnameVerifier implements ConscryptHostnameVerifier {
   public static final PermissiveHostnameVerifier INSTANCE = new PermissiveHostnameVerifier();

   @Override
   public final boolean verify(X509Certificate[] certs, String hostname, SSLSession session) {
      return true;
   }
}
