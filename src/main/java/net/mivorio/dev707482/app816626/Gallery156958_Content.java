/*
 * Shows one gallery photo. onCreate reads the index_position extra, picks that entry of the
 * Gallery156958_photo_files array and opens it from the gallery's asset folder. BitmapDecoder then
 * decodes it, sampled for the screen's shorter edge, and the bitmap goes into the photo view.
 */
package net.mivorio.dev707482.app816626;

import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * One photo of the index, fitted to the screen; the index sends its position as index_position.
 */
public class Gallery156958_Content extends MivorioActivity {

    @Override
    protected boolean isHomeActivity() {
        return false;
    }

    @Override
    protected String getActivityType() {
        return "Photo Content";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.Gallery156958_Content_activity_title);
    }

    @Override
    protected boolean shouldShowAds() {
        return false;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has set the layout and title. The up arrow shows because
        // this screen is not home.
        initOptionsMenu();

        // The first photo is used when the extra is absent.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photoFiles = getResources().getStringArray(R.array.Gallery156958_photo_files);
        String path = "Gallery156958/gallery_816626_707482_156958/" + photoFiles[position];
        // The shorter edge is used for both bounds, so the bitmap stays at least that large on
        // each side. For example, a 480x720 photo with an edge of 200 halves once to 240x360,
        // since 480/4 = 120 would be below 200.
        int size = DeviceInfo.getMinDimension();
        try (InputStream in = getAssets().open(path)) {
            ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapDecoder.decode(in, size, size));
        } catch (IOException e) {
            // The photo stays empty when its asset cannot be read.
        }
    }
}
