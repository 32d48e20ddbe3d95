package app.ui;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a square code image (QR code for the share dialog) with zxing. Only the
 * "TEXT_TYPE" content type is used, so the data bundle of other types is not read.
 */
public final class QrCodeEncoder {
    private final String contents;
    private final String type;
    private final BarcodeFormat format;
    private final int dimension;

    public QrCodeEncoder(String contents, Bundle data, String type, String format, int dimension) {
        this.contents = contents;
        this.type = type;
        this.format = BarcodeFormat.valueOf(format);
        this.dimension = dimension;
    }

    /**
     * A square bitmap of the given dimension; fails when the text does not fit the format.
     */
    public final Bitmap encode() throws WriterException {
        if (this.contents == null || this.contents.length() == 0) {
            throw new WriterException("Nothing to encode for " + this.type);
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new MultiFormatWriter().encode(this.contents, this.format, this.dimension, this.dimension, hints);
        return BarcodeBitmapTask.toBitmap(matrix);
    }
}
