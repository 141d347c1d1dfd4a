package callbacks;

import stickers.StickerModel;

/**
 * Receives the sticker picked in the bottom sheet.
 */
public interface BottomSheetCallback {
    /**
     * ModalBottomSheet calls this only when the tapped file decoded to a drawable.
     */
    void callbackMethod(StickerModel model);
}
