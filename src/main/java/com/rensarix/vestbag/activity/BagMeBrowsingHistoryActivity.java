/*
 * Shows a single recommendation fragment, created with argument "5", in the activity's container,
 * using a local helper that adds the fragment or shows it if it is already added.
 */
package com.rensarix.vestbag.activity;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.vestbag.fragment.BagRecommendFragment;

public class BagMeBrowsingHistoryActivity extends MyActivity {


    @Override
    protected int getLayoutId() {
        return R.layout.bag_me_browsing_activity;
    }

    @Override
    protected void initView() {
        // The "5" argument is passed unchanged to the fragment's factory, and the fragment decides
        // what it loads from it.
        BagRecommendFragment recommendFragment = BagRecommendFragment.newInstance("5");
        showFragment(R.id.bag_browsing, recommendFragment);

    }

    @Override
    protected void initData() {

    }

    /**
     * Returns early for a null or already visible fragment. Otherwise it either shows an added
     * fragment or adds it to the container id, then commits. The commit is asynchronous, so the
     * fragment is not attached yet when this method returns.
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
