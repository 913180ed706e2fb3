/*
 * Trust manager that forwards every client and server chain check to the platform's default X509
 * trust manager. That manager is fetched fresh from TrustManagerFactory on each call. Any failure
 * to obtain it surfaces as a CertificateException, so the chain is rejected. The two constructor
 * arguments are only stored.
 */
package video.maker.video.editor;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that validates certificates against the system trust store.
 */
class SystemTrustManager implements X509TrustManager {
    final LiveStoryTabSelect.ConnectionTask listener;
    final LiveStoryTabSelect activity;

    SystemTrustManager(LiveStoryTabSelect.ConnectionTask listener, LiveStoryTabSelect activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /**
     * Looked up again on every check. A null KeyStore makes the factory load the system CA store.
     * Lookup failures throw CertificateException, so the chain is rejected rather than accepted.
     */
    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used. If there is none, the loop
            // ends and the exception below is thrown.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            // The factory's checked exceptions are wrapped so that callers see only the
            // CertificateException the interface declares.
            throw new CertificateException(e);
        }
        throw new CertificateException("No system X509TrustManager");
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager().checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager().checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // getAcceptedIssuers cannot throw the checked exception, so a lookup failure yields an
        // empty array instead.
        try {
            return systemTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            return new X509Certificate[0];
        }
    }
}
