/*
 * Drives BarcodeScannerController's analyzer with synthetic frames and records in got what its
 * ScanListener receives. Img paints a 120x120 frame whose Y plane holds a ZXing QR code, and frame
 * wraps it as a ScanFrame whose close reaches the image. Results are posted to the main looper, so
 * tests run idle before reading got. The tests cover throttling, inverted codes in bitmap mode, a
 * wrong format, a missing image, a closed scanner, zoom and the forwarding of task results and
 * failures.
 */
package unnamed;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.ImageFormat;
import android.media.Image;
import android.os.Looper;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {
    /**
     * Every frame is S = 120 pixels on a side.
     */
    static final int S = 120, YUV = ImageFormat.YUV_420_888;

    /**
     * A plane over a byte array with pixel stride 1, so pixel (x, y) sits at y * row + x.
     */
    static class Pl extends Image.Plane {
        final ByteBuffer b;
        final int row;
        Pl(byte[] data, int row) { b = ByteBuffer.wrap(data); this.row = row; }
        public int getRowStride() { return row; }
        public int getPixelStride() { return 1; }
        public ByteBuffer getBuffer() { return b; }
    }

    // S x S grey frame whose Y plane shows the QR code of text (blank if null), inverted if asked.
    static class Img extends Image {
        final int format;
        final Pl[] planes;
        /**
         * Counts close calls, so tests can check that each frame is closed exactly once.
         */
        int closes;
        Img(String text, boolean invert, int format) throws Exception {
            this.format = format;
            BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, S, S);
            byte[] y = new byte[S * S], uv = new byte[S * S / 4];
            // Pixel i sits at column i % S and row i / S. A set module is 0 and a clear one 255,
            // and the XOR with invert swaps them, so with invert a set module becomes 255.
            for (int i = 0; i < y.length; i++) y[i] = (byte) ((m != null && m.get(i % S, i / S)) != invert ? 0 : 255);
            // Both chroma planes share this one array of neutral 128; its S*S/4 = 3600 bytes fill
            // 60 rows at the 60-byte stride S/2.
            Arrays.fill(uv, (byte) 128);
            planes = new Pl[] {new Pl(y, S), new Pl(uv, S / 2), new Pl(uv, S / 2)};
        }
        public int getFormat() { return format; }
        public int getWidth() { return S; }
        public int getHeight() { return S; }
        public long getTimestamp() { return 0; }
        public int getTransform() { return 0; }
        public int getScalingMode() { return 0; }
        public Pl[] getPlanes() { return planes; }
        public void close() { closes++; }
    }

    final List<String> got = new ArrayList<>();
    /**
     * Counts closes of frames that carried no image at all.
     */
    int bareCloses;
    final BarcodeScannerController c = new BarcodeScannerController(new ScanListener() {
        public void onBarcodes(List<Barcode> list, int w, int h) {
            // Each barcode is logged as raw value/format/width x height, and each error as error:
            // plus its message.
            for (Barcode b : list) got.add(b.getRawValue() + "/" + b.getFormat() + "/" + w + "x" + h);
        }
        public void onError(String message) { got.add("error:" + message); }
    });

    ScanFrame frame(Img img) {
        return new ScanFrame(() -> 0, new FrameImage() {
            public Image getImage() { return img; }
            // Forwards close to the image, or counts it in bareCloses when there is no image.
            public void close() { if (img == null) bareCloses++; else img.close(); }
        });
    }

    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void normalModeReadsFramesAndThrottles() throws Exception {
        Img blank = new Img(null, false, YUV), early = new Img("EARLY", false, YUV), qr = new Img("POS-1234", false, YUV);
        // The blank frame is read and adds nothing to got, since no code is found.
        c.analyzer.analyze(frame(blank));
        c.analyzer.analyze(frame(early)); // inside throttleMs: closed unread
        idle();
        assertEquals(List.of(), got); // no code, no barcode
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(c.throttleMs)); // kind 18 reopens
        c.analyzer.analyze(frame(qr));
        assertEquals(List.of(), got); // listeners run on the main looper
        idle();
        assertEquals(List.of("POS-1234/" + Barcode.FORMAT_QR_CODE + "/120x120"), got);
        // Every frame, whether read or skipped by the throttle, is closed exactly once.
        assertEquals(List.of(1, 1, 1), List.of(blank.closes, early.closes, qr.closes));
    }

    @Test
    public void bitmapModeInvertsBeforeScanning() throws Exception {
        // Bitmap mode decodes the inverted frame, with light modules on dark, and still reports
        // the 120x120 size.
        c.bitmapMode = true;
        Img inverted = new Img("LIGHT-ON-DARK", true, YUV);
        c.analyzer.analyze(frame(inverted));
        idle();
        assertEquals(List.of("LIGHT-ON-DARK/" + Barcode.FORMAT_QR_CODE + "/120x120"), got);
        assertEquals(1, inverted.closes);
    }

    @Test
    public void badFramesAreClosedAndReported() throws Exception {
        Img jpeg = new Img(null, false, ImageFormat.JPEG);
        // A JPEG frame fails at once, before any looper run, with an error naming YUV_420_888, and
        // is still closed.
        c.analyzer.analyze(frame(jpeg));
        assertEquals(1, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("error:") && got.get(0).contains("YUV_420_888"));
        assertEquals(1, jpeg.closes);
        // A frame without an image is closed through the ScanFrame and reports nothing, even after
        // the looper runs.
        c.analyzer.analyze(frame(null));
        idle();
        assertEquals(1, bareCloses);
        assertEquals(1, got.size());
    }

    @Test
    public void onCompleteClosesScannerSoLaterFramesFail() throws Exception {
        // Completing a task through a kind 0 dispatcher over the scanner closes it, so the next
        // frame fails with the closed message and is still closed once.
        new TaskDispatcher(0, c.scanner).onComplete(new TaskImpl());
        Img qr = new Img("POS-1234", false, YUV);
        c.analyzer.analyze(frame(qr));
        idle();
        assertEquals(List.of("error:The barcode scanner is closed"), got);
        assertEquals(1, qr.closes);
    }

    @Test
    public void setZoomNeedsABoundCamera() {
        // Zoom goes through a ScannerHost: with no bound camera setZoom answers false, and with
        // one it stores the ratio on the camera's controls.
        TaskDispatcher zoom = new TaskDispatcher(0, new ScannerHost(c));
        assertFalse(zoom.setZoom(2f));
        c.camera = new BoundCamera(c.analyzer);
        assertTrue(zoom.setZoom(2.5f));
        assertEquals(2.5f, c.camera.controls.zoomRatio, 0f);
    }

    @Test
    public void failuresAndResultsAreForwarded() {
        List<Object> seen = new ArrayList<>();
        ErrorSink sink = seen::add;
        ResultForwarder forwarder = seen::add;
        // A failure forwards its message, or the exception's class name when the message is null;
        // a kind 4 dispatcher forwards a success value unchanged.
        new TaskDispatcher(0, sink).onFailure(new Exception("boom"));
        new TaskDispatcher(0, sink).onFailure(new IllegalStateException());
        new TaskDispatcher(4, forwarder).onSuccess("result");
        assertEquals(List.of("boom", "java.lang.IllegalStateException", "result"), seen);
    }
}
