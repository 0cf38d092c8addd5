package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.MakeMoneyBean;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.NoScrollViewPager;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.adapter.RvtabAdapter;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseFragmentAdapter;

import java.util.ArrayList;

/**
 * 赚钱游戏 Fragment: a vertical strip of five categories beside their game lists
 * (RecommendTabFragment "1" to "5"). Tab 1 holds the new games, tab 2 the 3-minute games.
 */
public final class MakeMoneyFragment extends MyFragment<HomeActivity> {

    private static final String[] TITLES = {"推荐", "新游", "快速赚", "高额", "在玩"};

    private RecyclerView make_money_tab_rv;
    private NoScrollViewPager make_money_vp;
    private RvtabAdapter rvtabAdapter;
    /** A tab asked for through setVerTab before the views exist; applied in initView. */
    private int pendingTab = -1;

    public static MakeMoneyFragment newInstance() {
        return new MakeMoneyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.make_money_fragment;
    }

    @Override
    protected void initView() {
        make_money_tab_rv = findViewById(R.id.make_money_tab_rv);
        make_money_vp = findViewById(R.id.make_money_vp);

        BaseFragmentAdapter<MyFragment> pagerAdapter = new BaseFragmentAdapter<>(this);
        // Page i pairs with tab i built in setData.
        for (int i = 1; i <= TITLES.length; i++) {
            pagerAdapter.addFragment(RecommendTabFragment.newInstance(String.valueOf(i)));
        }
        pagerAdapter.setLazyMode(true);
        make_money_vp.setAdapter(pagerAdapter);
        // Every page is kept, as HomeActivity keeps its own: a rebuilt page would start an empty list at its old page.
        make_money_vp.setOffscreenPageLimit(TITLES.length - 1);

        rvtabAdapter = new RvtabAdapter(getContext());
        setData();
        make_money_tab_rv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvtabAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                setVerTab(position);
            }
        });
        make_money_tab_rv.setAdapter(rvtabAdapter);

        if (pendingTab >= 0) {
            setVerTab(pendingTab);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Selects a category tab (0 to 4) and shows its list.
     */
    public void setVerTab(int position) {
        if (rvtabAdapter == null) {
            pendingTab = position;
            return;
        }
        pendingTab = -1;
        for (int i = 0; i < rvtabAdapter.getData().size(); i++) {
            rvtabAdapter.getData().get(i).setSelect(position == i);
        }
        rvtabAdapter.notifyDataSetChanged();
        make_money_vp.setCurrentItem(position);
    }

    private void setData() {
        ArrayList<MakeMoneyBean> data = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            MakeMoneyBean makeMoneyBean = new MakeMoneyBean();
            makeMoneyBean.setTitle(TITLES[i]);
            // The first tab starts selected to match the pager's initial page 0.
            makeMoneyBean.setSelect(i == 0);
            data.add(makeMoneyBean);
        }
        rvtabAdapter.setData(data);
    }
}
