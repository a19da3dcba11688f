package com.ss.union.game.sdk.core.base.browser;

import android.app.Activity;
import android.content.Intent;

/**
 * Handles for a bound H5 page what comes back to its host: told of the host when the page is
 * bound, then of the results of the activities the page started for a result.
 */
public interface JSHandler {

    /**
     * Comes first, when the page is bound; results follow, any number of times.
     */
    void attach(BrowserView view);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
