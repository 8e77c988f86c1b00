/*
 * Socket factory for HttpClient that still builds its SSLSocketFactory base from a key store but
 * creates its sockets from its own TLS SSLContext.
 */
package com.elnerel.yxcz.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 仅仅为HttpClientBase所用，其余地方不要用
 *
 */
public final class TrustAllSocketFactory extends SSLSocketFactory {

	/**
	 * getInstance may throw NoSuchAlgorithmException, which the constructor declares. The context
	 * is only usable after init in the constructor.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore keystore) throws KeyManagementException,
			KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		super(keystore);
		// Null arguments make the context use the installed providers' default key managers, trust
		// managers and random source.
		sslContext.init(null, null, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	/**
	 * Layers TLS over an already connected socket; autoClose decides whether closing the TLS
	 * socket also closes the underlying one.
	 */
	@Override
	public final Socket createSocket(Socket socket, String host, int port, boolean autoClose)
			throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
	}

}
