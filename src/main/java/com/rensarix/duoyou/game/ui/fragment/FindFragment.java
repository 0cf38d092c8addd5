package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.MakeMoneyBean;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.NoScrollViewPager;
import com.rensarix.duoyou.game.ui.activity.HomeActivity;
import com.rensarix.duoyou.game.ui.adapter.FindAdapter;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseFragmentAdapter;

import java.util.ArrayList;

/**
 * 赚钱 Fragment: a two-tab strip over the game lists and the records.
 */
public final class FindFragment extends MyFragment<HomeActivity> {

    /**
     * Page 1, the records. HomeActivity switches its inner tab through setVerTab.
     */
    public RecordFragment recordFragment = RecordFragment.newInstance();
    /**
     * Page 0, the game lists by category. HomeActivity switches its inner tab through setVerTab.
     */
    public MakeMoneyFragment makeMoneyFragment = MakeMoneyFragment.newInstance();

    private RecyclerView find_tab_rv;
    private NoScrollViewPager find_vp;
    private FindAdapter findAdapter;
    /** A tab asked for through setTab before the views exist; applied in initView. */
    private int pendingTab = -1;

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @Override
    protected void initView() {
        find_tab_rv = findViewById(R.id.find_tab_rv);
        find_vp = findViewById(R.id.find_vp);

        BaseFragmentAdapter<MyFragment> pagerAdapter = new BaseFragmentAdapter<>(this);
        // Page order matches the tab order built in setData: 0 the games, 1 the records.
        pagerAdapter.addFragment(makeMoneyFragment);
        pagerAdapter.addFragment(recordFragment);
        pagerAdapter.setLazyMode(true);
        find_vp.setAdapter(pagerAdapter);

        findAdapter = new FindAdapter(getContext());
        setData();
        // Two cells side by side: the tab rows fill their parent's width.
        find_tab_rv.setLayoutManager(new GridLayoutManager(getContext(), 2));
        findAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                setTab(position);
            }
        });
        find_tab_rv.setAdapter(findAdapter);

        if (pendingTab >= 0) {
            setTab(pendingTab);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Selects a tab (0 games, 1 records) and shows its page.
     */
    public void setTab(int position) {
        if (findAdapter == null) {
            pendingTab = position;
            return;
        }
        pendingTab = -1;
        for (int i = 0; i < findAdapter.getData().size(); i++) {
            findAdapter.getData().get(i).setSelect(position == i);
        }
        findAdapter.notifyDataSetChanged();
        find_vp.setCurrentItem(position);
    }

    private void setData() {
        ArrayList<MakeMoneyBean> data = new ArrayList<>();
        MakeMoneyBean makeMoneyBean = new MakeMoneyBean();
        makeMoneyBean.setTitle("赚钱");
        makeMoneyBean.setSelect(true);
        data.add(makeMoneyBean);

        MakeMoneyBean makeMoneyBean2 = new MakeMoneyBean();
        makeMoneyBean2.setTitle("记录");
        makeMoneyBean2.setSelect(false);
        data.add(makeMoneyBean2);
        findAdapter.setData(data);
    }
}
