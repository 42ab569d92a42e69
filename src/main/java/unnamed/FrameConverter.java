/*
 * Prepares camera frames for barcode reading in two ways: it wraps a media image for ML Kit
 * together with its rotation, or it decodes a YUV_420_888 frame pixel by pixel into an ARGB
 * bitmap. The bitmap path reads all three planes through their row and pixel strides, so padded
 * rows and interleaved chroma are handled without copying any plane first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import com.google.mlkit.vision.common.InputImage;
import java.nio.ByteBuffer;

/** Turns a camera frame into what the scanner reads. */
public final class FrameConverter {

    /** The media image as the scanner's input, to be turned upright by rotation degrees. */
    public InputImage toInputImage(Image image, int rotation) {
        // Only the image and the rotation are passed on; ML Kit itself turns the image upright.
        return InputImage.fromMediaImage(image, rotation);
    }

    /** The frame's YUV_420_888 image as an ARGB bitmap (BT.601, full range). */
    public static Bitmap toBitmap(ScanFrame frame) {
        Image image = frame.delegate.getImage();
        // A frame with no media image, or in any other format, is rejected before a plane is read,
        // because the plane indexing below assumes three YUV planes.
        if (image == null || image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only YUV_420_888 frames can be converted to a bitmap");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int yRow = planes[0].getRowStride();
        int yPixel = planes[0].getPixelStride();
        // U and V share their strides, and each of their samples covers 2x2 pixels.
        int uvRow = planes[1].getRowStride();
        int uvPixel = planes[1].getPixelStride();
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // A sample is located by the strides, not by the width, because the row stride may
                // include padding and the pixel stride may exceed 1. The mask turns the signed
                // byte into 0..255.
                int luma = y.get(row * yRow + col * yPixel) & 0xff;
                // Integer halving maps each 2x2 pixel block to one chroma sample. For example, the
                // pixel at row 5, column 3 reads chroma at row 2, column 1.
                int uv = (row / 2) * uvRow + (col / 2) * uvPixel;
                // Subtracting 128 centres chroma on zero, giving -128..127 as the BT.601 formulas
                // expect.
                int cb = (u.get(uv) & 0xff) - 128;
                int cr = (v.get(uv) & 0xff) - 128;
                // Example: luma 100 and cr 50 give 100 + 70.1 = 170.1, which rounds to a red of
                // 170; out-of-range sums are clamped.
                int r = clamp(luma + 1.402f * cr);
                int g = clamp(luma - 0.344136f * cb - 0.714136f * cr);
                int b = clamp(luma + 1.772f * cb);
                // Alpha is forced to 255, and pixels are stored row-major so the index matches the
                // layout createBitmap reads.
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Rounds to the nearest integer, then limits the result to 0..255. For example, 260.4 becomes
     * 255 and -3.2 becomes 0.
     */
    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }
}
