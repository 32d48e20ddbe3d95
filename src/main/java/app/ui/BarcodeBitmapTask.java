/*
 * Encodes one string with ZXing's MultiFormatWriter on the AsyncTask's background thread, turns
 * the resulting BitMatrix into an ARGB bitmap, and posts it on the main thread together with the
 * encoded text. The task is started with a single string; doInBackground stores it in input and
 * onPostExecute reads it back, so subscribers can tell which number a bitmap belongs to.
 */
package app.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.torlanix.event.GenBarCodeEvent;

/**
 * Draws the member's bar code off the main thread and posts it as a GenBarCodeEvent; the bitmap
 * is null when the number cannot be drawn in the format.
 */
public final class BarcodeBitmapTask extends AsyncTask<String, Void, Bitmap> {
    private final int width;
    private final int height;
    private final BarcodeFormat format;
    private String input;

    public BarcodeBitmapTask(int width, int height, BarcodeFormat format) {
        this.width = width;
        this.height = height;
        this.format = format;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Only the first parameter is encoded; it is kept so the posted event carries the text
        // beside its bitmap, even when encoding fails.
        this.input = params[0];
        try {
            return toBitmap(new MultiFormatWriter().encode(this.input, this.format, this.width, this.height));
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        EventBus.getDefault().post(new GenBarCodeEvent(bitmap, this.input));
    }

    /**
     * Black modules on white.
     */
    static Bitmap toBitmap(BitMatrix matrix) {
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        // One int per module in row-major order: with w 100, the module at x 3, y 2 lands at index
        // 2 * 100 + 3 = 203.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Stride w matches the row-major layout of pixels, so each row starts at y * w.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
