/*
 * A fragment that only inflates bag_information_fragment. initView, initListener and initData do
 * nothing, and newInstance returns a new instance with no arguments.
 */
package com.rensarix.vestbag.fragment;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyFragment;

/**
 *资讯
 */
public class BagInformationFragment extends MyFragment {
    public static BagInformationFragment newInstance() {
        return new BagInformationFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bag_information_fragment;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {

    }
}
