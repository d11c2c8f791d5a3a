package net.mivorio.dev707482.app816626;

import android.app.Application;

public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    /**
     * The running application, set when it is created.
     */
    public static MivorioApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
