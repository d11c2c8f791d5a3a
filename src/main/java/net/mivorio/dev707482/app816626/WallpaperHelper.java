package net.mivorio.dev707482.app816626;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /**
     * Whether the old wallpaper API, from before Eclair, is the one in use.
     */
    public static boolean isLegacy() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Whether some app handles ACTION_SET_WALLPAPER.
     */
    public static boolean hasChooser() {
        // Needs MivorioApplication to have been created, since getInstance() is null before that.
        return !MivorioApplication.getInstance().getPackageManager()
                .queryIntentActivities(new Intent(Intent.ACTION_SET_WALLPAPER), 0).isEmpty();
    }

    public static void openChooser(Activity activity) {
        // A chooser lets the user pick each time, even when only one app handles the action.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
