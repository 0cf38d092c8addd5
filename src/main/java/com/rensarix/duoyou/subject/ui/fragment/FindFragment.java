/*
 * Builds a tabbed pager of exchange pages, one tab per game. initView only finds the tab strip and
 * the pager and creates an empty adapter. initData requests the list through
 * NoPageHttp.MjbConvert. On success it adds one ExchangeFragment per ConvertBean, titled with its
 * game, then attaches the adapter, ties the tabs to the pager and opens the tab stored in mTab.
 * SetTab may run before or after that response arrives, and it always records the index.
 */
package com.rensarix.duoyou.subject.ui.fragment;

import androidx.viewpager.widget.ViewPager;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppFragment;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.ConvertBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.subject.ui.HomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.duoyou.base.BaseFragmentAdapter;
import com.hjq.widget.view.SwitchButton;

import org.json.JSONArray;

import java.util.List;

public final class FindFragment extends AppFragment<HomeActivity> implements SwitchButton.OnCheckedChangeListener {

    public static FindFragment newInstance() {
        return new FindFragment();
    }

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<AppFragment<?>> mPagerAdapter;
    /** The tab asked for by SetTab, opened too when the pages arrive after it. */
    private int mTab;


    @Override
    protected int getLayoutId() {
        return R.layout.find_fragment;
    }


    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.find_tab);
        mViewPager = findViewById(R.id.find_pager);

        mPagerAdapter = new BaseFragmentAdapter<>(this);

    }

    @Override
    protected void initData() {

        NoPageHttp httpPage = new NoPageHttp();
        httpPage.setListener(new NoPageHttp.OnListener() {

            @Override
            public void onSucceed(String str) {
                if (JSONUtils.isResponseOK(str)) {
                    JSONArray jsonArray = JSONUtils.formatJSONArray(str);
                    String s = jsonArray.toString();
                    List<ConvertBean> list = JSONUtils.fromJson(s, new TypeToken<List<ConvertBean>>() {
                    }.getType());
                    // A null or empty list leaves the pager without an adapter, so no tabs appear
                    // and ViewPager ignores setCurrentItem calls.
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            ConvertBean convertBean = list.get(i);
                            mPagerAdapter.addFragment(ExchangeFragment.newInstance(convertBean), convertBean.getGame());
                        }
                        // The adapter is attached only after every page has been added, and
                        // setupWithViewPager runs after that, so the tabs are built from the full
                        // set of pages.
                        mViewPager.setAdapter(mPagerAdapter);
                        mTabLayout.setupWithViewPager(mViewPager);
                        mViewPager.setCurrentItem(mTab);

                    }
                } else {
                    // On an error response only the server's message is toasted, and no pages are
                    // built.
                    MyUtils.toast(JSONUtils.getMessage(str));
                }
            }

            @Override
            public void onFail(String str) {

            }
        }).MjbConvert(getActivity());
    }

    protected void initListener() {

    }

    public void SetTab(int position){
        mTab = position;
        mViewPager.setCurrentItem(position);
    }





    @Override
    public void onCheckedChanged(SwitchButton button, boolean checked) {
        toast(checked);
    }
}
