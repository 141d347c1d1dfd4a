// Stand-in for an ads SDK internal (a MAC engine) that the app.core code names.
package app.core;

import java.security.GeneralSecurityException;

public interface MacEngine {
    byte[] computeCmac(byte[] data, int macSize) throws GeneralSecurityException;
}
