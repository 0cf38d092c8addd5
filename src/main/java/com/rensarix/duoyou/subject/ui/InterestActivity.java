/*
 * Interest settings screen that only inflates interest_activity; it loads no data and sets no
 * listeners.
 */
package com.rensarix.duoyou.subject.ui;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;

/**
 * 功能:兴趣设置
 */
public final class InterestActivity extends AppActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.interest_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
}
