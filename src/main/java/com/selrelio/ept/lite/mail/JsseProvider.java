/*
 * Registers a security provider whose constructor passes itself to JsseProviderSetup and runs that
 * setup with privileges.
 */
package com.selrelio.ept.lite.mail;

import java.security.AccessController;
import java.security.Provider;

public final class JsseProvider extends Provider  {

    public JsseProvider() {
        super("HarmonyJSSE", 1.0, "Harmony JSSE Provider");
        AccessController.doPrivileged(new JsseProviderSetup(this));
    }

}
