/*
 * Displays one behaviour-check error in a square dialog: the reason, an optional fix, and an
 * optional underlined help-center link that opens in the system browser. showDetail packs the
 * error's fields into the argument Bundle, and initArgument rebuilds a BehaviourCheckError from
 * them. initView looks up the views and initData fills them. The showClose flag chooses both the
 * icon and whether the button closes the dialog or goes back.
 */
package com.ss.union.game.sdk.core.base.debug.error_convert.ui;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.game.sdk.common.dialog.BaseFragment;
import com.ss.union.game.sdk.common.dialog.OperationBuilder;
import com.ss.union.game.sdk.common.util.AppUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.common.util.UIUtils;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.BehaviourCheckSwitch;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckError;

public class ErrorLogDetailFragment extends BaseFragment {
    /**
     * Bundle keys: showDetail writes the same set that initArgument reads, so a field added to one
     * must also be added to the other.
     */
    private static final String keyErrType = "KEY_ERR_TYPE";
    private static final String keyErrModule = "KEY_ERR_MODULE";
    private static final String keyErrCode = "KEY_ERR_CODE";
    private static final String keyErrMessage = "KEY_ERR_MESSAGE";
    private static final String keyErrSolution = "KEY_ERR_SOLUTION";
    private static final String keyErrWarningDoc = "KEY_ERR_WARNING_DOC";
    private static final String keyPosition = "KEY_POSITION";
    private static final String keyShowClose = "KEY_SHOW_CLOSE";
    private TextView detailView, solutionView, docView, docTitleView,titleView,reasonView,wayView;
    private BehaviourCheckError errorDetail;
    private View containerView;

    private ImageView closeIcon;
    private boolean showClose;
    private int position;


    /**
     * 创建一个错误详情弹窗
     *
     * @param error     错误详情
     * @param position  错误位置
     */
    public static void showDetail(boolean showClose, BehaviourCheckError error, int position) {
        // Does nothing while behaviour checking is switched off, so callers need no check of their
        // own.
        if (!BehaviourCheckSwitch.isEnabled()) {
            return;
        }
        ErrorLogDetailFragment fragment = new ErrorLogDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ErrorLogDetailFragment.keyErrType, error.type);
        bundle.putString(ErrorLogDetailFragment.keyErrModule, error.module);
        bundle.putString(ErrorLogDetailFragment.keyErrCode, error.code);
        bundle.putString(ErrorLogDetailFragment.keyErrMessage, error.detail);
        bundle.putString(ErrorLogDetailFragment.keyErrSolution, error.solution);
        bundle.putString(ErrorLogDetailFragment.keyErrWarningDoc, error.doc);
        bundle.putBoolean(ErrorLogDetailFragment.keyShowClose, showClose);
        bundle.putInt(ErrorLogDetailFragment.keyPosition, position);
        fragment.setArguments(bundle);
        new OperationBuilder(fragment).show();
    }

    @Override
    protected boolean initArgument(Bundle args) {
        // Missing keys come back null, and create receives them as they are.
        String errType = args.getString(ErrorLogDetailFragment.keyErrType);
        String errModule = args.getString(ErrorLogDetailFragment.keyErrModule);
        String errCode = args.getString(ErrorLogDetailFragment.keyErrCode);
        String errMessage = args.getString(ErrorLogDetailFragment.keyErrMessage);
        String errSolution = args.getString(ErrorLogDetailFragment.keyErrSolution);
        String errWarningDoc = args.getString(ErrorLogDetailFragment.keyErrWarningDoc);
        position = args.getInt(ErrorLogDetailFragment.keyPosition);
        // The error shown is rebuilt from the arguments, not taken from the object passed to
        // showDetail.
        errorDetail = BehaviourCheckError.create(
                errType,
                errModule,
                errCode,
                errMessage,
                errSolution,
                errWarningDoc
        );
        // Defaults to true, the close style, when the flag is absent.
        showClose = args.getBoolean(keyShowClose, true);
        return true;
    }

    @Override
    protected String getLayoutId() {
        return "lg_error_code_log_detail_fragment";
    }


    @Override
    protected void initView() {
        closeIcon = findViewById("lg_error_fragment_close");
        // Close mode shows a gray close icon; otherwise a back arrow is shown, matching what
        // initListener does on a tap.
        closeIcon.setImageResource(
                ResourceUtils.getDrawableIdByName(showClose ? "lg_close_gray_32_32" : "lg_bc_back"));
        detailView = findViewById("lg_err_detail");


        solutionView = findViewById("lg_err_solution");
        containerView = findViewById("lg_error_fragment_container_layout");

        docTitleView = findViewById("lg_error_doc_title");
        docView = findViewById("lg_error_doc");

        titleView = findViewById("lg_error_title");
        reasonView = findViewById("lg_error_reason");
        wayView = findViewById("lg_error_way");

        // Deferred until after layout so the params are set; it sizes the container to a square of
        // the shorter screen side, as ErrorCodeListFragment does.
        containerView.post(new Runnable() {
            @Override
            public void run() {
                int size = Math.min(UIUtils.getScreenWidth(), UIUtils.getScreenHeight());
                ViewGroup.LayoutParams layoutParams = containerView.getLayoutParams();
                layoutParams.height = size;
                layoutParams.width = size;
                containerView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // Without an error nothing is filled in, so every view, headings included, stays as the
        // layout defines it.
        if (errorDetail == null) {
            return;
        }
        // An empty detail leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(errorDetail.detail)) {
            detailView.setText(errorDetail.detail);
        }
        // The solution heading is hidden along with the solution text when there is no solution.
        if (!TextUtils.isEmpty(errorDetail.solution)){
            solutionView.setText(errorDetail.solution);
            solutionView.setVisibility(View.VISIBLE);
            wayView.setVisibility(View.VISIBLE);
        }else {
            solutionView.setVisibility(View.GONE);
            wayView.setVisibility(View.GONE);
        }
        // Without a doc link, both the heading and the link are hidden. Otherwise the link text is
        // set, and tapping it opens that address in the system browser.
        if (TextUtils.isEmpty(errorDetail.doc)) {
            docTitleView.setVisibility(View.GONE);
            docView.setVisibility(View.GONE);
        } else {
            docView.setText(errorDetail.doc);
            docView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUtils.openSystemBrowser(errorDetail.doc);
                }
            });
        }

        // Heading texts and colours are set here in code rather than taken from the layout: red
        // for the reason and fix headings, white for the help heading and orange for the link.
        titleView.setText("错误详情");
        reasonView.setTextColor(Color.parseColor("#EA3333"));
        reasonView.setText("错误原因");
        wayView.setTextColor(Color.parseColor("#EA3333"));
        wayView.setText("修正方案");
        docTitleView.setText("帮助中心");
        docTitleView.setTextColor(Color.WHITE);
        docView.setTextColor(Color.parseColor("#FF8A00"));
        solutionView.setTextColor(Color.parseColor("#eeeeee"));
        // The underline flag is added to the existing paint flags, such as anti-aliasing.
        docView.getPaint().setFlags(docView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG );      //下划线

    }

    @Override
    protected void initListener() {
        // With showClose false, as when the behaviour log list opens this dialog, the button calls
        // back() instead of close().
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showClose) {
                    close();
                } else {
                    back();
                }
            }
        });
    }
}
