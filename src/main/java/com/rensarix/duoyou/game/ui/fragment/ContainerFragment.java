/*
 * Hosts one of two child fragments in a single container. On each resume it reads the stored
 * "earn_is_show" value: exactly "true" shows MakeMoneyFragment, and any other value shows
 * CopyFragment; the other child is hidden. initView looks children up by their class-name tag, the
 * same tag showFragment uses when adding, so a rebuilt view reuses the existing children. Children
 * are added only on first show and are shown or hidden after that.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;

/**
 * 首页分两种状态，一种是赚钱版首页、一种是复制版首页
 */
public final class ContainerFragment extends MyFragment<HomeActivity> {

    public static ContainerFragment newInstance() {
        return new ContainerFragment();
    }

    private FrameLayout containerLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initView() {

        containerLayout = findViewById(R.id.container_layout);
        // Both children are created once and then shown or hidden, not replaced, so each keeps its
        // state across switches. When the view is rebuilt (detached and attached again, or state
        // restored), the children the child manager still holds are used, so none is added twice.
        Fragment kept = getChildFragmentManager().findFragmentByTag(MakeMoneyFragment.class.getName());
        makeMoneyFragment = kept != null ? (MakeMoneyFragment) kept : MakeMoneyFragment.newInstance();
        kept = getChildFragmentManager().findFragmentByTag(CopyFragment.class.getName());
        copyFragment = kept != null ? (CopyFragment) kept : CopyFragment.newInstance();
    }

    private CopyFragment copyFragment;
    private MakeMoneyFragment makeMoneyFragment;


    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, so a change to the stored value takes effect the next time this
        // fragment resumes.
        if (SPUtils.getInstance().getString("earn_is_show").equals("true")) {
            showFragment(R.id.container_layout, makeMoneyFragment);
            hideFragment(copyFragment);
        } else {
            showFragment(R.id.container_layout, copyFragment);
            hideFragment(makeMoneyFragment);
        }
    }


    @Override
    protected void initListener() {

    }


    protected void showFragment(int container, Fragment fragment) {
        if (fragment == null) {
            return;
        }

        // A visible fragment is already added and shown, so nothing needs to be done.
        if (fragment.isVisible()) {
            return;
        }

        FragmentTransaction beginTransaction = this.getChildFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            beginTransaction.show(fragment);
        }

        if (!fragment.isAdded()) {
            // The tag is the class name that initView searches for, which is how a rebuilt view
            // finds this child again.
            beginTransaction.add(container, fragment, fragment.getClass().getName());
        }

        beginTransaction.commit();
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        if (fragment.isHidden()) {
            return;
        }
        FragmentTransaction beginTransaction = this.getChildFragmentManager().beginTransaction();
        // A fragment that was never added has nothing to hide, so the transaction is dropped
        // without a commit.
        if (!fragment.isAdded()) {
            return;
        }

        if (fragment.isAdded()) {
            beginTransaction.hide(fragment);
        }
        beginTransaction.commit();
    }

}
