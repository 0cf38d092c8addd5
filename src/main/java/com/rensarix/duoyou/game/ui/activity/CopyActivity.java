/*
 * Shows the copy_activity layout and does nothing else; its view and data hooks are both empty.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;

public final class CopyActivity extends MyActivity
{

    @Override
    protected int getLayoutId() {
        return R.layout.copy_activity;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
