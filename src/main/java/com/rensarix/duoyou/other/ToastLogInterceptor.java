package com.rensarix.duoyou.other;

import com.hjq.toast.config.IToastInterceptor;

import timber.log.Timber;

/**
 *    desc   : 吐司日志
 *    Logs every toast text through Timber and lets it be shown.
 */
public final class ToastLogInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(CharSequence text) {
        Timber.tag("ToastUtils").i(String.valueOf(text));
        return false;
    }
}
