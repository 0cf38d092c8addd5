/*
 * Looks up the views of one horizontal_banner_item page once, when the holder is created, so
 * ImageAdapter can bind each page through these public fields without searching the view tree
 * again.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.minminaya.widget.GeneralRoundLinearLayout;

/**
 * Fields are public and set only in the constructor, so callers read them directly.
 */
public class ImageHolder extends RecyclerView.ViewHolder {

    public ImageView banner_rll;
    public View banner_bg;
    public LinearLayout horizontal_banner_ll;
    public ImageView horizontal_banner_im1;
    public ImageView horizontal_banner_im2;
    public ImageView horizontal_banner_im3;
    public ImageView horizontal_banner_im4;
    public ImageView horizontal_banner_im5;
    public ImageView horizontal_banner_im6;

    public TextView horizontal_banner_tv1;
    public TextView horizontal_banner_tv2;
    public TextView horizontal_banner_tv3;

    public GeneralRoundLinearLayout GRFl;

    public ImageHolder(@NonNull View view) {
        super(view);

         // findViewById returns null for an id not in the inflated view, so the view passed in
         // must be a horizontal_banner_item layout.
         banner_rll = view.findViewById(R.id.banner_rll);
         banner_bg= view.findViewById(R.id.banner_bg);
         horizontal_banner_ll=view.findViewById(R.id.horizontal_banner_ll);

         // im1 holds the product icon; im2 to im6 are the five avatar slots.
         horizontal_banner_im1=view.findViewById(R.id.horizontal_banner_im1);
         horizontal_banner_im2=view.findViewById(R.id.horizontal_banner_im2);
         horizontal_banner_im3=view.findViewById(R.id.horizontal_banner_im3);
         horizontal_banner_im4=view.findViewById(R.id.horizontal_banner_im4);
         horizontal_banner_im5=view.findViewById(R.id.horizontal_banner_im5);
         horizontal_banner_im6=view.findViewById(R.id.horizontal_banner_im6);

         horizontal_banner_tv1=view.findViewById(R.id.horizontal_banner_tv1);
         horizontal_banner_tv2=view.findViewById(R.id.horizontal_banner_tv2);
         horizontal_banner_tv3=view.findViewById(R.id.horizontal_banner_tv3);

        // GRFl is looked up here, but ImageAdapter's binding never uses it.
        GRFl=view.findViewById(R.id.GRFl);

    }
}
