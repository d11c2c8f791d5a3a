// Stand-in for the ad service: no ad network is reached, so the ad layouts stay empty.
package net.mivorio.dev707482.app816626;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdManager {
    public static void showBanner(Activity activity, LinearLayout layout) {
    }

    public static void showContentAd(Activity activity, LinearLayout layout) {
    }

    public static void onActivityCreated() {
    }
}
