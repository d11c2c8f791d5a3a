package net.mivorio.dev707482.app816626;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public abstract class MivorioActivity extends AppCompatActivity {

    public static class AdHelper {
        /**
         * Whether a screen of the given ad type shows ads; the type "none" shows none.
         */
        public boolean isAdEnabled(Context context, String type) {
            // Any other type, null included, counts as showing ads.
            return !"none".equals(type);
        }
    }

    protected abstract boolean isHomeActivity();

    /**
     * The screens of the app, as class names relative to the package.
     */
    public String[] getActivityClasses() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    protected abstract String getActivityType();

    protected abstract String getActivityTitle();

    protected abstract boolean shouldShowAds();

    protected abstract void setContentLayout();

    public void loadAds() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set first, so subclasses can find their views right after super.onCreate.
        setContentLayout();
        setTitle(getActivityTitle());
        // The base loadAds() is empty.
        if (shouldShowAds()) {
            loadAds();
        }
    }

    /**
     * Shows the up arrow in the action bar on every screen but home.
     */
    protected void initOptionsMenu() {
        ActionBar actionBar = getActionBar();
        // Skipped when there is no action bar.
        if (actionBar != null && OptionsMenuHelper.getMenuState(this) == OptionsMenuHelper.MENU_UP) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper goes first; items it does not handle fall through to the framework.
        return OptionsMenuHelper.handleItemSelected(this, item) || super.onOptionsItemSelected(item);
    }
}
