/*
 * ML Kit's BarcodeScanner is an interface got from BarcodeScanning.getClient, whose process gives
 * a Task<List<Barcode>>; here it is a class made with new, and process gives a PendingTask.
 */
package com.google.mlkit.vision.barcode;

import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.PendingTask;
import unnamed.TaskImpl;

// Replacement for ML Kit's BarcodeScanner (ML Kit is not served): ZXing finds every barcode in
// the image. Decoding runs on the calling thread (the camera's analysis thread); the answer, a
// List<Barcode> (empty when there is none), comes through a TaskImpl whose listeners run on the
// executors they were added with.
public class BarcodeScanner {
    private static final Map<DecodeHintType, Object> HINTS = Map.of(DecodeHintType.TRY_HARDER, Boolean.TRUE);
    private volatile boolean closed;

    public PendingTask process(InputImage image) {
        TaskImpl task = new TaskImpl();
        if (closed) {
            task.setException(new IllegalStateException("The barcode scanner is closed"));
            return task;
        }
        List<Barcode> barcodes = new ArrayList<>();
        try {
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(image.toLuminanceSource()));
            // A fresh reader each time: MultiFormatReader keeps state between calls.
            for (Result result : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap, HINTS)) {
                barcodes.add(new Barcode(result.getText(), formatOf(result.getBarcodeFormat())));
            }
        } catch (NotFoundException e) {
            // nothing found: the empty list
        } catch (RuntimeException e) {
            task.setException(e);
            return task;
        }
        task.setResult(barcodes);
        return task;
    }

    /** After close, every process call fails. */
    public void close() {
        closed = true;
    }

    private static int formatOf(com.google.zxing.BarcodeFormat format) {
        switch (format) {
            case AZTEC: return Barcode.FORMAT_AZTEC;
            case CODABAR: return Barcode.FORMAT_CODABAR;
            case CODE_39: return Barcode.FORMAT_CODE_39;
            case CODE_93: return Barcode.FORMAT_CODE_93;
            case CODE_128: return Barcode.FORMAT_CODE_128;
            case DATA_MATRIX: return Barcode.FORMAT_DATA_MATRIX;
            case EAN_8: return Barcode.FORMAT_EAN_8;
            case EAN_13: return Barcode.FORMAT_EAN_13;
            case ITF: return Barcode.FORMAT_ITF;
            case PDF_417: return Barcode.FORMAT_PDF417;
            case QR_CODE: return Barcode.FORMAT_QR_CODE;
            case UPC_A: return Barcode.FORMAT_UPC_A;
            case UPC_E: return Barcode.FORMAT_UPC_E;
            default: return Barcode.FORMAT_UNKNOWN;
        }
    }
}
