/*
 * Collects a name and an ID number in a real-name verification dialog, checks the ID format
 * locally while the user types, and sends both to a presenter for device-level or account-level
 * verification depending on whether an account is logged in. initArgument reads the bundle type
 * and close-button flag, initView binds the views and reports the window display, and initListener
 * wires the input watchers, buttons and keyboard handling. The text watchers keep the nameEmpty
 * and cardInvalid flags current, and updateSubmitButton enables submission only when both inputs
 * are filled and neither flag is set. Presenter results come back through the contract view
 * methods, which notify an optional subclass listener, the fragment callback and the global
 * real-name manager.
 */
package com.ss.union.game.sdk.core.realName.fragment;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.util.KeyboardUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.SpannableStringUtils;
import com.ss.union.game.sdk.common.util.StatusBarUtils;
import com.ss.union.game.sdk.common.util.ToastUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.common.util.logger.LogUtils;
import com.ss.union.game.sdk.core.base.account.LGAccountDataUtil;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.privacy.LGPrivacyPolicyManager;
import com.ss.union.game.sdk.core.realName.LGRealNameManagerImpl;
import com.ss.union.game.sdk.core.realName.helper.RealNameStatusHelper;
import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.presenter.RealNameContract;
import com.ss.union.game.sdk.core.realName.presenter.RealNamePresenter;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;
import com.ss.union.game.sdk.core.realName.event.RealNameLogEvent;

import java.util.regex.PatternSyntaxException;

/**
 * Abstract base for the real-name windows; subclasses supply the layout and canShowBack, and may
 * hook submission and results through setSubmitEventListener and setRealNameEvent.
 */
abstract public class RealNameFragment extends BaseFragment<LGRealNameCallback, RealNamePresenter> implements RealNameContract.RealNameContractView {
    /**
     * Values passed under KEY_BUNDLE_TYPE; within this class only KEY_TYPE_REAL_NAME_INVOKE_OUTER
     * and KEY_TYPE_FROM_PAY change behaviour.
     */
    public static final int TYPE_DEVICE_REAL_NAME_AFTER_INIT = 100;
    public static final int TYPE_ACCOUNT_REAL_NAME_ALTER_LOGIN = 101;
    public static final int TYPE_AFTER_GUEST_LOGIN = 102;
    public static final int TYPE_CREATE_GUEST_FAIL = 103;
    public static final int KEY_TYPE_VISITOR_TIME_LIMITED = 104;
    public static final int TYPE_TEENAGER_ANTI_ADDI = 105;
    public static final int KEY_TYPE_22_POINT_REAL_NAME_TEENAGER = 106;
    public static final int KEY_TYPE_22_POINT_UN_REAL_NAME_TEENAGER = 107;

    public static final int KEY_TYPE_REAL_NAME_INVOKE_OUTER = 108;
    public static final int KEY_TYPE_FROM_PAY = 109;

    protected static final String KEY_STYLE = "key_style";
    protected static final String KEY_BUNDLE_TYPE = "key_bundle_type";
    protected static final String KEY_SHOW_CLOSE_BTN = "key_show_close_btn";
    /**
     * Arguments to updateCardState: STATE_ERROR marks the ID field invalid and styles it as an
     * error, STATE_OK clears that.
     */
    private static final int STATE_ERROR = 1;
    private static final int STATE_OK = 2;
    private static final String ID_FORMAT_ERROR_MSG = "填写格式不正确";
    private static final String ID_LENGTH_ERROR_MSG = "身份证长度不能超过18位！";
    private static final String ID_ILLEGAL_CHAR_MSG = "身份证有非法字符！";
    LinearLayout contentLayout;
    ImageView closeButton;
    EditText nameEdit, cardEdit;
    ImageView nameDeleteIv;
    ImageView cardDeleteIv;
    TextView cardErrorText;
    TextView nextButton, nameErrorText;
    ProgressBar loadingBar;
    FrameLayout submitLayout;
    protected CheckBox mCheckbox;
    private LinearLayout privacyLayout;
    private TextView privacyText;
    TextView msgText;
    ImageView backButton;
    View rootView;
    private View cardIdLayout;

    /**
     * Decided once in initArgument and applied to the close button's visibility in initListener.
     */
    private boolean canClose = true;
    private int bundleType;
    /**
     * Both start true so the submit button is disabled until valid input arrives.
     */
    boolean nameEmpty = true;
    boolean cardInvalid = true;

    private View.OnClickListener submitListener;
    private RealNameResultListener realNameListener;

    /**
     * Runs on submit click after the agreement check passes and before the request is sent.
     */
    protected void setSubmitEventListener(View.OnClickListener listener) {
        this.submitListener = listener;
    }

    /**
     * Notified from handleSuccess and handleFailure before the fragment callback sees the result.
     */
    protected void setRealNameEvent(RealNameResultListener listener) {
        this.realNameListener = listener;
    }

    @Override
    protected RealNamePresenter initPresenter() {
        return new RealNamePresenter();
    }

    @Override
    protected boolean initArgument(Bundle bundle) {
        if (bundle != null) {
            // The current field value is the default, so a missing key keeps bundleType at 0.
            bundleType = bundle.getInt(KEY_BUNDLE_TYPE, bundleType);
            if (bundleType == KEY_TYPE_REAL_NAME_INVOKE_OUTER) {
                canClose = true;
            } else {
                if (!bundle.getBoolean(KEY_SHOW_CLOSE_BTN, true)) {
                    canClose = false;
                } else {
                    canClose = ConfigManager.LoginConfig.isNoUserLogin() ? GameOptionConfig.GameOption.AntiAddiction.Device.isRealNameWindowCanClose() : GameOptionConfig.GameOption.AntiAddiction.Account.isRealNameWindowCanClose();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Extra result hook for subclasses; isRealName is always reported as true on success.
     */
    protected interface RealNameResultListener {
        void onRealNameSuccess(boolean isRealName, boolean isAdult);

        void onRealNameFailure(int code, String message);
    }

    @Override
    protected void initView() {
        rootView = findViewById("root_view");
        contentLayout = findViewById("lg_rl_ll");
        closeButton = findViewById("lg_rl_close");
        nameDeleteIv = findViewById("lg_name_del_iv");
        cardDeleteIv = findViewById("lg_card_del_iv");
        nameEdit = findViewById("lg_rl_name_et");
        cardEdit = findViewById("lg_rl_card_et");
        cardErrorText = findViewById("lg_card_error_tv");
        nameErrorText = findViewById("lg_name_error_tv");
        nextButton = findViewById("lg_rl_next");
        loadingBar = findViewById("lg_rl_loading");
        submitLayout = findViewById("lg_submit_fl");
        msgText = findViewById("real_name_msg_tv");
        backButton = findViewById("lg_real_name_back");
        cardIdLayout = findViewById("lg_card_id_layout");

        mCheckbox = findViewById("lg_privacy_checkbox");
        // Enlarges the checkbox's touch area so the small box is easier to hit.
        UIUtils.expandClickRegion(mCheckbox, 36);
        privacyText = findViewById("lg_real_name_privacy_container");
        privacyLayout = findViewById("lg_privacy_layout");
        // The span range 0 to 6 covers the whole six-character label, so the entire text opens the
        // protocol page.
        privacyText.setText(SpannableStringUtils.create("认证服务协议")
                .setUnderLine(0, 6)
                .setClickable(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        LGPrivacyPolicyManager.openIdentifyProtocol(RealNameFragment.this);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                    }
                }, 0, 6).makeText());
        // A transparent highlight stops the label from flashing a coloured background when tapped.
        privacyText.setHighlightColor(Color.parseColor("#00000000"));
        // Without a LinkMovementMethod the ClickableSpan would not receive clicks.
        privacyText.setMovementMethod(new LinkMovementMethod());
        reportWindowShow();
    }

    /**
     * Reports the window as shown, picking the event by login state and visitor status; an outer
     * invocation reports nothing.
     */
    private void reportWindowShow() {
        boolean isInvokeOuter = bundleType == KEY_TYPE_REAL_NAME_INVOKE_OUTER;
        if (LGAccountDataUtil.isLogined()) {
            if (!isInvokeOuter) {
                if (LGAccountDataUtil.isVisitor()) {
                    RealNameLogEvent.accountGuestRealNameWindowShowBeiDong();
                    CoreBaseEventReporter.reportRealNameAccountWindowShow();

                } else {
                    RealNameLogEvent.accountNonGuestRealNameWindowShowBeiDong();
                    CoreBaseEventReporter.reportRealNameAccountWindowShow();
                }
            }
        } else {
            if (!isInvokeOuter) {
                RealNameLogEvent.deviceRealNameWindowShowBeiDong();
                CoreBaseEventReporter.reportRealNameDeviceWindowShow();
            }
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initListener() {
        nameDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nameEdit != null) {
                    nameEdit.setText("");
                }
            }
        });
        cardDeleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cardEdit != null) {
                    cardEdit.setText("");
                }
            }
        });
        // Sets the initial disabled state before any text is typed.
        updateSubmitButton();

        cardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the ID field clears any earlier error styling and message.
                if (hasFocus) {
                    updateCardState(STATE_OK, null);
                    RealNameLogEvent.realNameWindowIDNumberInputClick();
                }
            }
        });

        cardEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = cardEdit.getText().toString();
                if (!TextUtils.isEmpty(input)) {
                    int length = input.length();
                    // Invalid until a 15- or 18-character ID passes the format check below.
                    cardInvalid = true;
                    if (length > 0) {
                        if (length >= 15) {
                            // For example, 17 characters pass neither branch, so cardInvalid stays
                            // true from the reset above and the error text is left as it was.
                            if (length == 15 || length == 18) {
                                // 格式不对
                                if (!isLegalId(input)) {
                                    updateCardState(STATE_ERROR, ID_FORMAT_ERROR_MSG);
                                } else {
                                    updateCardState(STATE_OK, null);
                                }
                            } else {
                                if (length > 18) {
                                    updateCardState(STATE_ERROR, ID_LENGTH_ERROR_MSG);
                                }
                            }
                        }
                        // The delete icon is shown as soon as the field has any text.
                        if (cardDeleteIv != null && cardDeleteIv.getVisibility() == View.GONE) {
                            cardDeleteIv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    updateCardState(STATE_OK, null);
                    if (cardDeleteIv != null && cardDeleteIv.getVisibility() == View.VISIBLE) {
                        cardDeleteIv.setVisibility(View.GONE);
                    }
                }
                updateSubmitButton();
            }
        });

        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    RealNameLogEvent.realNameWindowNameInputClick();
                }
            }
        });
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty name counts as filled; no format check is applied to the name.
                if (s != null && s.length() > 0) {
                    if (nameDeleteIv != null && nameDeleteIv.getVisibility() == View.GONE) {
                        nameDeleteIv.setVisibility(View.VISIBLE);
                    }
                    nameEmpty = false;
                } else {
                    if (nameDeleteIv != null && nameDeleteIv.getVisibility() == View.VISIBLE) {
                        nameDeleteIv.setVisibility(View.GONE);
                    }
                    nameEmpty = true;
                }
                updateSubmitButton();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the cancellation code -1004 to the global manager and the callback
                // before the window closes.
                closeOrBack(-1004, true);
                RealNameLogEvent.closeRealNameWindow(bundleType);
                close();
            }
        });
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission stops here with a toast when the agreement box is unchecked.
                if (!checkAgreement()) {
                    return;
                }
                RealNameLogEvent.realNameWindowSubmitClick();
                if (submitListener != null) {
                    submitListener.onClick(v);
                }
                submit();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back without reporting a failure, unlike the close button.
                closeOrBack(-1004, false);
            }
        });

        privacyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the privacy row toggles the checkbox.
                mCheckbox.setChecked(!mCheckbox.isChecked());
            }
        });

        if (canClose) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
        backButton.setVisibility(canShowBack() ? View.VISIBLE : View.GONE);
        updatePayMessage();

        // Scrolls the root view up when the soft keyboard would cover the form, and back down when
        // it hides; the observer is released in onDestroyView.
        keyboardObserver = KeyboardUtils.observeKeyboard(getContext(), getWindow(), new KeyboardUtils.OnKeyboardChangeListener() {
            @Override
            public void keyboardShow(int keyboardHeight) {
                try {
                    // Only a FrameLayout root with at least one child is adjusted.
                    if (!(rootView instanceof FrameLayout) || ((FrameLayout) rootView).getChildCount() < 1) {
                        return;
                    }

                    // In landscape the ID input row is kept visible. Example: screen height 1080,
                    // row top 600, row height 200 give spaceBottom 280; a 400-pixel keyboard
                    // scrolls the root by 120 plus a 5dp margin.
                    if (isLandscape()) {
                        int[] viewLocation = new int[2];
                        cardIdLayout.getLocationInWindow(viewLocation);
                        int layoutMarginTop = viewLocation[1];
                        int spaceBottom = UIUtils.getScreenHeight() - layoutMarginTop - cardIdLayout.getHeight();
                        if (keyboardHeight > spaceBottom) {
                            rootView.scrollTo(0, (keyboardHeight - spaceBottom) + UIUtils.dip2Px(5));
                        }
                    } else {
                        // In portrait the whole first child is measured instead, and the status
                        // bar height is added to the available height.
                        FrameLayout rootLayout = (FrameLayout) rootView;
                        View content = rootLayout.getChildAt(0);
                        int[] viewLocation = new int[2];
                        content.getLocationInWindow(viewLocation);
                        int layoutMarginTop = viewLocation[1];
                        int spaceBottom = UIUtils.getScreenHeight() + StatusBarUtils.getStatusBarHeight()- layoutMarginTop - content.getHeight();
                        if (keyboardHeight > spaceBottom) {
                            rootView.scrollTo(0, (keyboardHeight - spaceBottom) + UIUtils.dip2Px(5));
                        }
                    }
                } catch (Exception e) {
                    LogUtils.log("adjust rootView height exception : " + e);
                }
            }

            @Override
            public void keyboardHide(int keyboardHeight) {
                // Restores the original position regardless of how far it was scrolled.
                rootView.scrollTo(0, 0);
            }
        });
    }

    /**
     * For payment-triggered windows the message text is replaced with a payment-specific string
     * resource.
     */
    private void updatePayMessage() {
        if (bundleType == KEY_TYPE_FROM_PAY && msgText != null) {
            msgText.setText(ResourceUtils.getString("lg_tt_ss_real_name_msg_for_pay"));
        }
    }

    private KeyboardUtils.KeyboardObserver keyboardObserver;

    /**
     * Checks the raw texts as well as the flags, so an emptied ID field disables submission even
     * though STATE_OK cleared cardInvalid. Nothing is changed when submitLayout is null.
     */
    private void updateSubmitButton() {
        if (TextUtils.isEmpty(nameEdit.getText().toString())
                || TextUtils.isEmpty(cardEdit.getText().toString())
                || nameEmpty
                || cardInvalid) {
            if (submitLayout != null) {
                submitLayout.setEnabled(false);
                nextButton.setEnabled(false);
            }
        } else {
            if (submitLayout != null) {
                submitLayout.setEnabled(true);
                nextButton.setEnabled(true);
            }
        }
    }

    /**
     * 身份证号的验证
     */
    public static boolean isLegalId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        try {
            //15位和18位身份证号码的正则表达式
            String regIdCard = "(^\\d{15}$)|(^\\d{17}([0-9]|X)$)";
            return id.toUpperCase().matches(regIdCard);
        } catch (PatternSyntaxException e) {
            return true;
        }
    }

    /**
     * Does nothing when either view is missing, leaving cardInvalid unchanged.
     */
    private void updateCardState(int state, String msg) {
        if (cardEdit != null && cardErrorText != null) {
            switch (state) {
                case STATE_ERROR:
                    // An error without a message keeps the current error text and its visibility,
                    // while still switching the background and marking the field invalid.
                    if (!TextUtils.isEmpty(msg)) {
                        cardErrorText.setVisibility(View.VISIBLE);
                        cardErrorText.setText(msg);
                    }
                    cardEdit.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_real_name_input_error"));
                    cardInvalid = true;
                    break;
                case STATE_OK:
                    if (cardErrorText.getVisibility() == View.VISIBLE) {
                        cardErrorText.setVisibility(View.GONE);
                    }
                    cardEdit.setBackgroundResource(ResourceUtils.getDrawableIdByName("lg_selector_real_name_input"));
                    cardInvalid = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The close path reports the failure code to the global manager and the callback before
     * closing; the back path reports nothing.
     */
    private void closeOrBack(int code, boolean isClose) {
        if (isClose) {
            LGRealNameManagerImpl.getInstance().globalRealNameFail(code, getErrorMessage(code));
            if (getCallback() != null) {
                getCallback().onFail(code, getErrorMessage(code));
            }
            close();
        } else {
            back();
        }
    }

    /**
     * Shows the spinner in place of the button text and hides the keyboard while the request is
     * pending; handleSuccess and handleFailure restore them. A logged-in account uses account
     * verification, otherwise device verification.
     */
    private void submit() {
        loadingBar.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.GONE);
        hideKeyboard();
        String name = nameEdit.getText().toString();
        String card = cardEdit.getText().toString();
        if (LGAccountDataUtil.isLogined()) {
            requestAccountRealName(card, name);
        } else {
            requestDeviceRealName(card, name);
        }
    }

    private void requestDeviceRealName(String card, String name) {
        mPresenter.deviceRealName(card, name);
    }

    /**
     * Device success also updates RealNameStatusHelper with the reward flag after the shared
     * success handling.
     */
    @Override
    public void onDeviceRealNameSuccess(boolean isAdult, boolean isReward, LGRealNameRewardInfo rewardInfo) {
        handleSuccess(isAdult, isReward, rewardInfo);
        RealNameStatusHelper.onDeviceRealNameSuccess(isReward);
    }

    @Override
    public void onDeviceRealNameFailure(int errorCode, String errorMsg) {
        handleFailure(errorCode, errorMsg);
    }

    private void requestAccountRealName(String card, String name) {
        mPresenter.accountRealName(card, name);
    }

    @Override
    public void onAccountRealNameSuccess(boolean isAdult, boolean isReward, LGRealNameRewardInfo rewardInfo) {
        handleSuccess(isAdult, isReward, rewardInfo);
    }

    @Override
    public void onAccountRealNameFailure(int errorCode, String errorMsg) {
        handleFailure(errorCode, errorMsg);
    }

    /**
     * Order of notification: subclass listener, log events, fragment callback, global manager,
     * then close.
     */
    private void handleSuccess(boolean isAdult, boolean isReward, LGRealNameRewardInfo rewardInfo) {
        if (realNameListener != null) {
            realNameListener.onRealNameSuccess(true, isAdult);
        }

        RealNameLogEvent.realNameSuccess(isReward);
        CoreBaseEventReporter.reportRealNameAuthSuccess();
        RealNameLogEvent.realNameAuthResult(true, bundleType, 0);

        loadingBar.setVisibility(View.GONE);
        nextButton.setVisibility(View.VISIBLE);
        if (getCallback() != null) {
            getCallback().onSuccess(true, isAdult, rewardInfo);
        }
        LGRealNameManagerImpl.getInstance().globalRealNameSuccess(true, isAdult, rewardInfo);
        close();
    }

    /**
     * The error text is made visible before its message is chosen. Code 40001 closes the window as
     * a failure; 41000 always shows a fixed message even if the server sent one; any other code
     * shows the server message, or a lookup from getErrorMessage when it is empty.
     */
    private void handleFailure(int errorCode, String errorMsg) {
        RealNameLogEvent.realNameFailure(errorCode);
        RealNameLogEvent.realNameAuthResult(false, bundleType, errorCode);
        if (realNameListener != null) {
            realNameListener.onRealNameFailure(errorCode, errorMsg);
        }
        loadingBar.setVisibility(View.GONE);
        cardErrorText.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        if (errorCode == 40001) {
            closeOrBack(errorCode, true);
        } else if (errorCode == 41000) {
            cardErrorText.setText("实名次数已达限制，请明日重试");
        } else if (!TextUtils.isEmpty(errorMsg)) {
            cardErrorText.setText(errorMsg);
        } else {
            cardErrorText.setText(getErrorMessage(errorCode));
        }
    }

    /**
     * Shows a toast and returns false when the agreement box is unchecked.
     */
    private boolean checkAgreement() {
        if (!mCheckbox.isChecked()) {
            ToastUtils.getInstance().toast("阅读并同意底部协议才可进行实名认证");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        // Releasing the observer stops keyboard callbacks after the views are gone.
        super.onDestroyView();
        if (keyboardObserver != null) {
            keyboardObserver.release();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The scroll offset was computed for the old orientation, so it is reset and an open
        // keyboard is hidden.
        if (rootView != null) {
            rootView.scrollTo(0, 0);
        }
        if (keyboardObserver != null && keyboardObserver.isSoftKeyBoardShow() && getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), rootView);
        }
    }

    /*======================= 错误信息获取 =======================*/

    private static String getErrorMessage(int errorCode) {
        // Maps known codes to fixed messages; -1004 is the cancel code used by the close button,
        // and any unknown code falls back to the generic server error message.
        switch (errorCode) {
            case -1004:
                return "取消实名认证";
            case 4:
                return "参数错误";
            case 10002:
                return "自动登录token不合法";
            case 41000:
                return "当天实名认证次数达到限制";
            case 40000:
                return "不能对游客账号进行实名";
            case 40001:
                return "该账号已经完成实名认证";
            case 40002:
                return "身份证号不合法";
            case 40003:
                return "实名认证失败";
        }
        return "服务器出错,请稍后重试";
    }
}
