/*
 * Builds a centered, scale-animated dialog that lists items in a vertical RecyclerView and records
 * which one the user taps. A tap on positions 0 through 7 copies the position into tag, stores tag
 * as a string under "BAG_POSITION" in SPUtils' default store, and rebinds every row. The
 * zzz_edit_im_no view calls dismiss().
 */
package com.rensarix.vestbag.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.rensarix.duoyou.R;
import com.rensarix.duoyou.game.helper.CustomLinearLayoutManager;
import com.rensarix.vestbag.adapter.BagEditImAdapter;
import com.duoyou.base.BaseAdapter;
import com.duoyou.base.BaseDialog;
import com.minminaya.widget.GeneralRoundLinearLayout;

public final class EditImDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>

    {
        /**
         * Holds the last chosen position and stays 10 until the first tap on positions 0 to 7. A
         * tap at position 8 or higher leaves it unchanged, so the value saved then repeats the
         * previous choice, such as "10" if nothing was picked yet.
         */
        public int tag = 10;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.edit_im_dialog);
            setAnimStyle(BaseDialog.ANIM_SCALE);
            setGravity(Gravity.CENTER);

            GeneralRoundLinearLayout zzz_edit_im_no=findViewById(R.id.zzz_edit_im_no);

            zzz_edit_im_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });

            RecyclerView recyclerView =  findViewById(R.id.edit_im_rv);
            BagEditImAdapter editImAdapter = new BagEditImAdapter(getContext());
            CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getContext(), 4);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            editImAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {


                    // Each of these branches sets tag to the position for 0 to 7, the same as tag
                    // = position within that range.
                    if (position==0){
                        tag=0;
                    }
                    if (position==1){
                        tag=1;
                    }
                    if (position==2){
                        tag=2;
                    }
                    if (position==3){
                        tag=3;
                    }
                    if (position==4){
                        tag=4;
                    }
                    if (position==5){
                        tag=5;
                    }
                    if (position==6){
                        tag=6;
                    }
                    if (position==7){
                        tag=7;
                    }
                    // Saved on every tap, whether or not a branch above changed tag.
                    SPUtils.getInstance().put("BAG_POSITION",tag+"");
                    // Rebinds all rows, not only the tapped one, so any row drawn from the old
                    // choice is redrawn too.
                    editImAdapter.notifyDataSetChanged();

                }
            });
            // The adapter is attached only after its click listener is in place.
            recyclerView.setAdapter(editImAdapter);

        }
    }
}
