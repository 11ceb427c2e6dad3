/*
 * Builds a TLS socket factory from optional X.509 certificate streams and an optional BKS client
 * keystore. It keeps the trust manager it used in a static field so that getTrustManager can hand
 * it out afterwards. getSslSocketFactory must therefore run first, because getTrustManager returns
 * null until a build succeeds.
 */
package com.jalmeza.android.teacherpublic.network;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 构建 HTTPS 的 SSLSocketFactory。certificates 为空时信任系统证书, 否则只信任给定的证书;
 * bksFile 和 password 给出时作为客户端证书。
 */
public class HttpsUtils {

    /**
     * The trust manager of the last factory built here; OkHttp needs it next to the factory.
     */
    private static X509TrustManager sTrustManager;

    public static SSLSocketFactory getSslSocketFactory(InputStream[] certificates, InputStream bksFile, String password) {
        try {
            X509TrustManager trustManager = prepareTrustManager(certificates);
            KeyManager[] keyManagers = prepareKeyManager(bksFile, password);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            // Stored only after init succeeds, so a failed build leaves the previous trust manager
            // in place.
            sTrustManager = trustManager;
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Any checked or runtime failure becomes an AssertionError, which is an Error that a
            // caller's catch (Exception) does not catch.
            throw new AssertionError(e);
        }
    }

    /**
     * The trust manager used by the factory that getSslSocketFactory returned last.
     */
    public static X509TrustManager getTrustManager() {
        return sTrustManager;
    }

    private static X509TrustManager prepareTrustManager(InputStream... certificates) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Null or empty certificates mean init with a null KeyStore, which selects the platform's
        // default trusted roots instead of a custom set.
        if (certificates == null || certificates.length == 0) {
            factory.init((KeyStore) null);
        } else {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                Certificate cert = certificateFactory.generateCertificate(certificate);
                // Aliases are the running index "0", "1" and so on, so each certificate gets its
                // own entry, and each stream is closed once it has been read.
                keyStore.setCertificateEntry(Integer.toString(index++), cert);
                closeQuietly(certificate);
            }
            factory.init(keyStore);
        }
        // Returns the first X509TrustManager the factory produces.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new IllegalStateException("no X509TrustManager");
    }

    private static KeyManager[] prepareKeyManager(InputStream bksFile, String password) throws Exception {
        // Without both a keystore and a password no client key managers are built, and the null
        // return lets SSLContext.init use its defaults.
        if (bksFile == null || password == null) {
            return null;
        }
        KeyStore clientKeyStore = KeyStore.getInstance("BKS");
        clientKeyStore.load(bksFile, password.toCharArray());
        closeQuietly(bksFile);
        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password unlocks the keystore and the private keys in it.
        keyManagerFactory.init(clientKeyStore, password.toCharArray());
        return keyManagerFactory.getKeyManagers();
    }

    private static void closeQuietly(InputStream stream) {
        try {
            if (stream != null) stream.close();
        } catch (IOException ignored) {
        }
    }
}
