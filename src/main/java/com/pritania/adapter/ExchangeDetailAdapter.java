/*
 * Lists Praises entries, each with an avatar, a name, a date, text content and an optional picture
 * grid, and supports paged loading through LoadMoreModule. The images come from a comma-separated
 * string that is split into a nested PraisesPictureAdapter shown two columns wide. Tapping a
 * picture opens PhotoViewActivity with the raw string and the tapped index.
 */
package com.pritania.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pritania.R;
import com.pritania.activity.PhotoViewActivity;
import com.pritania.entity.Praises;
import com.pritania.util.ImageUtils;

import java.util.Arrays;
import java.util.List;

public class ExchangeDetailAdapter extends BaseQuickAdapter<Praises, BaseViewHolder> implements LoadMoreModule {
    public ExchangeDetailAdapter() {
        super(R.layout.item_exchange_detail);
    }

    /**
     * Reassigned on every bind of a row that has pictures, so it only refers to the nested adapter
     * of the most recently bound such row.
     */
    private PraisesPictureAdapter praisesPictureAdapter;

    @Override
    protected void convert(BaseViewHolder helper, Praises praises) {
        ImageView civPhoto = helper.getView(R.id.civ_photo);
        TextView name = helper.getView(R.id.tv_exchange_user_name);
        TextView date = helper.getView(R.id.tv_exchange_date);
        TextView content = helper.getView(R.id.tv_exchange_detail_content);
        RecyclerView rvPraiseImg = helper.getView(R.id.rv_exchange_detail_picture);
        ImageUtils.loadImgByUrl(civPhoto, praises.getHeadUrl());
        name.setText(praises.getName());
        content.setText(praises.getContent());
        date.setText(praises.getDay());
        // A null or empty image string hides the grid. Example: "a.jpg,b.jpg" splits into two
        // items, giving one grid row of two cells.
        if (praises.getImgList() != null && !TextUtils.isEmpty(praises.getImgList())) {
            List imgList = Arrays.asList(praises.getImgList().split(","));
            praisesPictureAdapter = new PraisesPictureAdapter();
            praisesPictureAdapter.addData(imgList);
            rvPraiseImg.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on each bind because the holder may be
            // recycled from a row with different pictures.
            rvPraiseImg.setLayoutManager(new GridLayoutManager(civPhoto.getContext(), 2));
            rvPraiseImg.setAdapter(praisesPictureAdapter);
            praisesPictureAdapter.setOnItemClickListener((adapter, view, position) -> {
                if (praises.getImgList() != null && !TextUtils.isEmpty(praises.getImgList())) {
                    Intent intent = new Intent(getContext(), PhotoViewActivity.class);
                    // The unsplit comma string is passed along with the index of the tapped cell,
                    // so the viewer must split it the same way.
                    intent.putExtra("imgList", praises.getImgList());
                    intent.putExtra("position", position);
                    getContext().startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });
        } else {
            // Hiding the grid stops a recycled holder from showing the previous row's pictures.
            rvPraiseImg.setVisibility(View.GONE);
        }
    }
}
