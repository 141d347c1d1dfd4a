package adcallback;

import com.android.fragment.AllFolderFragment;

/**
 * Listener for the Audience Network turn of the three-way rotation on a gallery photo tap.
 */
public final class RotationFbAdListener extends FolderAdListener {
    /**
     * Behaves exactly as FolderAdListener; only the type marks this turn apart.
     */
    public RotationFbAdListener(AllFolderFragment allFolderFragment) {
        super(allFolderFragment);
    }
}
