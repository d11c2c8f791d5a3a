package net.mivorio.dev707482.app816626;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {
    /** The screen width, in dp, that default column counts are made for. */
    private static final int REFERENCE_WIDTH_DP = 360;

    private DisplayUtils() {
    }

    /**
     * The reference width in pixels on this screen, e.g. 720 at density 2.
     */
    public static int getReferenceWidth(Context context) {
        return Math.round(REFERENCE_WIDTH_DP * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Columns are fitted to the width only on screens wider than the reference width.
     */
    public static boolean shouldFitColumns(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Strictly wider: a 720 px screen at density 2 keeps the default columns, 721 px fits
        // them.
        return metrics.widthPixels > getReferenceWidth(context);
    }
}
