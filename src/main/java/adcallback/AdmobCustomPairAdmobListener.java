package adcallback;

import com.android.fragment.AllFolderFragment;

/**
 * Listener for the AdMob half of the AdMob + custom pairing on a gallery photo tap.
 */
public final class AdmobCustomPairAdmobListener extends FolderAdListener {
    /**
     * Behaves exactly as FolderAdListener; only the type marks this pairing apart.
     */
    public AdmobCustomPairAdmobListener(AllFolderFragment allFolderFragment) {
        super(allFolderFragment);
    }
}
