package adcallback;

import com.android.fragment.AllFolderFragment;

/**
 * Listener for the AdMob half of the AdMob + Audience Network pairing on a gallery photo tap.
 */
public final class AdmobFbPairAdmobListener extends FolderAdListener {
    /**
     * Behaves exactly as FolderAdListener; only the type marks this pairing apart.
     */
    public AdmobFbPairAdmobListener(AllFolderFragment allFolderFragment) {
        super(allFolderFragment);
    }
}
