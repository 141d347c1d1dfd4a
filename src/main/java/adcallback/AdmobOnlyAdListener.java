package adcallback;

import com.android.fragment.AllFolderFragment;

/**
 * Listener for the AdMob-only interstitial on a gallery photo tap.
 */
public final class AdmobOnlyAdListener extends FolderAdListener {
    /**
     * Behaves exactly as FolderAdListener; only the type marks this case apart.
     */
    public AdmobOnlyAdListener(AllFolderFragment allFolderFragment) {
        super(allFolderFragment);
    }
}
