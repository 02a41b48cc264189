/*
 * Wraps another X509TrustManager so that a server certificate chain arriving in any order is
 * rebuilt into leaf-to-root order before the wrapped manager checks it. Client checks and accepted
 * issuers pass straight through. The no-argument constructor wraps the first X509TrustManager from
 * the platform's default TrustManagerFactory. sortChain finds the head as the certificate whose
 * subject never appears as an issuer, then follows issuer names through a subject lookup table.
 * Only certificates reached along that issuer path end up in the array passed on.
 */
package com.xiaomi.micloud.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.Validate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DisorderedX509TrustManager
implements X509TrustManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(DisorderedX509TrustManager.class);
    /**
     * Every trust decision is delegated to this manager; the constructor rejects null.
     */
    private final X509TrustManager decorated;

    public DisorderedX509TrustManager() {
        this(DisorderedX509TrustManager.getDefaultTrustManager());
    }

    public DisorderedX509TrustManager(X509TrustManager decorated) {
        Validate.notNull(decorated);
        this.decorated = decorated;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        this.decorated.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Only the server path reorders; checkClientTrusted passes its chain through unchanged.
        X509Certificate[] sortedChain = DisorderedX509TrustManager.sortChain(chain);
        this.decorated.checkServerTrusted(sortedChain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return this.decorated.getAcceptedIssuers();
    }

    private static X509Certificate[] sortChain(X509Certificate[] chain) {
        if (chain == null || chain.length < 1) {
            return chain;
        }
        // Keyed by subject DN name, so when two certificates share a subject the later one in the
        // array wins.
        HashMap<String, X509Certificate> subjectCertMap = new HashMap<String, X509Certificate>();
        HashSet<String> issuerNameSet = new HashSet<String>();
        for (X509Certificate cert : chain) {
            Principal subject = cert.getSubjectDN();
            if (subject != null && !StringUtils.isBlank(subject.getName())) {
                subjectCertMap.put(subject.getName(), cert);
            }
            Principal issuer = cert.getIssuerDN();
            if (issuer == null || StringUtils.isBlank(issuer.getName())) continue;
            issuerNameSet.add(issuer.getName());
        }
        // the head is the certificate whose subject issued no other certificate in the chain
        X509Certificate head = null;
        // The first certificate whose non-blank subject is not in the issuer set becomes the head.
        // For [intermediate, leaf, root], leaf is the head because no certificate names leaf as
        // its issuer.
        for (X509Certificate cert : chain) {
            Principal subject = cert.getSubjectDN();
            if (subject == null || StringUtils.isBlank(subject.getName()) || issuerNameSet.contains(subject.getName())) continue;
            head = cert;
            break;
        }
        // When every subject also issues something, for example a chain holding a single
        // self-signed root, no head exists and the input array is returned unchanged.
        if (head == null) {
            LOGGER.error("chain head not found");
            return chain;
        }
        ArrayList<X509Certificate> orderedCerts = new ArrayList<X509Certificate>();
        X509Certificate cur = head;
        // The contains check ends the walk on a loop: a self-signed root maps back to itself. For
        // the example above the result is [leaf, intermediate, root], and the walk also stops when
        // an issuer has no matching subject.
        while (cur != null && !orderedCerts.contains(cur)) {
            orderedCerts.add(cur);
            Principal issuer = cur.getIssuerDN();
            if (issuer == null || StringUtils.isBlank(issuer.getName())) break;
            cur = subjectCertMap.get(issuer.getName());
        }
        return orderedCerts.toArray(new X509Certificate[orderedCerts.size()]);
    }

    private static X509TrustManager getDefaultTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the JRE's default trust store.
            trustManagerFactory.init((KeyStore)null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (!(trustManager instanceof X509TrustManager)) continue;
                return (X509TrustManager)trustManager;
            }
            throw new RuntimeException("fail get default trust manager");
        }
        catch (KeyStoreException e) {
            throw new RuntimeException("fail get default trust manager", e);
        }
        catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("fail get default trust manager", e);
        }
    }
}
