// Stand-in for an ads SDK internal (the cipher provider) that the app.core code names.
package app.core;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public final class CipherRegistry {
    public static final Provider provider = new Provider();

    public static final class Provider {
        public Object create(String transformation) throws GeneralSecurityException {
            return Cipher.getInstance(transformation);
        }
    }
}
