package net.mivorio.dev707482.app816626;

import android.app.Activity;
import android.view.MenuItem;

public final class OptionsMenuHelper {
    /** The menu state of a screen whose action bar shows the up arrow. */
    static final int MENU_UP = 1;

    private OptionsMenuHelper() {
    }

    /**
     * MENU_UP for every screen but home, which has no screen above it; 0 otherwise.
     */
    public static int getMenuState(Activity activity) {
        // Activities that are not a MivorioActivity always get 0.
        if (activity instanceof MivorioActivity && !((MivorioActivity) activity).isHomeActivity()) {
            return MENU_UP;
        }
        return 0;
    }

    /**
     * Handles the action bar's up item by leaving the screen; false for any other item.
     */
    public static boolean handleItemSelected(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes this screen and returns to whatever started it, rather than starting a
            // parent anew.
            activity.finish();
            return true;
        }
        return false;
    }
}
