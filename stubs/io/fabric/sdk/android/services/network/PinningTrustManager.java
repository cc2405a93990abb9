// Stand-in for Fabric's PinningTrustManager: trusts a server chain the trust store accepts and that holds a pinned key.
package io.fabric.sdk.android.services.network;

import com.crashlytics.android.core.CrashlyticsPinningInfoProvider;

import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class PinningTrustManager implements X509TrustManager {
    public final TrustManager[] systemTrustManagers;
    public final List<String> pins;

    public PinningTrustManager(SystemKeyStore keyStore, CrashlyticsPinningInfoProvider pinningInfoProvider) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore.trustStore);
            systemTrustManagers = factory.getTrustManagers();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        pins = Arrays.asList(pinningInfoProvider.getPins());
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        throw new CertificateException("Client certificates not supported!");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Checks every call anew; Fabric's manager first accepts a leaf certificate already cached
        // as trusted.
        for (TrustManager trustManager : systemTrustManagers) {
            ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
        }
        // Pins never expire here, and the chain is scanned as sent, not first cleaned against the
        // trust store as in Fabric.
        for (X509Certificate certificate : chain) {
            if (pins.contains(keyHash(certificate))) {
                return;
            }
        }
        throw new CertificateException("No valid pins found in chain!");
    }

    static String keyHash(X509Certificate certificate) throws CertificateException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA1").digest(certificate.getPublicKey().getEncoded())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
