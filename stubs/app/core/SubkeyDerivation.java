// Stand-in for an ads SDK internal (the CMAC subkey derivation) that the app.core code names.
package app.core;

public final class SubkeyDerivation {
    /** Doubles a 16-byte block in GF(2^128): shift left by one bit, and xor 0x87 into the last byte when the top bit was set. */
    public static byte[] derive(byte[] block) {
        if (block.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] res = new byte[16];
        for (int i = 0; i < 16; i++) {
            res[i] = (byte) (0xff & (block[i] << 1));
            if (i < 15) {
                res[i] = (byte) (res[i] | (0xff & ((block[i + 1] & 0xff) >>> 7)));
            }
        }
        if ((block[0] & 0x80) != 0) {
            res[15] = (byte) (res[15] ^ 0x87);
        }
        return res;
    }
}
