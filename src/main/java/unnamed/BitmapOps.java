/*
 * Makes a colour-inverted copy of a bitmap, leaving the source bitmap as it is.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapOps {
    private BitmapOps() {
    }

    /** A new bitmap with the colours inverted, so a light code on a dark ground reads as dark on light. */
    public static Bitmap transform(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The pixel array holds width times height ints, so the whole image is read into memory at
        // once.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            // Alpha is kept and the RGB bits are flipped: 0xFF102030 becomes 0xFFEFDFCF.
            pixels[i] = (pixels[i] & 0xff000000) | (~pixels[i] & 0x00ffffff);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
