/*
 * Static About Us screen that only supplies its layout. Both init hooks are left empty, so all
 * content comes from that layout.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;

/**
 * desc   : 关于我们
 */
public final class AboutActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

}
