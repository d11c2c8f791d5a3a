package net.mivorio.dev707482.app816626;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images down to the size they are shown at; the target size is shared by all callers.
 */
public final class BitmapDecoder {
    /**
     * Zero until set; hasTargetSize() treats a non-positive edge on either axis as no target.
     */
    static int targetWidth;
    static int targetHeight;

    private BitmapDecoder() {
    }

    public static boolean hasTargetSize() {
        return targetWidth > 0 && targetHeight > 0;
    }

    public static int getTargetWidth() {
        return targetWidth;
    }

    public static int getTargetHeight() {
        return targetHeight;
    }

    /**
     * Decodes the stream with the largest power-of-two sample size that keeps the bitmap no
     * smaller than width x height; null when the bytes are no image.
     */
    public static Bitmap decode(InputStream in, int width, int height) throws IOException {
        // The whole stream is read into memory because the bytes are decoded twice, once for
        // bounds and once for pixels.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        byte[] data = bytes.toByteArray();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        // Bytes that are no image leave no positive size, so null is returned before the full
        // decode is tried.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Halves while the next step still covers both edges; e.g. 480x720 for 100x100 gives
        // 240x360, then 120x180, stops before 60x90, so the sample size is 4.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
