/*
 * Click handler for the avatar row. It opens the PictureSelector image gallery styled by
 * SetActivity.ThemeStyle and set up to pick one picture, crop it to a square under a circular
 * dimmed overlay, and compress it. The pick goes back to SetActivity.onActivityResult under
 * PictureConfig.CHOOSE_REQUEST, which uploads it.
 */
package com.rensarix.duoyou.game.ui.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.aop.SingleClick;
import com.rensarix.duoyou.game.helper.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.style.PictureCropParameterStyle;

final class AvatarClickListener implements View.OnClickListener {

    final  SetActivity activity;
    AvatarClickListener(SetActivity activity) {
        this.activity=activity;
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // The crop style reuses ThemeStyle's status bar font flag, and its colors are resolved
        // against the activity. withAspectRatio(1, 1) with freeStyleCropEnabled(false) keeps the
        // crop frame square, and isReturnEmpty(true) lets the picker come back with nothing
        // chosen, a case onActivityResult checks before it reads any path.
        PictureSelector.create(activity.getActivity())
                .openGallery(PictureMimeType.ofImage())
                .setPictureStyle(activity.ThemeStyle())
                .setPictureCropStyle(
                        new PictureCropParameterStyle(
                                ContextCompat.getColor(activity.getActivity(), R.color.white),
                                ContextCompat.getColor(activity.getActivity(), R.color.white),
                                ContextCompat.getColor(activity.getActivity(), R.color.black),
                                activity.ThemeStyle().isChangeStatusBarFontColor
                        )
                )
                .imageEngine(GlideEngine.createGlideEngine())
                .maxSelectNum(2)
                .selectionMode(PictureConfig.SINGLE)//单选
                .isSingleDirectReturn(false)
                .minSelectNum(1)
                .imageSpanCount(4)
                .withAspectRatio(1, 1)
                .isReturnEmpty(true)
                .isEnableCrop(true)// 是否裁剪
                .freeStyleCropEnabled(false)  // 裁剪框是否可拖拽
                .isCompress(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
