/*
 * Abstract base screen whose subclasses decide whether the action bar is hidden and whether a
 * content ad is shown. onCreate either hides the action bar or finds the subclass's position in
 * the activity name list, then loads the ad if wanted and notifies AdManager on every creation.
 * The options menu combines an inflated menu with an always-visible share action. Item handling
 * tries share first, then OptionsMenuHelper, then the superclass.
 */
package net.mivorio.dev707482.app816626;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioRecyclerActivity {

    private ImageView contentImage;
    /**
     * Position of the concrete class in getActivityClasses(), or -1 when a hidden action bar skips
     * the lookup or no name matches.
     */
    int activityIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        } else if (activityIndex == -1) {
            // Find the position of this activity among the listed activity names
            String[] names = getActivityClasses();
            String classname = getClass().getName();
            String packageName = getPackageName() + ".";
            for (int i = 0, l = names.length; i < l; ++i) {
                if (classname.equals(packageName + names[i])) {
                    activityIndex = i;
                    break;
                }
            }
        }

        if(shouldShowAds()) {
            AdManager.showContentAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }

        AdManager.onActivityCreated();
    }

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAds();

    //
    // Options Menu
    //

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        // Added after inflation with a fixed id so onOptionsItemSelected can recognise it as
        // share.
        MenuItem share = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (share != null) {
            share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            share.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (contentImage != null) {
            // Clears the image and background so the destroyed activity no longer holds their
            // drawables.
            contentImage.setImageDrawable(null);
            //noinspection deprecation
            contentImage.setBackgroundDrawable(null);
            contentImage = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {
            Intent share = ShareIntents.createShareIntent(this);
            startActivity(share);
            return true;
        }

        //noinspection SimplifiableIfStatement
        if (OptionsMenuHelper.handleItemSelected(this, item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
