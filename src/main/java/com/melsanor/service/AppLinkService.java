package com.melsanor.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.melsanor.util.ConsumeResult;
import com.melsanor.util.LinkInfo;

/**
 * App Links：判断并处理从网页 / 外部打开的 https 链接
 */
public interface AppLinkService {

    /**
     * 记下启动页收到、登录后再处理的链接 Intent
     */
    void onNewIntent(Intent newIntent);

    Intent getPendingIntent();

    ConsumeResult consumeUrl(@NonNull Context context, @NonNull String url);

    ConsumeResult consumeIntent(@NonNull Context context, @NonNull Intent intent);

    boolean isAppLink(@NonNull String url);

    boolean isAppLinkIntent(@NonNull Intent intent);

    /**
     * @return 不是 ACTION_VIEW 链接时为 null
     */
    LinkInfo parseLink(Intent intent);
}
