/*
 * Loads one paged list of articles and keeps it in a BagRecommendAdapter. initData,
 * pull-to-refresh and, for types "4" and "5", a return to the page set page to 1 and call
 * getArticles, while load-more calls it with the current page. Each reply either replaces the list
 * (page 1), appends to it (later pages) or ends loading, after which page holds the next page to
 * request. Row taps open the details page. Counter taps go to switchState, which posts
 * ArticleLikeApi and copies the returned counts into the row object before rebinding it.
 */
package com.rensarix.vestbag.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.helper.banner.rv.XLinearLayoutManager;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.vestbag.activity.BagDetailsPageActivity;
import com.rensarix.vestbag.adapter.BagRecommendAdapter;
import com.rensarix.vestbag.http.ArticleLikeApi;
import com.rensarix.vestbag.http.ArticleListApi;
import com.rensarix.vestbag.http.data.ArticleDetailBean;
import com.rensarix.vestbag.http.data.ArticleListBean;
import com.duoyou.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * A paged article list. type "1" 推荐, "2" 资讯, "3" 新游 (BagHomeFragmen tabs), "4" the user's
 * favourites (BagMeLikeActiivty), "5" the browsing history (BagMeBrowsingHistoryActivity). A row
 * opens BagDetailsPageActivity; its 点赞 / 收藏 buttons switch the user's like or favourite.
 */
public class BagRecommendFragment extends MyFragment<MyActivity> implements OnRefreshLoadMoreListener {

    private SmartRefreshLayout bag_recommend_refresh;
    private RecyclerView bag_recommend_rv;
    private TextView bag_recommend_empty;
    private BagRecommendAdapter mAdapter;
    /** Next page to request; the first page is 1 and replaces the list. */
    private int page = 1;
    /** Set by the first onResume, so only a later return reloads. */
    private boolean resumed;

    /**
     * The type is kept in the arguments Bundle so it survives the system recreating the fragment.
     */
    public static BagRecommendFragment newInstance(String type) {
        BagRecommendFragment fragment = new BagRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    private String getType() {
        // Missing arguments and a missing key both give "1", the 推荐 list.
        return getArguments() == null ? "1" : getArguments().getString("type", "1");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bag_recommend_fragment;
    }

    @Override
    protected void initView() {
        bag_recommend_refresh = findViewById(R.id.bag_recommend_refresh);
        bag_recommend_rv = findViewById(R.id.bag_recommend_rv);
        bag_recommend_empty = findViewById(R.id.bag_recommend_empty);
        // This fragment handles both pull-to-refresh and load-more.
        bag_recommend_refresh.setOnRefreshLoadMoreListener(this);
        bag_recommend_rv.setLayoutManager(new XLinearLayoutManager(getContext()));
        bag_recommend_rv.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        mAdapter = new BagRecommendAdapter(getContext());
        mAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // getItem reads the row at the tapped adapter position and passes its id to the
                // details page.
                BagDetailsPageActivity.start(getContext(), mAdapter.getItem(position).getId());
            }
        });
        mAdapter.setOnActionListener(new BagRecommendAdapter.OnActionListener() {
            @Override
            public void onAction(int position, String type) {
                switchState(position, type);
            }
        });
        bag_recommend_rv.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        page = 1;
        getArticles();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The favourites and the history change while the user reads; reload them on return.
        if (resumed && (getType().equals("4") || getType().equals("5"))) {
            page = 1;
            getArticles();
        }
        resumed = true;
    }

    private void getArticles() {
        // The page is captured before the call, so the reply is handled for the page it asked for
        // even if page changes while the request is in flight.
        final int requested = page;
        EasyHttp.post(this)
                .api(new ArticleListApi(getType(), requested))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        // The refresh or load-more spinner stops before any early return, on
                        // success and on failure alike.
                        Utlis.finishSRL(bag_recommend_refresh);
                        if (!JSONUtils.getCode(result).equals("200")) {
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                            return;
                        }
                        ArticleListBean bean = JSONUtils.fromJsonObject(result, ArticleListBean.class);
                        List<ArticleDetailBean.DataBean> list = bean == null ? null : bean.getData();
                        // Trace: page 1 returns rows and page becomes 2; page 2 returns rows and
                        // page becomes 3; page 3 comes back empty, so loading is marked finished
                        // and page stays 3.
                        if (list == null || list.isEmpty()) {
                            if (requested == 1) {
                                // An empty first page clears the old rows, so refreshing an
                                // emptied favourites list shows the empty text instead of the rows
                                // from before.
                                mAdapter.clearData();
                            }
                            bag_recommend_refresh.finishLoadMoreWithNoMoreData();
                        } else if (requested == 1) {
                            mAdapter.setData(list);
                            // A first page reopens loading that an earlier empty page had marked
                            // finished.
                            bag_recommend_refresh.setNoMoreData(false);
                            page = 2;
                        } else {
                            mAdapter.addData(list);
                            // The next load-more asks for the page after the one just added.
                            page = requested + 1;
                        }
                        // Checked after every successful reply, so the empty text follows the
                        // adapter's count whichever branch ran.
                        bag_recommend_empty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFail(Exception e) {
                        Utlis.finishSRL(bag_recommend_refresh);
                        ToastUtils.showLong(e.getMessage() + "");
                    }
                });
    }

    /** Turns the row's like ("1") or favourite ("2") on or off and shows the server's counts. */
    private void switchState(final int position, String type) {
        // The row object is kept rather than the position, because the list may be refreshed or
        // extended before the reply arrives.
        final ArticleDetailBean.DataBean article = mAdapter.getItem(position);
        EasyHttp.post(this)
                .api(new ArticleLikeApi(article.getId(), type))
                .request(new OnHttpListener<String>() {
                    @Override
                    public void onSucceed(String result) {
                        if (!JSONUtils.getCode(result).equals("200")) {
                            ToastUtils.showLong(JSONUtils.getMessage(result));
                            return;
                        }
                        // The reply is parsed as ArticleDetailBean, whose DataBean holds the new
                        // counts and the user's own state.
                        ArticleDetailBean bean = JSONUtils.fromJsonObject(result, ArticleDetailBean.class);
                        ArticleDetailBean.DataBean data = bean == null ? null : bean.getData();
                        if (data == null) {
                            return;
                        }
                        // All four values are taken from the reply rather than flipped locally, so
                        // the row shows the server's state after repeated taps.
                        article.setLike_count(data.getLike_count());
                        article.setLike_has(data.getLike_has());
                        article.setFavorites_count(data.getFavorites_count());
                        article.setFavorites_has(data.getFavorites_has());
                        // DataBean does not override equals, so indexOf finds this exact object;
                        // after a page-1 reload it returns -1 and no row is redrawn.
                        int index = mAdapter.getData().indexOf(article);
                        if (index >= 0) {
                            mAdapter.notifyItemChanged(index);
                        }
                        // Shown only after the row is updated; a reply without data returns above
                        // without a toast.
                        ToastUtils.showShort(JSONUtils.getMessage(result));
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.showLong(e.getMessage() + "");
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Page 1 makes the reply replace the whole list.
        page = 1;
        getArticles();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for page as the last successful reply set it; a failed request leaves page
        // unchanged, so the next load-more asks for the same page again.
        getArticles();
    }
}
