// Stand-in for an ads SDK internal (the AES key size check) that the app.core code names.
package app.core;

import java.security.InvalidAlgorithmParameterException;

public final class KeySizeCheck {
    /** AES keys are 16 or 32 bytes long. */
    public static void checkKeySize(int sizeInBytes) throws InvalidAlgorithmParameterException {
        if (sizeInBytes != 16 && sizeInBytes != 32) {
            throw new InvalidAlgorithmParameterException("invalid key size " + sizeInBytes + "; only 128-bit and 256-bit AES keys are supported");
        }
    }
}
