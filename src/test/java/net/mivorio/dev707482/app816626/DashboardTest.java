/*
 * Launches the app through StartApp and runs pending main-looper work before checking the
 * dashboard. Its first entry must carry the gallery's label and open the gallery screen. The share
 * item must send a chooser around an ACTION_SEND text. The column count grows on a wide screen and
 * stays 2 otherwise, and the recycler drops its children once detached.
 */
package net.mivorio.dev707482.app816626;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private static Activity launch() throws Exception {
        Activity activity = StartApp.launch();
        // Runs work posted to the main looper, so the recycler has its entries before the tests
        // read them.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int columns(Activity activity) {
        ViewGroup recycler = activity.findViewById(R.id.recycler);
        // spanCount is the number of columns the manager ended with after fitting.
        return ((ColumnGridLayoutManager) ((DetachingRecyclerView) recycler).getLayoutManager()).spanCount;
    }

    @Test
    public void launcherEntryOpensThePhotoIndex() throws Exception {
        Activity dashboard = launch();
        ViewGroup recycler = dashboard.findViewById(R.id.recycler);
        TextView entry = (TextView) recycler.getChildAt(0);
        // The entry shows the gallery activity's manifest label, which must equal its title
        // string.
        assertEquals(dashboard.getString(R.string.Gallery156958_activity_title), entry.getText().toString());
        entry.performClick();
        assertEquals(Gallery156958.class.getName(),
                shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareOptionSharesTheApp() throws Exception {
        Activity dashboard = launch();
        assertTrue(shadowOf(dashboard).clickMenuItem(R.id.share));
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text must end with the store link for this package, as share_app_text formats it
        // with the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + dashboard.getPackageName()));
    }

    @Test
    @Config(qualifiers = "w1024dp-h768dp-mdpi")
    public void wideScreenFitsMoreColumns() throws Exception {
        // 2 columns are made for 360 px; 1024 px split into 6 comes closest to 180 px each.
        assertEquals(6, columns(launch()));
    }

    @Test
    public void screenNoWiderThanReferenceKeepsDefaultColumns() throws Exception {
        // The default screen is expected not to exceed the reference width, so the two default
        // columns stay.
        assertEquals(2, columns(launch()));
    }

    @Test
    public void recyclerDropsItsItemsOnDetach() throws Exception {
        ViewGroup recycler = launch().findViewById(R.id.recycler);
        // One entry is listed, since there is one child per name in activity_000_classes.
        assertEquals(1, recycler.getChildCount());
        ((ViewGroup) recycler.getParent()).removeView(recycler);
        // Removing the recycler from its parent detaches it, after which it must hold no children.
        assertEquals(0, recycler.getChildCount());
    }
}
