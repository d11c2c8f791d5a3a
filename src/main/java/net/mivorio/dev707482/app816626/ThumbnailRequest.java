package net.mivorio.dev707482.app816626;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a loaded thumbnail in its view, unless the view has since been bound to another asset.
 */
public final class ThumbnailRequest implements ImageCache.LoadCallback {
    private final ImageView view;
    private final String assetPath;

    public ThumbnailRequest(ImageView view, String assetPath) {
        this.view = view;
        this.assetPath = assetPath;
    }

    @Override
    public void onBitmapLoaded(BitmapDrawable drawable) {
        // The tag holds the asset path the view waits for; a view retagged for another asset
        // ignores this late result.
        if (assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // A cleared tag marks the view as filled, which GalleryTest checks.
            view.setTag(null);
        }
    }
}
