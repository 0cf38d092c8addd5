package com.rensarix.duoyou.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;

import com.rensarix.duoyou.game.common.MyActivity;

/**
 *    desc   : 业务 Activity 基类
 *
 * MyActivity plus what the subject screens add: an initListener() hook that runs after
 * initView() and initData(), and click wiring by view id to onClick(View).
 */
public abstract class AppActivity extends MyActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    /**
     * 初始化监听
     */
    protected abstract void initListener();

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
}
