/*
 * Exercises ImageCache and BitmapDecoder on real gallery assets under native graphics. A first
 * load returns null and later delivers the bitmap through its callback, after which the same path
 * comes straight from the cache. A load issued from within the previous callback must still
 * complete, tried 300 times. Decoding must sample a large photo down no further than the target
 * and return null for bytes that are no image.
 */
package net.mivorio.dev707482.app816626;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCacheTest {
    private static final String PHOTO = "Gallery156958/gallery_816626_707482_156958/photo_red.jpg";

    @Test
    public void loadedImageComesFromTheCacheAtOnce() throws Exception {
        ImageCache cache = ImageCache.create(RuntimeEnvironment.getApplication());
        BitmapDrawable[] loaded = new BitmapDrawable[1];
        // Nothing is cached yet, so load returns null and delivers the drawable later through the
        // callback.
        assertNull(cache.load(PHOTO, drawable -> loaded[0] = drawable));
        // Polls up to 200 times at 10 ms, idling the main looper so the callback posted from the
        // loader can run.
        for (int tries = 0; tries < 200 && loaded[0] == null; tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Once the photo is cached, load returns the drawable directly, so no callback is needed.
        BitmapDrawable cached = cache.load(PHOTO, null);
        assertNotNull(cached);
        // The cached drawable must hold a bitmap equal to the one delivered by the first load.
        assertEquals(loaded[0].getBitmap(), cached.getBitmap());
    }

    @Test
    public void requestAddedAsTheLoaderFinishesIsStillLoaded() {
        // The second load() comes as soon as the first callback runs, often while the loader thread
        // is finishing; a request it leaves queued never gets its callback.
        String dir = "Gallery156958/gallery_816626_707482_156958/";
        // Repeating 300 times raises the chance of the second request arriving just as the loader
        // thread finishes.
        for (int i = 0; i < 300; i++) {
            // A fresh cache each round means neither asset is cached beforehand.
            ImageCache cache = ImageCache.create(RuntimeEnvironment.getApplication());
            BitmapDrawable[] loaded = new BitmapDrawable[2];
            cache.load(dir + "thumb_red.jpg", drawable -> loaded[0] = drawable);
            // Each wait is capped at 2 seconds, so a lost request fails the assertion instead of
            // hanging the test.
            long end = System.nanoTime() + 2_000_000_000L;
            while (loaded[0] == null && System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            cache.load(dir + "thumb_blue.jpg", drawable -> loaded[1] = drawable);
            end = System.nanoTime() + 2_000_000_000L;
            while (loaded[1] == null && System.nanoTime() < end) {
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull("request " + i + " was never loaded", loaded[1]);
        }
    }

    @Test
    public void decoderSamplesLargeImagesDownToTheTarget() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(PHOTO)) {
            // 480x720 halved twice stays no smaller than 100x100; a third time would not.
            Bitmap bitmap = BitmapDecoder.decode(in, 100, 100);
            // The sample size is 4: 480/4 = 120 and 720/4 = 180 both stay at least 100, while
            // 480/8 = 60 would fall below.
            assertEquals(120, bitmap.getWidth());
            assertEquals(180, bitmap.getHeight());
        }
        // Text bytes give no bounds, so decode returns null instead of a bitmap.
        assertNull(BitmapDecoder.decode(new ByteArrayInputStream("no image".getBytes()), 100, 100));
    }
}
