/*
 * Feeds HotBean items to a youth banner as pages built from horizontal_banner_item. Each page gets
 * a background color, a large banner image, a product icon, name, player count, price and five
 * avatar slots. Holders come from ImageHolder, whose public fields are set directly here, and
 * updateData swaps the base list mDatas in place and redraws every page.
 */
package com.rensarix.duoyou.game.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.bean.data.HomeDataBean;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<HomeDataBean.DataBean.HotBean, ImageHolder> {

    public ImageAdapter(List<HomeDataBean.DataBean.HotBean> data) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(data);
    }

    public void updateData(List<HomeDataBean.DataBean.HotBean> data) {
        //更新数据
        mDatas.clear();
        // Clearing first makes the banner show exactly the new list; a null list makes addAll
        // throw.
        mDatas.addAll(data);
        // Redraws every page, since the list may differ in any position after the swap.
        notifyDataSetChanged();

    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching gives the page the parent's layout
        // params and leaves attaching to the RecyclerView.
        ImageHolder imageHolder = new ImageHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.horizontal_banner_item, parent, false));
        return imageHolder;
    }

    @Override
    public void onBindView(ImageHolder holder, HomeDataBean.DataBean.HotBean data, int position, int size) {
        //绑定数据
        holder.banner_bg.setBackgroundColor(Color.parseColor(data.getColor()));
        // The same drawable covers loading and failure, so a page never shows an empty banner
        // area.
        GlideApp.with(holder.banner_rll.getContext())
                .load(data.getBig_banner())
                .placeholder(R.drawable.icon_floorplan4)//图片加载出来前，显示的图片
                .error(R.drawable.icon_floorplan4)//图片加载失败后，显示的图片
                .into(holder.banner_rll);

        // The product icon has its own placeholder drawable, separate from the banner's.
        GlideApp.with(holder.horizontal_banner_im1.getContext())
                .load(data.getProduct_icon())
                .placeholder(R.drawable.icon_floorplan3)//图片加载出来前，显示的图片
                .error(R.drawable.icon_floorplan3)//图片加载失败后，显示的图片
                .into(holder.horizontal_banner_im1);
        holder.horizontal_banner_tv1.setText(data.getProduct_name());
        // Concatenation turns the count into text before the suffix; a person count of 12 shows
        // "12人在玩".
        holder.horizontal_banner_tv2.setText(""+data.getPerson()+"人在玩");
        // Up to five player avatars; the list may hold fewer, or be missing.
        List<String> headpicarr = data.getHeadpicarr();
        // The size check in each branch below keeps get within range, and && skips get once the
        // size is too small.
        int avatars = headpicarr == null ? 0 : headpicarr.size();
        // A price of 5 is shown as "+5元".
        holder.horizontal_banner_tv3.setText("+"+data.getPrice()+"元");
        // A missing or null entry loads the logo drawable directly instead of going through
        // placeholder and error.
        if(avatars > 0 && headpicarr.get(0)!= null) {
            // Slots im2 to im6 show list entries 0 to 4; with a two-entry list, im2 and im3 load
            // URLs and im4 to im6 fall back to the logo.
            GlideApp.with(holder.horizontal_banner_im2.getContext())
                    .load(headpicarr.get(0))
                    .placeholder(R.drawable.icon_logo)//图片加载出来前，显示的图片
                    .error(R.drawable.icon_logo)//图片加载失败后，显示的图片
                    .into(holder.horizontal_banner_im2);
        }else {
            // Loading the logo here also replaces any avatar left from the page this holder showed
            // before.
            GlideApp.with(holder.horizontal_banner_im2.getContext()).load(R.drawable.icon_logo).into(holder.horizontal_banner_im2);
        }

        // Needs at least two entries; otherwise the second slot shows the logo.
        if(avatars > 1 && headpicarr.get(1)!= null) {
            GlideApp.with(holder.horizontal_banner_im3.getContext())
                    .load(headpicarr.get(1))
                    .placeholder(R.drawable.icon_logo)//图片加载出来前，显示的图片
                    .error(R.drawable.icon_logo)//图片加载失败后，显示的图片
                    .into(holder.horizontal_banner_im3);
        }else {
            GlideApp.with(holder.horizontal_banner_im3.getContext()).load(R.drawable.icon_logo).into(holder.horizontal_banner_im3);
        }

        // Needs at least three entries.
        if(avatars > 2 && headpicarr.get(2)!= null) {
            GlideApp.with(holder.horizontal_banner_im4.getContext())
                    .load(headpicarr.get(2))
                    .placeholder(R.drawable.icon_logo)//图片加载出来前，显示的图片
                    .error(R.drawable.icon_logo)//图片加载失败后，显示的图片
                    .into(holder.horizontal_banner_im4);
        }else {
            GlideApp.with(holder.horizontal_banner_im4.getContext()).load(R.drawable.icon_logo).into(holder.horizontal_banner_im4);
        }

        // Needs at least four entries.
        if(avatars > 3 && headpicarr.get(3)!= null) {
            GlideApp.with(holder.horizontal_banner_im5.getContext())
                    .load(headpicarr.get(3))
                    .placeholder(R.drawable.icon_logo)//图片加载出来前，显示的图片
                    .error(R.drawable.icon_logo)//图片加载失败后，显示的图片
                    .into(holder.horizontal_banner_im5);
        }else {
            GlideApp.with(holder.horizontal_banner_im5.getContext()).load(R.drawable.icon_logo).into(holder.horizontal_banner_im5);
        }

        // Needs at least five entries; any entries past the fifth are never shown.
        if(avatars > 4 && headpicarr.get(4)!= null) {
            GlideApp.with(holder.horizontal_banner_im6.getContext())
                    .load(headpicarr.get(4))
                    .placeholder(R.drawable.icon_logo)//图片加载出来前，显示的图片
                    .error(R.drawable.icon_logo)//图片加载失败后，显示的图片
                    .into(holder.horizontal_banner_im6);
        }else {
            GlideApp.with(holder.horizontal_banner_im6.getContext()).load(R.drawable.icon_logo).into(holder.horizontal_banner_im6);
        }
    }
}
