/*
 * Configures the launcher screen through hooks its base class calls: it marks itself as the home
 * screen, takes the app name as its title, shows no ads, keeps the action bar and inflates
 * dashboard_main as its layout.
 */
package net.mivorio.dev707482.app816626;

/**
 * The launcher: the grid of the app's screens.
 */
public class Dashboard extends DashboardActivity {

    @Override
    protected boolean isHomeActivity() {
        return true;
    }

    @Override
    protected String getActivityType() {
        return "Dashboard";
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected boolean shouldShowAds() {
        return false;
    }

    @Override
    protected boolean shouldHideActionBar() {
        return false;
    }

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.dashboard_main);
    }
}
