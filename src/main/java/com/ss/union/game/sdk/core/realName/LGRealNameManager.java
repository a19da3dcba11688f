package com.ss.union.game.sdk.core.realName;

import android.app.Activity;

import com.ss.union.game.sdk.core.antiAddiction.callback.LGAntiAddictionGlobalCallback;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;

/**
 * The real-name API the game sees through {@code LGSDKCore.getRealNameManager()}.
 */
public interface LGRealNameManager {
    /** Asks the backend whether this device is verified and whether its holder is an adult. */
    void fetchDeviceRealName(LGRealNameCallback callback);

    /** Shows the real-name form; the result goes to the global real-name callback. */
    void realNameAuth(Activity activity);

    void setAntiAddictionGlobalCallback(LGAntiAddictionGlobalCallback callback);

    /**
     * The callback realNameAuth reports to; set it before calling realNameAuth to receive the
     * result.
     */
    void setGlobalRealNameAuthCallback(LGRealNameCallback callback);
}
