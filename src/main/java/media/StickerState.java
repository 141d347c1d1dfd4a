package media;

import android.graphics.Bitmap;

/**
 * State shared by the screens of one add-a-sticker flow.
 */
public class StickerState {
    /**
     * Identifier of the pack the new sticker goes into; empty when it is not made for a pack.
     */
    public static String packName = "";
    /**
     * Whether the flow was started from a pack's screen.
     */
    public static boolean fromPackInfo = false;
    /**
     * The last snapshot the editor saved.
     */
    public static Bitmap bitmap;
    /**
     * Static like the other fields, so it keeps its bitmap across screens until it is reassigned.
     */
    public static Bitmap croppedBitmap;
}
