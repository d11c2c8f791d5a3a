package net.mivorio.dev707482.app816626;

import android.app.Activity;
import android.content.Intent;

public final class ShareIntents {
    private ShareIntents() {
    }

    /**
     * Whether sharing takes the place of the wallpaper actions; it does not, so both are offered.
     */
    public static boolean isSupported() {
        return false;
    }

    /**
     * A chooser for a text that names the app and links to its store page.
     */
    public static Intent createShareIntent(Activity activity) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // share_app_text takes the app name and the package name; the text ends in "?id=" and the
        // package, as DashboardTest checks.
        send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text,
                activity.getString(R.string.app_name), activity.getPackageName()));
        // Wrapped in a chooser, so the user picks the app each time.
        return Intent.createChooser(send, activity.getString(R.string.share_using));
    }
}
