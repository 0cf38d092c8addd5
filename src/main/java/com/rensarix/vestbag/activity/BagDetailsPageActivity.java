/*
 * Shows one article's detail page: title, time, HTML-rendered body, like and favorite counts with
 * state icons, and an image grid. start() rejects an empty id and launches the screen with the id
 * as an Intent extra. initView binds the views and installs a Glide-backed grid adapter, and
 * initData posts the id to the article-detail API and fills those views when the response code is
 * "200". The response callback writes straight into the fields set in initView, so those views
 * must be bound before the request completes.
 */
package com.rensarix.vestbag.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.CheckNet;
import com.rensarix.duoyou.game.aop.DebugLog;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.banner.nine.NineGridImageView;
import com.rensarix.duoyou.game.helper.banner.nine.NineGridImageViewAdapter;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.game.http.glide.loader.GlideMediaLoader;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.vestbag.http.ArticleDetailApi;
import com.rensarix.vestbag.http.data.ArticleDetailBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

public class BagDetailsPageActivity extends MyActivity {
    private TextView details_title;//标题
    private TextView details_time;//时间
    private TextView details_coment;//内容

    private NineGridImageView details_im;//内容底部图片

    private LinearLayout details_dianzan;//点赞
    private ImageView details_dianzan_im;//点赞
    private TextView details_dianzan_number;
    private LinearLayout details_like;//收藏
    private ImageView details_like_im;
    private TextView details_like_number;
    private ImageView details_like_close;

    @Override
    protected int getLayoutId() {
        return R.layout.bag_details_page_activity;
    }

    @Override
    protected void initView() {
        details_title=findViewById(R.id.details_title);
        details_time=findViewById(R.id.details_time);
        details_coment=findViewById(R.id.details_coment);
        details_im=findViewById(R.id.details_im);
        details_dianzan=findViewById(R.id.details_dianzan);
        details_dianzan_im=findViewById(R.id.details_dianzan_im);
        details_dianzan_number=findViewById(R.id.details_dianzan_number);
        details_like=findViewById(R.id.details_like);
        details_like_im=findViewById(R.id.details_like_im);
        details_like_number=findViewById(R.id.details_like_number);


        // The grid calls onDisplayImage once per URL string, and each cell loads through Glide
        // with the shared request options from GlideMediaLoader; generateImageView only defers to
        // the base adapter.
        NineGridImageViewAdapter<String> mAdapter =
                new NineGridImageViewAdapter<String>() {
                    @Override
                    protected void onDisplayImage(Context context, ImageView imageView, String s) {
                        GlideApp.with(imageView.getContext())
                                .load(s)
                                .apply(GlideMediaLoader.getRequestOptions())
                                .into(imageView);
                    }

                    @Override
                    protected ImageView generateImageView(Context context) {
                        return super.generateImageView(context);
                    }
                };
        details_im.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // The extra key "details_id" read here must match DETAILS_ID, which start() uses when putting
        // the id into the Intent.
        EasyHttp.post(this)
        .api(new ArticleDetailApi(getString("details_id")))
        .request(new OnHttpListener<String>() {

            @Override
            public void onSucceed(String result) {
                // The code is compared as the string "200", so a response whose code is anything
                // else goes to the toast branch with the server's message.
                String code = JSONUtils.getCode(result);
                if (code.equals("200")){//200是成功
                    ArticleDetailBean article_data = JSONUtils.fromJsonObject(result, ArticleDetailBean.class);
                    ArticleDetailBean.DataBean data = article_data.getData();
                    // A missing data object returns silently, leaving every view at its layout
                    // defaults and skipping the log call at the end.
                    if (data==null){return;}
                    details_title.setText(data.getTitle()+"");
                    details_time.setText(data.getTime_str()+"");
                    // Html.fromHtml turns the content's markup into styled text instead of showing
                    // raw tags.
                    details_coment.setText(Html.fromHtml(data.getContent()+""));
                    // Appending "" passes a String to setText, for example a like count of 12
                    // becomes "12"; passing the int alone would make TextView treat it as a string
                    // resource id.
                    details_dianzan_number.setText(data.getLike_count()+"");
                    details_like_number.setText(data.getFavorites_count()+"");
                    // A favorites_has of 0 shows the first icon and any other value the second.
                    // The same drawable is used as placeholder and error image, so the icon still
                    // appears if the load fails.
                    if (data.getFavorites_has()==0){
                        GlideApp.with(getContext()).load(R.drawable.zzz_home_like1)
                                .placeholder(R.drawable.zzz_home_like1)
                                .error(R.drawable.zzz_home_like1)
                                .into(details_like_im);
                    }else {
                        GlideApp.with(getContext()).load(R.drawable.zzz_home_like2)
                                .placeholder(R.drawable.zzz_home_like2)
                                .error(R.drawable.zzz_home_like2)
                                .into(details_like_im);
                    }
                    // Same rule for likes: 0 selects zan1, anything else zan2.
                    if (data.getLike_has()==0){
                        GlideApp.with(getContext()).load(R.drawable.zzz_home_zan1)
                                .placeholder(R.drawable.zzz_home_zan1)
                                .error(R.drawable.zzz_home_zan1)
                                .into(details_dianzan_im);
                    }else {
                        GlideApp.with(getContext()).load(R.drawable.zzz_home_zan2)
                                .placeholder(R.drawable.zzz_home_zan2)
                                .error(R.drawable.zzz_home_zan2)
                                .into(details_dianzan_im);
                    }

                    // The list of image URLs is handed to the grid, which shows each one through
                    // the adapter's onDisplayImage.
                    details_im.setImagesData(data.getImg_url(),NineGridImageView.SINGLE_SPAN);
                } else {
                    ToastUtils.showLong(JSONUtils.getMessage(result));
                }
                Log.e("onSucceed",result);
            }

            @Override
            public void onFail(Exception e) {
                // Network and request failures surface only as the exception message in a long
                // toast.
                ToastUtils.showLong(e.getMessage());
            }
        });

    }
    /**
     * Key for the article id extra, which initData reads back with the literal "details_id".
     */
    private final static String DETAILS_ID = "details_id";
    @CheckNet
    @DebugLog
    public static void start(Context context, String id) {
        // A null or empty id returns without starting the activity, so initData never runs with an
        // empty id from this path.
        if (TextUtils.isEmpty(id)) {return;}
        Intent intent = new Intent(context, BagDetailsPageActivity.class);
        intent.putExtra(DETAILS_ID, id);
        context.startActivity(intent);
    }

}
