package com.ss.union.game.sdk.core.privacy;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.mvp.BasePresenter;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SpannableStringUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * The consent window: the policy's summary with a link to the policy, agree and disagree. It can
 * only be left through one of the two buttons.
 */
public class PrivacyPolicyFragment extends BaseFragment<LGPrivacyPolicyManager.ConsentCallback, BasePresenter> {
    private TextView content;
    private View agree;
    private View disagree;

    @Override
    protected boolean initArgument(Bundle args) {
        // No arguments are needed; the callback comes from setCallback.
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_fragment_privacy_policy";
    }

    @Override
    protected void initView() {
        content = findViewById("lg_privacy_policy_content");
        agree = findViewById("lg_privacy_policy_agree");
        disagree = findViewById("lg_privacy_policy_disagree");
    }

    @Override
    protected void initData() {
        // The app name fills the placeholder of the summary's format string.
        String text = String.format(ResourceUtils.getString("lg_privacy_policy_content"), ConfigManager.AppConfig.appName());
        String link = ResourceUtils.getString("lg_privacy_policy_link");
        // The link follows the summary, so its span runs from the summary's end. Example: a
        // 40-character summary and a 6-character link give underline and click on 40 to 46.
        content.setText(SpannableStringUtils.create(text + link)
                .setUnderLine(text.length(), text.length() + link.length())
                .setClickable(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        LGPrivacyPolicyManager.openPrivacyPolicy(PrivacyPolicyFragment.this);
                    }
                }, text.length(), text.length() + link.length())
                .makeText());
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void initListener() {
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the callback, so needConsent is already false when onAgree runs.
                LGPrivacyPolicyManager.agree();
                close();
                getCallback().onAgree();
            }
        });
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is stored on disagree, so the consent is asked again next time.
                close();
                getCallback().onDisagree();
            }
        });
    }

    @Override
    protected void loadData() {
    }
}
