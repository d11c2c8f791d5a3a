package net.mivorio.dev707482.app816626;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    /**
     * The shorter edge of the screen, in pixels.
     */
    public static int getMinDimension() {
        // Read from the system resources, so no Context is needed.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
