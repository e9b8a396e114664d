/*
 * Supplies the rows of the face-luck ranking list, each row being a RankingFaceLuckAdapterView
 * that draws one FaceLuckVo pair. setData stores the list and getCount reads its size. getView
 * either creates a row view or casts the recycled one, then pushes the item at that position into
 * it.
 */
package com.renterix.mmy.activity.ranking.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renterix.mmy.activity.ranking.view.RankingFaceLuckAdapterView;
import com.renterix.mmy.share.params.common.FaceLuckVo;

import java.util.ArrayList;

/**
 * 颜缘排行
 */
public class RankingFaceLuckAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<FaceLuckVo> mFaceLuckVos;

    public RankingFaceLuckAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(ArrayList<FaceLuckVo> faceLuckVos) {
        this.mFaceLuckVos = faceLuckVos;
    }

    @Override
    public int getCount() {
        return mFaceLuckVos == null ? 0 : mFaceLuckVos.size();
    }

    @Override
    public Object getItem(int position) {
        // The position itself serves as both item and id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankingFaceLuckAdapterView rankingFaceLuckAdapterView;
        // Casting on reuse holds because every view this adapter returns is a
        // RankingFaceLuckAdapterView.
        if (convertView == null) {
            rankingFaceLuckAdapterView = new RankingFaceLuckAdapterView(mContext);
        } else {
            rankingFaceLuckAdapterView = (RankingFaceLuckAdapterView) convertView;
        }
        rankingFaceLuckAdapterView.setDatas(mFaceLuckVos.get(position));
        return rankingFaceLuckAdapterView;
    }

}
