package adcallback;

import com.android.fragment.AllFolderFragment;

/**
 * Listener for the AdMob turn of the three-way rotation on a gallery photo tap.
 */
public final class RotationAdmobAdListener extends FolderAdListener {
    /**
     * Behaves exactly as FolderAdListener; only the type marks this turn apart.
     */
    public RotationAdmobAdListener(AllFolderFragment allFolderFragment) {
        super(allFolderFragment);
    }
}
