package stickers;

import android.graphics.drawable.Drawable;

/**
 * An emoji picked in the bottom sheet, handed to the editor to be added as a sticker.
 */
public class StickerModel extends DrawableSticker {
    public StickerModel(Drawable drawable) {
        // Type 1 marks an emoji, against 0 for an image.
        super(drawable, 1);
    }
}
