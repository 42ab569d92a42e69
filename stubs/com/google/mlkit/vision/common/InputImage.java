package com.google.mlkit.vision.common;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.media.Image;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import java.nio.ByteBuffer;

// Replacement for ML Kit's InputImage (ML Kit is not served): a bitmap or a YUV_420_888 media
// image with the clockwise rotation that turns it upright. The replacement BarcodeScanner reads
// its pixels through toLuminanceSource.
public class InputImage {
    private final Bitmap bitmap;
    private final Image mediaImage;
    private final int width;
    private final int height;
    private final int rotationDegrees;

    private InputImage(Bitmap bitmap, Image mediaImage, int width, int height, int rotationDegrees) {
        if (rotationDegrees != 0 && rotationDegrees != 90 && rotationDegrees != 180 && rotationDegrees != 270) {
            throw new IllegalArgumentException("Invalid rotation. Only 0, 90, 180, 270 are supported");
        }
        this.bitmap = bitmap;
        this.mediaImage = mediaImage;
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), rotationDegrees);
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalArgumentException("Only YUV_420_888 media images are supported");
        }
        return new InputImage(null, image, image.getWidth(), image.getHeight(), rotationDegrees);
    }

    /** Width as given, before rotation. */
    public int getWidth() {
        return width;
    }

    /** Height as given, before rotation. */
    public int getHeight() {
        return height;
    }

    /**
     * One luminance byte a pixel, turned upright: a bitmap's pixels weighted (r + 2g + b) / 4, a
     * media image's Y plane as it is. Reads the pixels now, so the image must still be open.
     */
    public LuminanceSource toLuminanceSource() {
        // ML Kit's InputImage has no such method; here it gives ZXing upright luminance. For
        // example, at 90 degrees a 4x2 image's top-left pixel (row 0, col 0) lands at x = 2-1-0 =
        // 1, y = 0, which is the top-right of the 2x4 result.
        byte[] luma = new byte[width * height];
        if (bitmap != null) {
            int[] argb = new int[width * height];
            bitmap.getPixels(argb, 0, width, 0, 0, width, height);
            for (int i = 0; i < argb.length; i++) {
                int p = argb[i];
                luma[i] = (byte) ((((p >> 16) & 0xff) + 2 * ((p >> 8) & 0xff) + (p & 0xff)) / 4);
            }
        } else {
            Image.Plane plane = mediaImage.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int pixelStride = plane.getPixelStride();
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    luma[row * width + col] = buffer.get(row * rowStride + col * pixelStride);
                }
            }
        }
        boolean sideways = rotationDegrees == 90 || rotationDegrees == 270;
        int outWidth = sideways ? height : width;
        int outHeight = sideways ? width : height;
        byte[] upright = rotationDegrees == 0 ? luma : new byte[luma.length];
        if (rotationDegrees != 0) {
            for (int row = 0; row < height; row++) {
                for (int col = 0; col < width; col++) {
                    int x;
                    int y;
                    if (rotationDegrees == 90) {
                        x = height - 1 - row;
                        y = col;
                    } else if (rotationDegrees == 180) {
                        x = width - 1 - col;
                        y = height - 1 - row;
                    } else {
                        x = row;
                        y = width - 1 - col;
                    }
                    upright[y * outWidth + x] = luma[row * width + col];
                }
            }
        }
        return new PlanarYUVLuminanceSource(upright, outWidth, outHeight, 0, 0, outWidth, outHeight, false);
    }
}
