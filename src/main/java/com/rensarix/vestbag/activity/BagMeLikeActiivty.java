/*
 * Same layout-plus-fragment setup as the browsing-history screen, but the recommendation fragment
 * is created with argument "4" and placed in this screen's own container.
 */
package com.rensarix.vestbag.activity;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.vestbag.fragment.BagRecommendFragment;

public class BagMeLikeActiivty extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.bag_me_like_activity;
    }

    @Override
    protected void initView() {
        // The argument "4" is handed to the fragment factory as is. This value and the container
        // id are the only differences from the browsing-history screen.
        BagRecommendFragment recommendFragment = BagRecommendFragment.newInstance("4");
        showFragment(R.id.bag_me_like, recommendFragment);
    }

    @Override
    protected void initData() {

    }


    /**
     * Does nothing for a null or visible fragment. An added fragment is shown, and one not yet
     * added is placed into the given container. The transaction is committed asynchronously.
     */
    protected void showFragment(@IdRes int id, Fragment fragment) {
        if (fragment == null) {
            return;
        }
        if (fragment.isVisible()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //显示当前
        if (fragment.isAdded()) {
            transaction.show(fragment);
        }
        //添加
        if (!fragment.isAdded()) {
            transaction.add(id, fragment);
        }
        //提交
        transaction.commit();
    }
}
