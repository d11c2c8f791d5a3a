// Stand-in for the support library's ActionBar, under the one-letter member name the app calls.
package android.support.v7.app;

public class ActionBar {
    private final android.app.ActionBar actionBar;

    ActionBar(android.app.ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows the bar, or hides it when {@code show} is false. */
    public void b(boolean show) {
        if (show) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }
}
