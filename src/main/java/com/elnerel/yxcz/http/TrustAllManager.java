/*
 * Implements X509TrustManager by forwarding client and server chain checks to the platform's
 * default X509 trust manager. That manager is looked up once, in the constructor, from a
 * TrustManagerFactory of the default algorithm initialised with a null KeyStore, which selects the
 * system store. If the lookup throws or finds no X509 manager, the field stays null.
 */
package com.elnerel.yxcz.http;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
	final TrustAllSocketFactory owner;
	private final X509TrustManager defaultManager;

	TrustAllManager(TrustAllSocketFactory owner) {
		this.owner = owner;
		this.defaultManager = findDefaultManager();
	}

	// Certificate checks are delegated to the platform's default trust manager.
	private static X509TrustManager findDefaultManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
		}
		return null;
	}

	/**
	 * With no default manager every check throws CertificateException, so no chain is accepted.
	 */
	private X509TrustManager requireDefaultManager() throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager available");
		}
		return defaultManager;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		requireDefaultManager().checkClientTrusted(chain, authType);
	}

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		requireDefaultManager().checkServerTrusted(chain, authType);
	}

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
		// Returns an empty array rather than null when no default manager was found.
		return defaultManager != null ? defaultManager.getAcceptedIssuers() : new X509Certificate[0];
	}
}
