/*
 * An application class that only defers to MultiDexApplication and adds no setup.
 */
package com.belbevo.smasher;

import androidx.multidex.MultiDexApplication;

public class GameApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }


}
