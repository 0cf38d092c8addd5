/*
 * Shows the user's avatar and nickname and opens the linked pages. Both values are read from
 * SPUtils in onResume, so edits made on other pages show on return. Tapping the avatar copies
 * BAG_HEADERPIC into BAG_POSITION and opens EditImDialog. On confirm, the tapped index is stored
 * in BAG_HEADERPIC and the avatar is redrawn through showAvatar. The stored value is the index as
 * a string, "0" to "7", into AVATARS.
 */
package com.rensarix.vestbag.fragment;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.common.MyActivity;
import com.rensarix.duoyou.game.common.MyFragment;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.game.other.SPConfig;
import com.rensarix.vestbag.activity.BagMeBrowsingHistoryActivity;
import com.rensarix.vestbag.activity.BagMeLikeActiivty;
import com.rensarix.vestbag.activity.BagSetActivity;
import com.rensarix.vestbag.activity.IntegralDetailedActivity;
import com.rensarix.vestbag.dialog.EditImDialog;
import com.duoyou.base.BaseDialog;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 我的: avatar (chosen among eight in EditImDialog, kept under BAG_HEADERPIC), nickname, and rows
 * to the favourites, the browsing history, the points history and the settings.
 */
public class BagMeFragmen extends MyFragment<MyActivity> {

    /**
     * Index i here pairs with String.valueOf(i) stored under BAG_HEADERPIC, so "0" maps to
     * bag_edit_im1 and "7" to bag_edit_im8; reordering the array changes which picture a stored
     * value shows.
     */
    private static final int[] AVATARS = {
            R.drawable.bag_edit_im1, R.drawable.bag_edit_im2, R.drawable.bag_edit_im3,
            R.drawable.bag_edit_im4, R.drawable.bag_edit_im5, R.drawable.bag_edit_im6,
            R.drawable.bag_edit_im7, R.drawable.bag_edit_im8};

    private RoundedImageView bag_me_im;
    private TextView bag_me_name;

    public static BagMeFragmen newInstance() {
        return new BagMeFragmen();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bag_me_fragment;
    }

    @Override
    protected void initView() {
        bag_me_im = findViewById(R.id.bag_me_im);
        bag_me_name = findViewById(R.id.bag_me_name);
    }

    @Override
    protected void initListener() {
        bag_me_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog marks BAG_POSITION as selected; start it on the avatar in use.
                SPUtils.getInstance().put(SPConfig.BAG_POSITION, SPUtils.getInstance().getString(SPConfig.BAG_HEADERPIC));
                // builder is final so the confirm callback can read builder.tag, the index the
                // dialog recorded.
                final EditImDialog.Builder builder = new EditImDialog.Builder(getContext());
                builder.setOnClickListener(R.id.zzz_edit_im_yes, new BaseDialog.OnClickListener<View>() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                // Dismissed first, so the dialog closes whether or not a new
                                // avatar was picked.
                                dialog.dismiss();
                                // tag is the avatar tapped in this dialog (0..7); it stays 10 when
                                // none was tapped, which keeps the avatar as it was.
                                if (builder.tag >= 0 && builder.tag < AVATARS.length) {
                                    SPUtils.getInstance().put(SPConfig.BAG_HEADERPIC, String.valueOf(builder.tag));
                                    // Redraws at once; otherwise the change would only show the
                                    // next time the page resumes.
                                    showAvatar();
                                }
                            }
                        })
                        .show();
            }
        });
        findViewById(R.id.bag_me_sc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BagMeLikeActiivty.class);
            }
        });
        findViewById(R.id.bag_me_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BagMeBrowsingHistoryActivity.class);
            }
        });
        findViewById(R.id.bag_me_integral).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(IntegralDetailedActivity.class);
            }
        });
        findViewById(R.id.bag_me_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(BagSetActivity.class);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only once, because the stored avatar and name can change while
        // other pages are open.
        showAvatar();
        String name = SPUtils.getInstance().getString(SPConfig.BAG_NAME);
        // An empty or missing BAG_NAME falls back to the value stored under "UserNickname".
        if (StringUtils.isEmpty(name)) {
            name = SPUtils.getInstance().getString("UserNickname");
        }
        bag_me_name.setText(name);
    }

    private static boolean isAvatar(String position) {
        // Only a single character from 0 to 7 passes; null, "", "8" and "10" fail, so
        // Integer.parseInt in showAvatar gets a valid digit and the index stays inside AVATARS.
        return position != null && position.matches("[0-7]");
    }

    /** "0".."7" pick bag_edit_im1..8 (as IntegralDetailedActivity reads them); else the default. */
    private void showAvatar() {
        String headerpic = SPUtils.getInstance().getString(SPConfig.BAG_HEADERPIC);
        int res = isAvatar(headerpic) ? AVATARS[Integer.parseInt(headerpic)] : R.drawable.zzz_me_mrtx;
        // The same drawable serves as placeholder and error image, so the view shows a picture
        // while Glide loads and when loading fails.
        GlideApp.with(bag_me_im.getContext()).load(res).placeholder(res).error(res).into(bag_me_im);
    }
}
