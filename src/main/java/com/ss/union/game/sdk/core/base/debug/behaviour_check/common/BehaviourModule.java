package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

/**
 * SDK business module a behaviour log belongs to; moduleName is shown in the log list and sent as
 * the log's business module.
 */
public enum BehaviourModule {
    INIT("初始化"),
    APP_LOG("深度转化"),
    ACCOUNT("账号"),
    PAY("支付"),
    FULL_SCREEN_AD("全屏视频广告"),
    REWARD_VIDEO_AD("激励视频广告"),
    SPLASH_AD("开屏广告"),
    BANNER_AD("Banner广告");

    /**
     * Display and upload name only. reportError looks a module up by its constant name, never by
     * this.
     */
    public final String moduleName;

    BehaviourModule(String moduleName) {
        this.moduleName = moduleName;
    }
}
