package adcallback;

import com.android.fragment.AllFolderFragment;
import com.android.gfc_adshelper.AdsID;
import com.android.gfc_adshelper.ad.middle.FBMiddleHelper;
import com.android.gfc_adshelper.ad.middle.MiddleHelper;

/**
 * Ends a gallery photo tap's interstitial: closed or not needed opens the crop screen; a failed
 * load shows the custom link ad when isbacklinkFail is set, else opens the crop screen.
 */
public class FolderAdListener implements MiddleHelper.MyMiddleAdsListner, FBMiddleHelper.MyMiddleAdsListner {
    /**
     * Every callback ends in exactly one call on this fragment.
     */
    public final AllFolderFragment allFolderFragment;

    public FolderAdListener(AllFolderFragment allFolderFragment) {
        this.allFolderFragment = allFolderFragment;
    }

    @Override
    public void onAdclosed() {
        allFolderFragment.openCropActivity();
    }

    @Override
    public void onAdFailedToLoad() {
        // The flag is read when the failure arrives, not when the ad was requested.
        if (AdsID.isbacklinkFail) {
            allFolderFragment.showLinkAd();
        } else {
            allFolderFragment.openCropActivity();
        }
    }

    @Override
    public void onNoNeedToShow() {
        allFolderFragment.openCropActivity();
    }
}
