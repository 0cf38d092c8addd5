/*
 * Feedback screen with a text field and a four-column grid holding up to four picked images. The
 * add tile in GridImageAdapter calls onAddPicClickListener, which opens the PictureSelector
 * gallery with selectList preselected. The picked images come back in onActivityResult under
 * CHOOSE_REQUEST, replace selectList and are pushed into the adapter. The title bar's right view
 * accepts the feedback once the text has at least 15 characters, showing a success toast and
 * closing the screen.
 */
package com.rensarix.duoyou.subject.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.utils.FullyGridLayoutManager;
import com.rensarix.duoyou.game.helper.GlideEngine;
import com.rensarix.duoyou.subject.other_utils.utils.GridImageAdapter;
import com.hjq.bar.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:问题反馈
 */
public final class FeedbackActivity extends AppActivity {

    private RecyclerView mRecyclerView;
    private GridImageAdapter mAdapter;
    private TitleBar feedback_tlbar;

    /**
     * Current image selection. It is handed back to the picker so earlier picks stay checked, and
     * it is replaced on every picker result.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * One cap shared by the adapter and the picker, so both allow the same four images.
     */
    private int maxSelectNum = 4;
    private EditText feedback_et;

    @Override
    protected int getLayoutId() {
        return R.layout.feedback_activity;
    }

    @Override
    protected void initView() {

        feedback_et = findViewById(R.id.feedback_et);
        mRecyclerView = findViewById(R.id.recycler);
        feedback_tlbar = findViewById(R.id.feedback_tlbar);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,
                4, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);

        // The column count of 4 matches the layout manager and the picker's imageSpanCount; the
        // 8dp gap is converted to pixels for this screen.
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, 8), false));
        // onAddPicClickListener is a field initializer, so it is already assigned when initView
        // runs, even though it is declared further down.
        mAdapter = new GridImageAdapter(getContext(), onAddPicClickListener);
        mAdapter.setSelectMax(maxSelectNum);
        mRecyclerView.setAdapter(mAdapter);

        feedback_tlbar.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check > 14 means at least 15 characters; e.g. a 14-character text is refused
                // with a toast and the screen stays open.
                if(feedback_et.getText().toString().length()>14){
                    MyUtils.toast("反馈成功");
                    finish();
                }else {
                    MyUtils.toast("请输入15字以上");
                }

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
    }

    /**
     * Kept as a field so one instance can be handed to the adapter in initView.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // 进入相册
            PictureSelector.create(FeedbackActivity.this)
                    .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_default_style)//主题样式设置
                    .maxSelectNum(maxSelectNum)// 最大图片选择数量
                    .minSelectNum(1)// 最小选择数量
                    .imageSpanCount(4)// 每行显示个数
                    .imageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选PictureConfig.SINGLE
                    .previewImage(true)// 是否可预览图片
                    .isCamera(false)// 是否显示拍照按钮
                    .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .glideOverride(160, 160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                    .isGif(false)// 是否显示gif图片
                    .openClickSound(true)// 是否开启点击声音
                    .selectionMedia(selectList)// 是否传入已选图片
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, i.e. anything other than RESULT_OK, leaves the selection and the grid
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    // Logs each image's compressed, original and cropped paths under the tag
                    // "TAG".
                    for (LocalMedia media : selectList) {
                        Log.i("TAG", "压缩---->" + media.getCompressPath());
                        Log.i("TAG", "原图---->" + media.getPath());
                        Log.i("TAG", "裁剪---->" + media.getCutPath());

                    }
                    // The adapter gets the same list object as selectList, and the grid is then
                    // redrawn in full.
                    mAdapter.setList(selectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }

    }


}
