/*
 * Decides whether a TLS peer's first certificate names the requested host. verify rejects
 * non-ASCII hostnames, reads the first peer certificate and hands it to matchesCertificateHost.
 * That method compares an IP-address host with IP subject alternative names (type 7) and any other
 * host with DNS names (type 2), allowing one leading wildcard label. getSubjectAltNames pulls the
 * names of one type, and isAsciiOnly gates both the verify check and the lowercasing of hosts and
 * patterns.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier instance = new CertificateHostnameVerifier();

    /**
     * Each subject alternative name entry is a list whose element 0 is the type number and element
     * 1 the value; entries shorter than two or with a null value are skipped. A certificate with
     * no such names, or one that fails to parse, yields EmptyListValue.INSTANCE.
     */
    public static List getSubjectAltNames(X509Certificate certificate, int type) {
        try {
            Collection altNames = certificate.getSubjectAlternativeNames();
            if (altNames != null) {
                List<String> list = new ArrayList();
                for (List<?> entry : (Collection<List<?>>) altNames) {
                    if (entry != null && entry.size() >= 2 && Objects2.equal(entry.get(0), Integer.valueOf(type))) {
                        Object name = entry.get(1);
                        if (name != null) {
                            list.add((String) name);
                        }
                    }
                }
                return list;
            }
        } catch (CertificateParsingException unused) {
        }
        return EmptyListValue.INSTANCE;
    }

    public static boolean isAsciiOnly(String text) {
        int length = text.length();
        int endIndex = text.length();
        if (endIndex < 0) {
            Errors.illegalArgument(StringUtil.rangeMessage(endIndex, "endIndex < beginIndex: ", " < 0"));
            return false;
        }
        if (endIndex > text.length()) {
            StringBuilder message = StringUtil.rangeMessageBuilder(endIndex, "endIndex > string.length: ", " > ");
            message.append(text.length());
            throw new IllegalArgumentException(message.toString().toString());
        }
        // Counts UTF-8 bytes; the count equals the char count only for pure ASCII.
        long byteCount = 0;
        int index = 0;
        while (index < endIndex) {
            char ch = text.charAt(index);
            if (ch < 128) {
                byteCount++;
            } else if (ch < 2048) {
                byteCount += 2;
            } else if (ch < 55296 || ch > 57343) {
                byteCount += 3;
            } else {
                // A high surrogate followed by a low one is one code point of 4 bytes and consumes
                // both chars; a lone surrogate counts 1 byte and consumes one char.
                int nextIndex = index + 1;
                char next = nextIndex < endIndex ? text.charAt(nextIndex) : (char) 0;
                if (ch > 56319 || next < 56320 || next > 57343) {
                    byteCount++;
                    index = nextIndex;
                    continue;
                }
                byteCount += 4;
                index += 2;
                continue;
            }
            index++;
        }
        // Example: "abc" gives 3 bytes for length 3 and passes; "é" gives 2 bytes for length 1 and
        // fails.
        return length == ((int) byteCount);
    }

    public static boolean matchesCertificateHost(String host, X509Certificate certificate) {
        host.getClass();
        // IP hosts match only an IP subject alternative name, with both sides passed through
        // SuspendUtil.normalizeHost before comparing; DNS names are not consulted.
        if (HostPatterns.IP_ADDRESS.matches(host)) {
            String canonicalHost = SuspendUtil.normalizeHost(host);
            List subjectAltNames = getSubjectAltNames(certificate, 7);
            if (subjectAltNames.isEmpty()) {
                return false;
            }
            Iterator it = subjectAltNames.iterator();
            while (it.hasNext()) {
                if (Objects2.equal(canonicalHost, SuspendUtil.normalizeHost((String) it.next()))) {
                    return true;
                }
            }
            return false;
        }
        // Only ASCII hosts are lowercased, and Locale.US keeps the result independent of the
        // default locale.
        if (isAsciiOnly(host)) {
            Locale locale = Locale.US;
            locale.getClass();
            String lowerCase = host.toLowerCase(locale);
            lowerCase.getClass();
            host = lowerCase;
        }
        List subjectAltNames2 = getSubjectAltNames(certificate, 2);
        if (subjectAltNames2.isEmpty()) {
            return false;
        }
        Iterator it2 = subjectAltNames2.iterator();
        while (it2.hasNext()) {
            String pattern = (String) it2.next();
            // Hosts or patterns that are empty, start with a dot or end with two dots never match;
            // the loop moves on to the next name.
            if (host.length() == 0 || StringAffixes.startsWith(host, ".", false) || StringAffixes.endsWith(host, "..", false)
                    || pattern == null || pattern.length() == 0 || StringAffixes.startsWith(pattern, ".", false)
                    || StringAffixes.endsWith(pattern, "..", false)) {
                continue;
            }
            // Both sides are made absolute with a trailing dot, so "example.com" and
            // "example.com." compare equal.
            String absoluteHost = host;
            if (!StringAffixes.endsWith(absoluteHost, ".", false)) {
                absoluteHost = absoluteHost.concat(".");
            }
            if (!StringAffixes.endsWith(pattern, ".", false)) {
                pattern = pattern.concat(".");
            }
            if (isAsciiOnly(pattern)) {
                Locale locale2 = Locale.US;
                locale2.getClass();
                String lowerPattern = pattern.toLowerCase(locale2);
                lowerPattern.getClass();
                pattern = lowerPattern;
            }
            // Without a star the pattern must equal the host exactly, after the lowercasing above.
            if (!StringExt.contains(pattern, "*", false)) {
                if (absoluteHost.equals(pattern)) {
                    return true;
                }
                continue;
            }
            // A wildcard may only stand alone in the leftmost label and must not span dots.
            if (StringAffixes.startsWith(pattern, "*.", false) && StringExt.indexOf(pattern, '*', 1, 4) == -1
                    && absoluteHost.length() >= pattern.length() && !"*.".equals(pattern)) {
                // Example: pattern "*.example.com." gives suffix ".example.com."; host
                // "a.example.com." leaves prefix "a" with no dot and matches, while
                // "a.b.example.com." leaves "a.b" and does not.
                String suffix = pattern.substring(1);
                if (StringAffixes.endsWith(absoluteHost, suffix, false)) {
                    int prefixLength = absoluteHost.length() - suffix.length();
                    if (prefixLength <= 0) {
                        return true;
                    }
                    if (StringExt.lastIndexOf(absoluteHost, '.', prefixLength - 1, 4) == -1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        hostname.getClass();
        sslSession.getClass();
        // Non-ASCII hostnames are rejected before any certificate is read.
        if (!isAsciiOnly(hostname)) {
            return false;
        }
        try {
            // Only the first peer certificate is checked; an SSLException from the session counts
            // as no match.
            Certificate certificate = sslSession.getPeerCertificates()[0];
            certificate.getClass();
            return matchesCertificateHost(hostname, (X509Certificate) certificate);
        } catch (SSLException unused) {
            return false;
        }
    }
}
