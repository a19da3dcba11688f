package com.ss.union.game.sdk.core.base.browser;

import android.app.Activity;
import android.content.Intent;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

/**
 * The handler that every bound SDK page gets.
 */
public class DefaultJSHandlers {

    /** Logs the result of a deep link that the page started for a result. */
    public static JSHandler createDefault() {
        return new JSHandler() {
            // Keeps no reference to the host; this handler only logs.
            @Override
            public void attach(BrowserView view) {
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // Results for any other request code are ignored.
                if (requestCode == JSInterface.JSInterfaceConstants.DEEPLINK_REQUEST_CODE) {
                    // data is null when the activity returns no intent; the log then shows "null".
                    LogCoreUtils.logBrowser("deeplink result " + resultCode + " " + (data == null ? null : data.getDataString()));
                }
            }
        };
    }
}
