package app.core;

import app.support.Key;
import app.util.DebugLog;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implementation of the AES-CMAC algorithm. The same class also serves as a section reader and as
 * an engine-load failure callback, depending on the constructor used.
 */
public final class AesCmac implements MacEngine, KeyHolder, Lifecycle {

  /**
   * AES block length in bytes; the CMAC tag, the subkeys and every chained block have this size,
   * so a tag longer than 16 bytes is rejected.
   */
  private static final int BLOCK_SIZE = 16;
  // Padding byte written right after the data of an incomplete last block.
  private static final byte C_PADDING = (byte) 0x80;
  /**
   * Marker for an unknown timestamp; positions equal to it are never written out.
   */
  private static final long TIME_UNSET = -9223372036854775807L;

  public Object cipherKey;
  public Object subkey1;
  public Object subkey2;

  public AesCmac(byte[] key) {
    try {
      KeySizeCheck.checkKeySize(key.length);
      cipherKey = new SecretKeySpec(key, "AES");
      Cipher cipher = newAesEcbCipher();
      cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) cipherKey);
      // L is the encryption of an all-zero block, and both subkeys are derived from it in turn:
      // subkey1 from L, subkey2 from subkey1.
      byte[] l = cipher.doFinal(new byte[BLOCK_SIZE]);
      subkey1 = SubkeyDerivation.derive(l);
      subkey2 = SubkeyDerivation.derive((byte[]) subkey1);
    } catch (Throwable ex) {
      // Key size and cipher errors surface as the original checked exception without being
      // declared by the constructor.
      throw rethrowUnchecked(ex);
    }
  }

  public AesCmac(String algorithm) {
    MacParamsBuilder builder = new MacParamsBuilder();
    builder.setAlgorithm(algorithm);
    cipherKey = new MacParams(builder);
  }

  /**
   * In this form the fields hold the engine, report and engine state used by onEngineLoadFailed,
   * not key material.
   */
  public AesCmac(EngineState state, Engine engine, Report report) {
    cipherKey = engine;
    subkey1 = report;
    subkey2 = state;
  }

  /**
   * Only the first two fields are set here; subkey2 stays null until getOrCreate fills it.
   */
  public AesCmac(Key first, Key second) {
    cipherKey = first;
    subkey1 = second;
  }

  /**
   * Computes the Cipher Message Authentication Code (CMAC).
   *
   * @param data data to compute CMAC of
   * @param macSize size of the MAC tag
   * @return the CMAC tag
   */
  @Override
  public byte[] computeCmac(byte[] data, int macSize) throws GeneralSecurityException {
    if (macSize > BLOCK_SIZE) {
      throw new InvalidAlgorithmParameterException("outputLength too large, max is " + BLOCK_SIZE +
          " bytes");
    }

    SecretKey key = (SecretKey) cipherKey;

    Cipher cipher = newAesEcbCipher();
    cipher.init(Cipher.ENCRYPT_MODE, key);
    int dataLength = data.length;

    // 1. Prepare the last block by applying one of the two subkeys.
    int nBlocks = Math.max(1, (int) Math.ceil((double) dataLength / BLOCK_SIZE));
    byte[] m_last;
    // Only a length that is an exact, non-zero multiple of 16 uses subkey1.
    if (BLOCK_SIZE * nBlocks == dataLength) {
      // 1.1 If the last block is complete, apply subkey1.
      m_last = BlockMath.xor(data, BLOCK_SIZE * (nBlocks - 1), (byte[]) subkey1, 0, BLOCK_SIZE);
    } else {
      // 1.2 If the last block is not complete, pad it and apply subkey2.
      byte[] x = Arrays.copyOfRange(data, BLOCK_SIZE * (nBlocks - 1), dataLength);
      int xLength = x.length;
      if (xLength >= BLOCK_SIZE) {
        throw new IllegalArgumentException("x must be smaller than a block.");
      }
      x = Arrays.copyOf(x, BLOCK_SIZE);
      x[xLength] = C_PADDING;
      byte[] k2 = (byte[]) subkey2;
      if (x.length != k2.length) {
        throw new IllegalArgumentException("The lengths of x and y should match.");
      }
      m_last = BlockMath.xor(x, 0, k2, 0, x.length);
    }

    // 2. Cipher Block Chaining.
    byte[] tmp = new byte[BLOCK_SIZE];
    // 2.1 First encrypt all but the last block.
    for (int idx = 0; idx < nBlocks - 1; idx++) {
      // Each step encrypts the previous result combined with the next full block, starting from a
      // zero block.
      tmp = cipher.doFinal(BlockMath.xor(tmp, 0, data, BLOCK_SIZE * idx, BLOCK_SIZE));
    }
    if (m_last.length != tmp.length) {
      throw new IllegalArgumentException("The lengths of x and y should match.");
    }
    // 2.2 Encrypt the last block, i.e. m_last ^ tmp.
    byte[] res = cipher.doFinal(BlockMath.xor(m_last, 0, tmp, 0, m_last.length));
    // Return the truncated result.
    return Arrays.copyOf(res, macSize);
  }

  // Returns an AES cipher in ECB mode without padding.
  public static Cipher newAesEcbCipher() throws GeneralSecurityException {
    // The cipher is refused when FipsMode.isAllowed(1) is false, so this check guards every path
    // that builds one.
    if (!FipsMode.isAllowed(1)) {
      throw new GeneralSecurityException("Can not use AES-CMAC in FIPS-mode.");
    }
    return (Cipher) CipherRegistry.provider.create("AES/ECB/NoPadding");
  }

  public static CmacState getOrCreate(AesCmac instance, StateConfig config) {
    CmacState state;
    // Locking on the instance makes concurrent callers share one CmacState; the config of the
    // first caller wins.
    synchronized (instance) {
      state = (CmacState) instance.subkey2;
      if (state == null) {
        state = new CmacState(config);
        instance.subkey2 = state;
      }
    }

    return state;
  }

  @Override
  public void initialize(Player owner, RendererFactory rendererFactory, Context2 format) {
    subkey1 = owner;
    format.prepare();
    // The output must be created and configured before queueBuffer, which casts subkey1 and
    // subkey2 to the player and output set here.
    subkey2 = rendererFactory.createOutput(format.getTrackType(), 5);
    ((Output) subkey2).configure((MacParams) cipherKey);
  }

  @Override
  public void queueBuffer(Buffer buffer) {
    Checks.checkPlayer((Player) subkey1);
    Player player = (Player) subkey1;
    long position;
    // The timestamp and offset are read under the player lock so they come from one consistent
    // state.
    synchronized (player) {
      long lastTimestampUs = player.lastTimestampUs;
      position = lastTimestampUs != TIME_UNSET
          ? lastTimestampUs + player.offsetUs
          : player.getFirstTimestampUs();
    }
    long bufferedPosition = ((Player) subkey1).getBufferedPosition();
    // Buffers are dropped whenever either position is unknown.
    if (position != TIME_UNSET && bufferedPosition != TIME_UNSET) {
      // The stored params are rebuilt only when the buffered position differs, so repeated buffers
      // at the same offset don't reconfigure the output.
      if (bufferedPosition != ((MacParams) cipherKey).position) {
        // The offset changed, so the output gets an updated format first.
        MacParamsBuilder builder = ((MacParams) cipherKey).toBuilder();
        builder.position = bufferedPosition;
        cipherKey = new MacParams(builder);
        ((Output) subkey2).configure((MacParams) cipherKey);
      }

      // Write the remaining bytes of the buffer as one sample.
      int size = buffer.limit - buffer.position;
      ((Output) subkey2).append(buffer, size);
      ((Output) subkey2).commit(position, 1, size, 0, null);
    }
  }

  @Override
  public void onEngineLoadFailed() {
    DebugLog.log(new StringBuilder(72).append("loadNewJavascriptEngine (failure): Trying to acquire lock").toString());
    // Status is set and the engine marked destroyable under the same lock the engine state uses,
    // so other holders see both changes together.
    synchronized(((EngineState)subkey2).lock) {
      DebugLog.log(new StringBuilder(66).append("loadNewJavascriptEngine (failure): Lock acquired").toString());
      ((EngineState) subkey2).status = 1;
      DebugLog.log(new StringBuilder(59).append("Failed loading new engine. Marking new engine destroyable.").toString());
      ((Engine)cipherKey).markDestroyable();
      // The report is sent only when reloading on failure is enabled and a listener is registered.
      if ((Boolean) Flags.reloadOnFailure.get()) {
        Listener listener = ((EngineState) subkey2).listener;
        if (listener != null) {
          ((Report)subkey1).setReason("Failed loading new engine");
          ((Report)subkey1).setCompleted(false);
          listener.onReport(((Report)subkey1).toBundle());
        }
      }
    }

    DebugLog.log(new StringBuilder(70).append("loadNewJavascriptEngine (failure): Lock released").toString());
    return;
  }

  // Rethrows any throwable unchanged without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
