/*
 * Builds a two-tab records screen in which a vertical RecyclerView of tab titles drives a view
 * pager holding a RecommendTabFragment page and a RewardRecordFragment page. initView creates the
 * pager adapter, fills the tab list through setData, and wires tab taps. A tap marks only the
 * tapped entry selected, logs an analytics event for position 0 or 1, and moves the pager to the
 * same index. setVerTab applies the same selection from outside without logging. Tab positions and
 * pager page indices must stay in the same order, because one position value drives both.
 */
package com.rensarix.duoyou.game.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.MakeMoneyBean;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.CustomLinearLayoutManager;
import com.rensarix.duoyou.game.helper.NoScrollViewPager;
import com.rensarix.duoyou.game.ui.activity.CopyActivity;
import com.rensarix.duoyou.game.ui.adapter.RecordAdapter;
import com.rensarix.duoyou.game.umeng.ThinkingAnalyticsSDKUtils;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的 赚钱 Fragment
 */
public class RecordFragment extends MyFragment<CopyActivity> {

    private RecyclerView recordTab;
    /**
     * Public so that callers outside this fragment can reach the pager directly.
     */
    public NoScrollViewPager vp_record;
    private BaseFragmentAdapter<MyFragment> mAdapter;
    private RecordAdapter recordAdapter;
    private ArrayList<MakeMoneyBean> data;

    public static RecordFragment newInstance() {
        return new RecordFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.record_fragment;
    }

    @Override
    protected void initView() {
        recordTab = findViewById(R.id.recordTab);
        vp_record = findViewById(R.id.vp_record);

        mAdapter = new BaseFragmentAdapter<>(this);
        // The order of the addFragment calls fixes page 0 and page 1, which must match the order
        // of the two tab entries built in setData.
        mAdapter.addFragment(RecommendTabFragment.newInstance("6"));
        mAdapter.addFragment(RewardRecordFragment.newInstance());
        mAdapter.setLazyMode(true);
        vp_record.setAdapter(mAdapter);

        recordAdapter = new RecordAdapter(getContext());
        // Must run after recordAdapter is created, because setData hands its list to that adapter.
        setData();
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getAttachActivity(), RecyclerView.VERTICAL);
        manager.setOrientation(RecyclerView.VERTICAL);
        recordTab.setLayoutManager(manager);
        recordAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Positions 0 and 1 each log their own first-event name with the same channel
                // property; any other position logs nothing but still updates selection.
                if (position == 0) {
                    Map info = new HashMap<>();
                    info.put("channel", "debugtest");
                    ThinkingAnalyticsSDKUtils.TDFirstEvent("earn_recording_participate", info);
                } else if (position == 1) {
                    Map info = new HashMap<>();
                    info.put("channel", "debugtest");
                    ThinkingAnalyticsSDKUtils.TDFirstEvent("earn_recording_reward", info);
                }
                // Every entry is rewritten so exactly one stays selected, e.g. tapping position 1
                // turns the flags from [true, false] into [false, true].
                for (int i = 0; i < recordAdapter.getData().size(); i++) {
                    if (position == i) {
                        recordAdapter.getData().get(i).setSelect(true);
                    } else {
                        recordAdapter.getData().get(i).setSelect(false);
                    }
                }
                recordAdapter.notifyDataSetChanged();
                vp_record.setCurrentItem(position);
            }
        });
        recordTab.setAdapter(recordAdapter);
    }

    /**
     * Same selection and page switch as a tap, but with no analytics; a position outside the list
     * leaves every tab unselected before the pager is asked for that index.
     */
    public void setVerTab(int position) {
        for (int i = 0; i < recordAdapter.getData().size(); i++) {
            if (position == i) {
                recordAdapter.getData().get(i).setSelect(true);
            } else {
                recordAdapter.getData().get(i).setSelect(false);
            }
        }
        recordAdapter.notifyDataSetChanged();
        vp_record.setCurrentItem(position);
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * The first entry starts selected, matching the pager's starting page 0.
     */
    private void setData() {
        data = new ArrayList<>();
        MakeMoneyBean makeMoneyBean = new MakeMoneyBean();
        makeMoneyBean.setTitle("参与记录");
        makeMoneyBean.setSelect(true);
        data.add(makeMoneyBean);

        MakeMoneyBean makeMoneyBean2 = new MakeMoneyBean();
        makeMoneyBean2.setTitle("奖励记录");
        makeMoneyBean2.setSelect(false);
        data.add(makeMoneyBean2);
        recordAdapter.setData(data);
    }
}
