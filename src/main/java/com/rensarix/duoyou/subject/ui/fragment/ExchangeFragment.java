/*
 * Shows one game's exchange items as a single-column list and opens a details screen for the
 * tapped item. newInstance stores the ConvertBean in the arguments. initView reads it back, builds
 * the adapter with its click handler, attaches the adapter and then adds the bean's list.
 */
package com.rensarix.duoyou.subject.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensarix.duoyou.R;
import com.rensarix.duoyou.app.AppFragment;
import com.rensarix.duoyou.subject.data.entity.ConvertBean;
import com.rensarix.duoyou.subject.ui.ExchangeDetailsActivity;
import com.rensarix.duoyou.subject.ui.HomeActivity;
import com.rensarix.duoyou.subject.ui.adapter.ExchangeAdapter;
import com.duoyou.base.BaseAdapter;

public class ExchangeFragment extends AppFragment<HomeActivity> {

    private RecyclerView rv_exchange;


    /**
     * Create the fragment through this method: initView reads the "ExchangeData" argument straight
     * from getArguments(), so a fragment built without these arguments fails there.
     */
    public static ExchangeFragment newInstance(ConvertBean convertBean) {
        ExchangeFragment fragment = new ExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ExchangeData",convertBean);
        fragment.setArguments(bundle);
        return fragment;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.mjb_fragment_exchange;
    }

    @Override
    protected void initView() {
        rv_exchange=findViewById(R.id.rv_exchange);

        // A span count of 1 makes the grid a plain vertical list with one item per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getAttachActivity(), 1);
        rv_exchange.setLayoutManager(layoutManager);

        ExchangeAdapter adapter=new ExchangeAdapter(getContext());
        // position is the adapter position of the tapped row, so getItem(position) returns the
        // same ListDTO that the row displays.
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Bundle bundle=new Bundle();
                // The details screen receives the item under the key "dateBean".
                bundle.putSerializable("dateBean", adapter.getItem(position));
                Intent intent=new Intent(getAttachActivity(), ExchangeDetailsActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ConvertBean convertBean = (ConvertBean)getArguments().getSerializable("ExchangeData");

        rv_exchange.setAdapter(adapter);

        adapter.addData(convertBean.getList());

    }

    @Override
    protected void initData() {

    }
}
