/*
 * Shows the activity_data_interface layout, with no views wired up and no data loaded; both hooks
 * are empty.
 */
package com.rensarix.duoyou.game.ui.activity;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;

public class DataInterfaceActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_interface;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
