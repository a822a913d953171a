/*
 * Finds the trusted root certificate that issued a given certificate by reflectively calling a
 * lookup method on an X509TrustManager. The lookup yields a TrustAnchor or null, and this class
 * returns that anchor's certificate. An exception thrown inside the lookup is treated as no match,
 * while an access failure becomes an AssertionError. Equality and hashing both use the trust
 * manager and the method, so two indexes match only when both are equal.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class CustomTrustRootIndex implements TrustRootIndex {
    public final X509TrustManager trustManager;
    public final Method findByIssuerAndSignatureMethod;

    public CustomTrustRootIndex(X509TrustManager trustManager, Method findByIssuerAndSignatureMethod) {
        this.trustManager = trustManager;
        this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
    }

    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate x509Certificate) {
        try {
            Object invoke;
            // The certificate is the only argument, so the reflected method must take a single
            // X509Certificate and be callable on this trust manager.
            invoke = this.findByIssuerAndSignatureMethod.invoke(this.trustManager, x509Certificate);
            // A null result means no trusted root signed this certificate.
            if (invoke == null) return null;
            return ((TrustAnchor) invoke).getTrustedCert();
        } catch (IllegalAccessException e) {
            // An inaccessible method is treated as a programming error rather than as a lookup
            // miss.
            throw new AssertionError("unable to get issues and signature", e);
        } catch (InvocationTargetException unused2) {
            // An exception thrown by the looked-up method itself is reported the same way as "no
            // issuer found".
            return null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CustomTrustRootIndex) {
                CustomTrustRootIndex trustRootIndex = (CustomTrustRootIndex) obj;
                if (this.trustManager.equals(trustRootIndex.trustManager) &&
                        this.findByIssuerAndSignatureMethod.equals(trustRootIndex.findByIssuerAndSignatureMethod)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields with a multiplier of 31, which matches equals since both fields
        // are compared there.
        return this.findByIssuerAndSignatureMethod.hashCode() +
                (this.trustManager.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "CustomTrustRootIndex(trustManager=" + this.trustManager +
                ", findByIssuerAndSignatureMethod=" +
                this.findByIssuerAndSignatureMethod + ")";
    }
}
