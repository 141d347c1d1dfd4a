package adcallback;

import com.android.fragment.AllFolderFragment;

/**
 * Listener for the Audience Network half of the AdMob + Audience Network pairing on a gallery photo tap.
 */
public final class AdmobFbPairFbListener extends FolderAdListener {
    /**
     * Behaves exactly as FolderAdListener; only the type marks this pairing apart.
     */
    public AdmobFbPairFbListener(AllFolderFragment allFolderFragment) {
        super(allFolderFragment);
    }
}
