/*
 * PrivilegedAction that registers a TLS SSLContext, its TLSv1 alias, and X509 key and trust
 * manager factories on the held provider, returning null because the Void result carries nothing.
 */
package com.selrelio.ept.lite.mail;

import java.security.PrivilegedAction;

/**
 * Puts the JSSE service entries of the "HarmonyJSSE" provider on the given JsseProvider.
 */
final class JsseProviderSetup implements PrivilegedAction<Void> {

    private final JsseProvider provider;

    JsseProviderSetup(JsseProvider provider) {
        this.provider = provider;
    }

    @Override
    public final Void run() {
        provider.put("SSLContext.TLS", "org.apache.harmony.xnet.provider.jsse.SSLContextImpl");
        // The Alg.Alias entry makes a lookup for TLSv1 resolve to the TLS SSLContext entry above.
        provider.put("Alg.Alias.SSLContext.TLSv1", "TLS");
        provider.put("KeyManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.KeyManagerFactoryImpl");
        provider.put("TrustManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.TrustManagerFactoryImpl");
        return null;
    }

}
