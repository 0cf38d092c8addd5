/*
 * Profile settings screen with avatar, nickname, gender, age and address rows, filled from the
 * server when it starts and each edited through a listener class in this package. initData relies
 * on the SettingBar fields that initView assigns, so initView must run first. The listener chains
 * reach back through the package-private rows and the token to send InfoEditApi posts, and refresh
 * one row on success. The avatar works differently: AvatarClickListener opens the picker, and
 * onActivityResult compresses the cropped image, uploads it through OssHelper, saves its URL as
 * the head picture and reloads sb_rim.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.InfoApiBean;
import com.rensarix.duoyou.game.bean.httpApi.InfoApi;
import com.rensarix.duoyou.game.bean.httpApi.InfoEditApi;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.helper.Utlis;
import com.rensarix.duoyou.game.helper.oss.OssCallBack;
import com.rensarix.duoyou.game.helper.oss.OssHelper;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.other_utils.utils.JSONUtils;
import com.rensarix.duoyou.game.ui.dialog.WaitDialog;
import com.duoyou.base.BaseDialog;
import com.duoyou.widget.layout.SettingBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class SetActivity extends MyActivity {
    /**
     * Shows the avatar; it is loaded from the info response and loaded again after a successful
     * avatar update.
     */
    private RoundedImageView sb_rim;
    private SettingBar sb_setting1;
    /**
     * sb_setting2 to sb_setting5 are package-private so the update callbacks can set their
     * right-hand text: nickname, gender, age and address, in that order.
     */
    SettingBar sb_setting2;
    SettingBar sb_setting3;
    SettingBar sb_setting4;
    SettingBar sb_setting5;
    /**
     * Read from SPUtils once, when the activity object is built, and sent with every request in
     * these files; it is never reassigned, so later changes in SPUtils do not reach this copy.
     */
    String token = SPUtils.getInstance().getString("ACCESS_TOKEN");

    @Override
    protected int getLayoutId() {
        return R.layout.set_activity;
    }

    @Override
    protected void initView() {
        // Row 1 is the avatar row: it only gets a click listener, and its image is shown in
        // sb_rim.
        sb_setting1 = findViewById(R.id.sb_setting1);
        sb_setting2 = findViewById(R.id.sb_setting2);
        sb_setting3 = findViewById(R.id.sb_setting3);
        sb_setting4 = findViewById(R.id.sb_setting4);
        sb_setting5 = findViewById(R.id.sb_setting5);
        sb_rim = findViewById(R.id.sb_rim);
    }

    @Override
    protected void initData() {
        // Loads the profile. The rows keep their layout text until this reply fills them, and a
        // failed request leaves them as they are.
        EasyHttp.post(this).api(new InfoApi(token)).request(new OnHttpListener<String>() {
            @Override
            public void onSucceed(String result) {
                if(JSONUtils.isResponseOK(result)){
                    InfoApiBean infoApiBean = JSONUtils.fromJsonObject(result, InfoApiBean.class);
                    InfoApiBean.DataBean data = infoApiBean.getData();
                    // Glide shows icon_logo while the head picture loads and when its URL cannot
                    // be loaded.
                    GlideApp.with(getContext())
                            .load(data.getHeaderpic())
                            .placeholder(R.drawable.icon_logo)
                            .error(R.drawable.icon_logo)
                            .into(sb_rim);
                    sb_setting2.getRightView().setText(data.getNickname());
                    // Gender 0 reads as 男 and any other value as 女, the same coding
                    // GenderSelectListener sends.
                    sb_setting3.getRightView().setText(data.getGender()==0?"男":"女");
                    // A birthday longer than five characters is read as starting with a four-digit
                    // year and shown as an age: for a value starting 2000 the row shows
                    // Utlis.getYear() minus 2000. Null or shorter values leave the row as it is.
                    if(data.getBirthday()!=null){
                        if(data.getBirthday().length()>5){
                            int birthYear = Integer.parseInt(data.getBirthday().substring(0, 4));
                            sb_setting4.getRightView().setText(Utlis.getYear()-birthYear+"");
                        }
                    }
                    // A birthday of exactly 0 puts 0 on the age row.
                    if ("0".equals(data.getBirthday())) {
                        sb_setting4.getRightView().setText("0");
                    }
                    // Appending an empty string turns a null address into the text null on the
                    // row.
                    sb_setting5.getRightView().setText(data.getAddress()+"");
                }else{
                    ToastUtils.showLong(JSONUtils.getMessage(result));


                }
            }

            @Override
            public void onFail(Exception e) {

            }
        });
        // The listeners are attached right after the request is queued, not inside its callback,
        // so the rows can be tapped before the profile has loaded.
        sb_setting1.setOnClickListener(new AvatarClickListener(this));
        sb_setting2.setOnClickListener(new NicknameClickListener(this));
        sb_setting3.setOnClickListener(new GenderClickListener(this));
        sb_setting4.setOnClickListener(new BirthdayClickListener(this));
        sb_setting5.setOnClickListener(new AddressClickListener(this));

    }















    /**
     * Builds a new PictureParameterStyle on each call. The status and title bar colors are parsed
     * from hex strings, and the other icons and text colors come from drawable and color resources
     * resolved against the activity. AvatarClickListener calls it for both the gallery style and
     * the crop style's status bar font flag.
     */
    final PictureParameterStyle ThemeStyle(){
        // 相册主题
        PictureParameterStyle mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = true;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = false;
        // 相册状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#FFFFFF");
        // 相册列表标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#FFFFFF");
        // 相册列表标题栏右侧上拉箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.ic_orange_arrow_up;
        // 相册列表标题栏右侧下拉箭头
        mPictureParameterStyle.pictureTitleDownResId =R.drawable.ic_orange_arrow_down;
        // 相册文件夹列表选中图标样式
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon =R.drawable.return_corner;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getActivity(),R.color.app_color_black);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getActivity(),R.color.app_color_black);
        // 相册文件夹列表背景样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        // 相册列表勾选图标样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_checkbox_selector;
        // 相册列表底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getActivity(),R.color.picture_color_fa);
        //相册列表已选数量样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表底下预览文字色值(预览按钮可点击时)
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getActivity(),R.color.picture_color_fa632d);
        // 相册列表底下不可预览文字色值(预览按钮不可点击时)
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getActivity(),R.color.picture_color_9b);
        // 相册列表已完成色值(已完成 可点击色值)
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getActivity(),R.color.picture_color_fa632d);
        // 相册列表未完成色值(请选择 不可点击色值)
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getActivity(),R.color.picture_color_9b);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getActivity(),R.color.picture_color_fa);
        return mPictureParameterStyle;
    };






    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // super runs first, so the base class still sees every result. Only RESULT_OK with
            // CHOOSE_REQUEST is handled here; any other combination passes through untouched.
            super.onActivityResult(requestCode, resultCode, data);

            switch (resultCode){
                case RESULT_OK:
                    switch(requestCode){


                        case PictureConfig.CHOOSE_REQUEST:

                            //调取成功
                            BaseDialog dialog = new WaitDialog.Builder(this).setMessage(getString(R.string.common_loading)).show();

                            // The wait dialog is already showing at this point, so every exit
                            // below must dismiss it: the return on an empty pick, the upload
                            // error, and both outcomes of the head picture post.
                            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
                            // 例如 LocalMedia 里面返回四种path
                            // 1.media.getPath(); 为原图path
                            // 2.media.getCutPath();为裁剪后path
                            // 3.media.getCompressPath();为压缩后path
                            // 4.media.getOriginalPath()); media.isOriginal());为true时此字段才有值
                            if (localMedia==null||localMedia.size()<=0||localMedia.get(0)==null||TextUtils.isEmpty(localMedia.get(0).getPath())){
                                dialog.dismiss();
                                ToastUtils.showLong("选取照片失败");
                                return;
                            }
                            // The cropped file is used, since the picker runs with
                            // isEnableCrop(true). It is recompressed at quality 50 and written
                            // back to the same path as PNG, so the upload reads the smaller file.
                            String path = localMedia.get(0).getCutPath();
                            // 压缩后覆盖裁剪图
                            ImageUtils.save(ImageUtils.bytes2Bitmap(ImageUtils.compressByQuality(ImageUtils.getBitmap(path), 50)), path, Bitmap.CompressFormat.PNG);
                            // The upload and the following post run asynchronously, and the token
                            // field and sb_rim are read only when their callbacks fire.
                            OssHelper.getInstance().uploadAvatar(path, new OssCallBack() {

                                @Override
                                public void onSuccess(String url) {
                                    // The string from getUploadAvatarUrl is both sent as the
                                    // headerpic and loaded into sb_rim, so the view and the server
                                    // record hold the same URL.
                                    String avatarUrl = OssHelper.getUploadAvatarUrl(url);
                                    EasyHttp.post(SetActivity.this).api(new InfoEditApi().setInfoEditHeaderpic(token, avatarUrl)).request(new OnHttpListener<String>() {
                                        @Override
                                        public void onSucceed(String result) {

                                            if(JSONUtils.isResponseOK(result)){
                                                // sb_rim is reloaded only after the server accepts
                                                // the new picture, so a rejected update keeps the
                                                // old avatar on screen.
                                                GlideApp.with(getContext())
                                                        .load(avatarUrl)
                                                        .into(sb_rim);
                                                dialog.dismiss();

                                            }else{
                                                dialog.dismiss();
                                                ToastUtils.showLong(JSONUtils.getMessage(result));
                                            }
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            dialog.dismiss();
                                            ToastUtils.showLong(e.getMessage());
                                        }
                                    });


                                }

                                @Override
                                public void onError(Exception e, String msg) {
                                    // An upload error closes the wait dialog with no toast, and
                                    // the avatar and server record stay unchanged.
                                    dialog.dismiss();

                                }


                            });

                            break;
                    }
                    break;
            }

    }
}
