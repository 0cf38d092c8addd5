/*
 * Shows one exchangeable item that arrives in the Intent as a serialized ConvertBean.ListDTO under
 * "dateBean". It displays the icon via Glide, the title, the price, the struck-through old price,
 * the exchanged count, and a list of detail images through DetailsAdapter. All setup happens in
 * initView, which relies on that extra being present. Tapping the exchange panel calls
 * NoPageHttp.MjbConvertDo with the item id, and the customer-service text calls
 * ToolUtils.startQQKeFu with an empty string.
 */
package com.rensarix.duoyou.subject.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppActivity;
import com.rensarix.duoyou.game.http.glide.GlideApp;
import com.rensarix.duoyou.subject.api.http.NoPageHttp;
import com.rensarix.duoyou.subject.data.entity.ConvertBean;
import com.rensarix.duoyou.subject.other_utils.MyUtils;
import com.rensarix.duoyou.subject.other_utils.ToolUtils;
import com.rensarix.duoyou.subject.ui.adapter.DetailsAdapter;
import com.minminaya.widget.GeneralRoundLinearLayout;

import java.util.List;

public class ExchangeDetailsActivity extends AppActivity {

    private ImageView mjb_details_adim;
    private TextView mjb_details_name, mjb_details_qjg, mjb_details_jiage, mjb_details_ydh, zxkf;
    private GeneralRoundLinearLayout exchange_details_gll;
    private RecyclerView rv_exchange_details;
    /**
     * Adapter holding the item's detail image list, one entry per image string.
     */
    private DetailsAdapter newAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.exchange_details_activity;
    }

    @Override
    protected void initView() {

        rv_exchange_details = findViewById(R.id.rv_exchange_details);
        mjb_details_adim = findViewById(R.id.mjb_details_adim);
        mjb_details_name = findViewById(R.id.mjb_details_name);
        mjb_details_qjg = findViewById(R.id.mjb_details_qjg);
        mjb_details_jiage = findViewById(R.id.mjb_details_jiage);
        mjb_details_ydh = findViewById(R.id.mjb_details_ydh);
        zxkf = findViewById(R.id.zxkf);
        //联系客服
        zxkf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolUtils.startQQKeFu(getContext(), "");

            }
        });

        exchange_details_gll = findViewById(R.id.exchange_details_gll);

        Intent intent = getIntent();
        // The caller must put the item as a Serializable under the key "dateBean"; the cast
        // requires exactly ConvertBean.ListDTO.
        ConvertBean.ListDTO dateBean = (ConvertBean.ListDTO) intent.getSerializableExtra("dateBean");
        GlideApp.with(getContext()).load(dateBean.getIcon()).into(mjb_details_adim);

        mjb_details_name.setText(dateBean.getTitle());
        mjb_details_jiage.setText(dateBean.getPrice());
        mjb_details_qjg.setText(dateBean.getOldPrice());
        // The strike-through flag is added to the existing paint flags.
        mjb_details_qjg.getPaint().setFlags(mjb_details_qjg.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Example: a convert value of 12 shows "已兑换12件".
        mjb_details_ydh.setText("已兑换" + dateBean.getConvert() + "件");
        newAdapter = new DetailsAdapter(getActivity());
        List<String> imgs = dateBean.getImgs();
        // imgs must be non-null here, because its size is logged before the adapter receives it.
        MyUtils.log("图片数据", imgs.size());
        rv_exchange_details.setAdapter(newAdapter);
        // Images are added after the adapter is attached to the RecyclerView.
        newAdapter.addData(imgs);

        //点击兑换
        exchange_details_gll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No listener is set on this request, so this activity adds no handling of the
                // response; the id is sent in its string form.
                new NoPageHttp().MjbConvertDo(getActivity(),dateBean.getId().toString());
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

    }
}
