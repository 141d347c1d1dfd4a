package adcallback;

import com.android.fragment.AllFolderFragment;

/**
 * Listener for the Audience Network-only interstitial on a gallery photo tap.
 */
public final class FbOnlyAdListener extends FolderAdListener {
    /**
     * Behaves exactly as FolderAdListener; only the type marks this case apart.
     */
    public FbOnlyAdListener(AllFolderFragment allFolderFragment) {
        super(allFolderFragment);
    }
}
