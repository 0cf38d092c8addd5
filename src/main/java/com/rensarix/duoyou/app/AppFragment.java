package com.rensarix.duoyou.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;

import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.subject.other_utils.MyUtils;

/**
 *    desc   : 业务 Fragment 基类
 *
 * MyFragment plus what the subject screens add: click wiring by view id, string arguments and a
 * toast.
 */
public abstract class AppFragment<A extends AppActivity> extends MyFragment<A> implements View.OnClickListener {

    /**
     * 设置点击事件: every view found by these ids calls onClick(View)
     */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * {@link View.OnClickListener}
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * 获取参数中的字符串, null when missing
     */
    public String getString(String key) {
        Bundle arguments = getArguments();
        return arguments == null ? null : arguments.getString(key);
    }

    /**
     * 显示吐司
     */
    public void toast(Object object) {
        MyUtils.toast(String.valueOf(object));
    }
}
