/*
 * Real-name form variant that also shows an award, with a name and a picture, in one of two
 * layouts. The style arrives in the arguments bundle built by createInstance. onCreateView reads
 * it, logs a style event and picks an AwardStyle delegate before the base class builds the view,
 * because getContentView asks that delegate for the layout name of the current orientation. After
 * base initialization, initData lets the delegate fill in the award and report its show events,
 * then restores typed input. On rotation the content is rebuilt, and the name, ID number and
 * checkbox state carry across through three saved fields.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.glide.Glide;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

public class AwardRealNameFragment extends RealNameFragment {
    /**
     * Defaults to banner; onCreateView overwrites it from the arguments.
     */
    private int style = STYLE_BANNER;
    public static final int STYLE_SINGLE_PIC = 1;
    public static final int STYLE_BANNER = 2;

    private static final String KEY_AWARD_NAME = "key_award_name";
    private static final String KEY_AWARD_IMG_URL = "key_award_img_url";
    private static final String KEY_AWARD_CUSTOM_INFO = "key_award_custom_info";
    private String awardName;
    private String awardImgUrl;
    private String awardCustomInfo;

    private TextView awardNameView;
    private ImageView awardImageView;
    private AwardStyle styleDelegate;

    /**
     * Every award field travels in the Bundle so that initArgument can read it back. The callback
     * is set directly on the fragment and is not part of the bundle.
     */
    public static RealNameFragment createInstance(int bundleType, boolean showCloseBtn, int style, String awardName, String awardImgUrl, String awardCustomInfo, LGRealNameCallback callback) {
        Bundle bundle = new Bundle();
        AwardRealNameFragment fragment = new AwardRealNameFragment();
        bundle.putInt(KEY_BUNDLE_TYPE, bundleType);
        bundle.putBoolean(KEY_SHOW_CLOSE_BTN, showCloseBtn);
        bundle.putInt(KEY_STYLE, style);
        bundle.putString(KEY_AWARD_NAME, awardName);
        bundle.putString(KEY_AWARD_IMG_URL, awardImgUrl);
        bundle.putString(KEY_AWARD_CUSTOM_INFO, awardCustomInfo);
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A bundle without KEY_STYLE falls back to the banner style.
            style = bundle.getInt(KEY_STYLE, STYLE_BANNER);
        }

        // Only the two known values log a style event. For example, a style of 5 logs nothing here
        // but still gets the icon delegate below.
        if (style == STYLE_SINGLE_PIC) {
            RealNameLogEvent.realNameWindowStyleSinglePic();
        } else if (style == STYLE_BANNER) {
            RealNameLogEvent.realNameWindowStyleBanner();
        }
        // The delegate is created before super.onCreateView runs, because getContentView and
        // initData both dereference styleDelegate.
        createStyleDelegate(style);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected View getContentView() {
        // Orientation is checked on each call, so one delegate serves both layouts.
        if (isLandscape()) {
            return createLandscapeView();
        }
        return createPortraitView();
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            // Missing or null values become empty strings, which the delegates' TextUtils.isEmpty
            // checks treat as nothing to show.
            awardName = bundle.getString(KEY_AWARD_NAME, "");
            awardImgUrl = bundle.getString(KEY_AWARD_IMG_URL, "");
            awardCustomInfo = bundle.getString(KEY_AWARD_CUSTOM_INFO, "");
        }
        return super.initArgument(bundle);
    }

    @Override
    protected void initView() {
        super.initView();
        // Both the banner and the icon layouts are expected to define these two ids, since
        // applyAwardData writes to them without a null check.
        awardNameView = findViewById("lg_reward_real_name_reward_name");
        awardImageView = findViewById("lg_reward_real_name_img");
    }

    @Override
    protected void initData() {
        super.initData();
        // restoreInputState runs after the delegate. On first display the saved fields are still
        // null and false, so the inputs start empty and unchecked.
        styleDelegate.applyAwardData();
        restoreInputState();
    }

    @Override
    protected String getLayoutId() {
        return "";
    }

    @Override
    protected void initListener() {
        super.initListener();
        // These listeners only report log events specific to the award variant.
        setSubmitEventListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RealNameLogEvent.reportRealNameSubmit();
            }
        });
        setRealNameEvent(new RealNameResultListener() {
            @Override
            public void onRealNameSuccess(boolean isRealNameValid, boolean isAdult) {
                RealNameLogEvent.reportRealNameAwardResultSuccess();
            }

            @Override
            public void onRealNameFailure(int code, String message) {
                RealNameLogEvent.reportRealNameAwardResultFail();
            }
        });
    }

    private View createLandscapeView() {
        // Inflated with a null parent; the caller either returns the view from getContentView or
        // adds it to containerView.
        return LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutIdByName(styleDelegate.getLandscapeLayoutId()), null);
    }

    private View createPortraitView() {
        return LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutIdByName(styleDelegate.getPortraitLayoutId()), null);
    }

    @Override
    protected void screenChange2Landscape() {
        super.screenChange2Landscape();
        // Input is captured before removeAllViews discards the old input views. The new views get
        // the values back from restoreInputState, which initData calls.
        saveInputState();
        containerView.removeAllViews();
        containerView.addView(createLandscapeView());
        init();
    }

    @Override
    protected void screenChange2Portrait() {
        super.screenChange2Portrait();
        saveInputState();
        containerView.removeAllViews();
        containerView.addView(createPortraitView());
        init();
    }

    /**
     * Hold typed input across a rotation rebuild. Only saveInputState writes them.
     */
    private String savedName;
    private String savedIdNumber;
    private boolean savedCheckboxChecked;

    private void saveInputState() {
        savedName = nameEdit.getText().toString();
        savedIdNumber = cardEdit.getText().toString();
        savedCheckboxChecked = mCheckbox.isChecked();
    }

    private void restoreInputState() {
        nameEdit.setText(savedName);
        cardEdit.setText(savedIdNumber);
        mCheckbox.setChecked(savedCheckboxChecked);
    }

    private void createStyleDelegate(int style) {
        // Any value other than STYLE_BANNER, including STYLE_SINGLE_PIC, gets the icon style.
        styleDelegate = style == STYLE_BANNER ? new BannerStyle() : new IconStyle();
    }

    private class BannerStyle implements AwardStyle {
        @Override
        public void applyAwardData() {
            if (!TextUtils.isEmpty(awardName)) {
                awardNameView.setText(awardName);
            }
            if (!TextUtils.isEmpty(awardImgUrl)) {
                // Posted so the width is read later on the UI thread, once layout has given the
                // view a measured width.
                awardImageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Keeps a 288:80 width-to-height ratio. For example, a measured width of
                        // 576 gives a height of 576 / 288 * 80 = 160 pixels.
                        awardImageView.getLayoutParams().height = (int) (awardImageView.getMeasuredWidth() / 288f * 80f);
                        if (!TextUtils.isEmpty(awardImgUrl)) {
                            Glide.with(getContext()).load(awardImgUrl).into(awardImageView);
                        }
                    }
                });
            }
            reportBannerShow();
        }

        private void reportBannerShow() {
            // Each login mode logs its own show event, while the shared banner reward report is
            // sent in every branch.
            if(ConfigManager.LoginConfig.isDialogLogin()){
                RealNameLogEvent.reportRealNameAwardBannerShowFromLoginWindow();
                CoreBaseEventReporter.reportRealNameBannerRewardSuccess();
            }else if (ConfigManager.LoginConfig.isSilentLogin()){
                RealNameLogEvent.reportRealNameAwardBannerShowFromSilentWindow();
                CoreBaseEventReporter.reportRealNameBannerRewardSuccess();
            }else {
                RealNameLogEvent.reportRealNameAwardBannerShowFromNoAccount();
                CoreBaseEventReporter.reportRealNameBannerRewardSuccess();
            }
        }

        @Override
        public String getLandscapeLayoutId() {
            return "lg_fragment_landscape_real_name_authentication_banner";
        }

        @Override
        public String getPortraitLayoutId() {
            return "lg_fragment_portrait_real_name_authentication_banner";
        }
    }

    private class IconStyle implements AwardStyle {
        @Override
        public void applyAwardData() {
            if (!TextUtils.isEmpty(awardName)) {
                awardNameView.setText(awardName);
            }
            // Unlike the banner, the icon image loads at once, with no resizing of the image view.
            if (!TextUtils.isEmpty(awardImgUrl)) {
                Glide.with(getContext()).load(awardImgUrl).into(awardImageView);
            }
            reportIconShow();
        }

        private void reportIconShow() {
            if(ConfigManager.LoginConfig.isDialogLogin()){
                RealNameLogEvent.reportRealNameAwardIconShowFromLoginWindow();
                CoreBaseEventReporter.reportRealNameIconRewardSuccess();
            }else if (ConfigManager.LoginConfig.isSilentLogin()){
                RealNameLogEvent.reportRealNameAwardIconShowFromSilentWindow();
                CoreBaseEventReporter.reportRealNameIconRewardSuccess();
            }else {
                RealNameLogEvent.reportRealNameAwardIconShowFromNoAccount();
                CoreBaseEventReporter.reportRealNameIconRewardSuccess();
            }
        }

        @Override
        public String getLandscapeLayoutId() {
            return "lg_fragment_landscape_real_name_authentication";
        }

        @Override
        public String getPortraitLayoutId() {
            return "lg_fragment_portrait_real_name_authentication";
        }
    }

    /**
     * Strategy for the two award looks: fills the award views and names the layout resource for
     * each orientation.
     */
    private interface AwardStyle {
        void applyAwardData();

        String getLandscapeLayoutId();

        String getPortraitLayoutId();
    }
}
