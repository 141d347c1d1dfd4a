package app.core;

import android.os.BaseBundle;
import android.os.Bundle;

public final class DspctHint implements BundleWriter {
  public final Integer dspct;

  public DspctHint(Integer dspct) {
    this.dspct = dspct;
  }

  // Writes the value, capped at 20, when one is set.
  @Override
  public void writeTo(Object o) {
    BaseBundle bundle = (Bundle) o;
    if (dspct != null) {
      // The value is capped at 20, so larger inputs are stored as 20; a null value leaves the
      // bundle untouched.
      bundle.putInt("dspct", Math.min(dspct, 20));
    }
  }
}
