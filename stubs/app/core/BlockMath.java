// Stand-in for an ads SDK internal (byte block xor) that the app.core code names.
package app.core;

public final class BlockMath {
    /** xor of len bytes of x from offsetX and y from offsetY. */
    public static byte[] xor(byte[] x, int offsetX, byte[] y, int offsetY, int len) {
        if (len < 0 || x.length - len < offsetX || y.length - len < offsetY) {
            throw new IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
        }
        byte[] res = new byte[len];
        for (int i = 0; i < len; i++) {
            res[i] = (byte) (x[i + offsetX] ^ y[i + offsetY]);
        }
        return res;
    }
}
