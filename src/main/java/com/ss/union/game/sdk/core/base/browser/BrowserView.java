/*
 * Host screen contract used by the page bridge: context, activity launch for results, closing,
 * refresh, title and back-button control, and a typed data payload.
 */
package com.ss.union.game.sdk.core.base.browser;

import android.content.Context;
import android.content.Intent;

public interface BrowserView<T> {

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

    void close();

    void setRefreshEnabled(boolean val);

    void setTitleRes(int resId);
    // 是否展示返回按钮
    void setBackVisible(boolean val);

    void setExtra(T extra);

    void setData(T data);

    T getData();

    void refresh();
}
