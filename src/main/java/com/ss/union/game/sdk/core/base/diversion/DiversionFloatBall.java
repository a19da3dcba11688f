package com.ss.union.game.sdk.core.base.diversion;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.ss.union.game.sdk.common.ui.floatview.BaseFloatView;
import com.ss.union.game.sdk.common.ui.floatview.IFloatViewState;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.config.service_config.config.GameOptionConfig;
import com.ss.union.game.sdk.core.base.diversion.fragment.DiversionFragment;
import com.ss.union.game.sdk.core.glide.Glide;

/**
 * The float ball of the cross-promotion page: shows the server's icon (a plain ball until it has
 * loaded) and opens the page on the server's click URL when tapped.
 */
public class DiversionFloatBall extends BaseFloatView {
    @Override
    protected void setContent() {
        // Inflates straight into mRoot, so the ball is looked up in mRoot next; the layout must
        // hold a view with this id.
        LayoutInflater.from(mAct).inflate(ResourceUtils.getLayoutIdByName("lg_diversion_float_ball"), mRoot, true);
        ImageView ball = mRoot.findViewById(ResourceUtils.getIdByName("lg_diversion_float_ball"));
        ball.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click URL is read at each tap, so an options update after show still
                // applies.
                DiversionFragment.show(GameOptionConfig.GameOption.VApp.floatBallClickUrl());
            }
        });
        // The icon, unlike the URL, is read only once, when the content is built.
        Glide.with(mAct).load(GameOptionConfig.GameOption.VApp.floatBallIcon()).into(ball);
    }

    @Override
    protected IFloatViewState createFloatViewStateManager() {
        return null;
    }
}
