/*
 * Pairs a horizontal tab strip with a ViewPager of three BagRecommendFragment pages created with
 * "1", "2" and "3". The tab list holds three MakeMoneyBean titles with the first selected. A tap
 * on a tab marks only that tab selected and moves the pager to it. A page change from swiping
 * marks the matching tab the same way, so tab i and page i must stay in the same order and count.
 */
package com.rensarix.vestbag.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.MakeMoneyBean;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.CustomLinearLayoutManager;
import com.rensarix.vestbag.adapter.BagHomeAdapter;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class BagHomeFragmen extends MyFragment<MyActivity>{
    public ViewPager bag_home_vp;
    public RecyclerView bag_home_rv;
    private BagHomeAdapter homebagAdapter;
    private BaseFragmentAdapter<MyFragment> mBagPagerAdapter;
    public static BagHomeFragmen newInstance() {
        return new BagHomeFragmen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bag_home_fragment;
    }

    @Override
    protected void initView() {
        bag_home_rv=findViewById(R.id.bag_home_rv);
        bag_home_vp=findViewById(R.id.bag_home_vp);
        mBagPagerAdapter = new BaseFragmentAdapter<>(this);

        // Page order here is the index order used by both listeners below; a fourth page without a
        // fourth tab would leave no tab selected when it is shown.
        mBagPagerAdapter.addFragment(BagRecommendFragment.newInstance("1"));
        mBagPagerAdapter.addFragment(BagRecommendFragment.newInstance("2"));
        mBagPagerAdapter.addFragment(BagRecommendFragment.newInstance("3"));
        // 设置是否开启懒加载模式
        mBagPagerAdapter.setLazyMode(true);
        bag_home_vp.setAdapter(mBagPagerAdapter);


        homebagAdapter = new BagHomeAdapter(getContext());
        List<MakeMoneyBean> bagHomeBeans = new ArrayList<>();
        MakeMoneyBean makeMoneyBean1 = new MakeMoneyBean();
        makeMoneyBean1.setTitle("推荐");
        // Only the first tab starts selected, matching the pager's initial page 0.
        makeMoneyBean1.setSelect(true);
        bagHomeBeans.add(makeMoneyBean1);
        MakeMoneyBean makeMoneyBean2 = new MakeMoneyBean();
        makeMoneyBean2.setTitle("资讯");
        makeMoneyBean2.setSelect(false);
        bagHomeBeans.add(makeMoneyBean2);
        MakeMoneyBean makeMoneyBean3 = new MakeMoneyBean();
        makeMoneyBean3.setTitle("新游");
        makeMoneyBean3.setSelect(false);
        bagHomeBeans.add(makeMoneyBean3);
        homebagAdapter.setData(bagHomeBeans);

        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getAttachActivity(), 1);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        bag_home_rv.setLayoutManager(linearLayoutManager);

        homebagAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // Clears every other tab, so exactly one is selected after each tap.
                for (int i = 0; i < homebagAdapter.getData().size(); i++) {
                    if (position==i){
                        homebagAdapter.getData().get(i).setSelect(true);
                    }else {
                        homebagAdapter.getData().get(i).setSelect(false);
                    }
                }
                homebagAdapter.notifyDataSetChanged();
                // When the page actually changes, ViewPager also calls onPageSelected, which
                // repeats the same marking.
                bag_home_vp.setCurrentItem(position);
            }
        });
        bag_home_rv.setAdapter(homebagAdapter);

        bag_home_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Logs every scroll callback at error level with the page index.
                Log.e("onPageScrolled1",position+"");
            }

            @Override
            public void onPageSelected(int position) {
                // Runs for swipes as well as tab taps. The page index is used directly as the tab
                // index.
                for (int i = 0; i < homebagAdapter.getData().size(); i++) {
                    if (position==i){
                        homebagAdapter.getData().get(i).setSelect(true);
                    }else {
                        homebagAdapter.getData().get(i).setSelect(false);

                    }
                }
                homebagAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {

    }
}
