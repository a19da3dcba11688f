package com.ss.union.game.sdk.core.privacy;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.SPUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The privacy consent of the start-up and the SDK's agreement pages. The player's agreement is
 * kept with its time; the consent shows again when the policy's update time
 * ({@code lg_privacy_time_update}, {@code yyyy-MM-dd HH:mm:ss}) is newer than the agreement.
 */
public class LGPrivacyPolicyManager {
    public static final String PRIVACY_POLICY_URL = "https://api.sdk.example/page/privacy_policy.html";
    public static final String IDENTIFY_PROTOCOL_URL = "https://api.sdk.example/page/identify_protocol.html";
    private static final String KEY_AGREE_TIME = "agree_time";

    /** Told once of the player's choice in the consent window. */
    public interface ConsentCallback {
        void onAgree();

        void onDisagree();
    }

    /** True when the player has not agreed since the policy's last update. */
    public static boolean needConsent() {
        long agreed = sp().getLong(KEY_AGREE_TIME, 0);
        // No stored agreement reads as 0. Example: an agreement at 1000 ms and an update at 2000
        // ms ask again; equal times do not.
        return agreed == 0 || agreed < policyUpdateTime();
    }

    /** Shows the consent window over the top activity. */
    public static void showConsent(ConsentCallback callback) {
        PrivacyPolicyFragment fragment = new PrivacyPolicyFragment();
        fragment.setCallback(callback);
        new OperationBuilder(fragment).show();
    }

    static void agree() {
        // Device-clock milliseconds, compared with the parsed update time.
        sp().put(KEY_AGREE_TIME, System.currentTimeMillis());
    }

    /** Opens the privacy policy over the page that links to it. */
    public static void openPrivacyPolicy(BaseFragment host) {
        host.navigation(PrivacyPageFragment.create(PRIVACY_POLICY_URL));
    }

    /** Opens the real-name verification agreement over the page that links to it. */
    public static void openIdentifyProtocol(BaseFragment host) {
        host.navigation(PrivacyPageFragment.create(IDENTIFY_PROTOCOL_URL));
    }

    private static long policyUpdateTime() {
        try {
            // Parsed in the device's default time zone.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .parse(ConfigManager.AppConfig.appPrivacyUpdateTime()).getTime();
        } catch (ParseException e) {
            // An unparsable time counts as never updated, so a stored agreement is kept.
            return 0;
        }
    }

    private static SPUtils sp() {
        return SPUtils.getInstance("lg_privacy");
    }
}
