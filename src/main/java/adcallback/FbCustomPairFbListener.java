package adcallback;

import com.android.fragment.AllFolderFragment;

/**
 * Listener for the Audience Network half of the Audience Network + custom pairing on a gallery photo tap.
 */
public final class FbCustomPairFbListener extends FolderAdListener {
    /**
     * Behaves exactly as FolderAdListener; only the type marks this pairing apart.
     */
    public FbCustomPairFbListener(AllFolderFragment allFolderFragment) {
        super(allFolderFragment);
    }
}
