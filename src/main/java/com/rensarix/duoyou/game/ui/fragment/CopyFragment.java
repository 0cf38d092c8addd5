package com.rensarix.duoyou.game.ui.fragment;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.ui.activity.CopyActivity;

/**
 * 复制版首页 Fragment: the plain page ContainerFragment shows when the earn page is off.
 */
public final class CopyFragment extends MyFragment<CopyActivity> {

    public static CopyFragment newInstance() {
        return new CopyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.copy_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
