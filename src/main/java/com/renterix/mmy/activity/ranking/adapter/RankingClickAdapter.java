/*
 * Feeds a list of user accounts into the rows of the click ranking list. The caller passes the
 * list to setData, and getCount sizes the list from it. getView then inflates a row or reuses one,
 * and fills in its avatar, nickname, age and height through AQuery.
 */
package com.renterix.mmy.activity.ranking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.utils.ImageUtils;

import java.util.ArrayList;

/**
 * 点击排行
 */
public class RankingClickAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference as given to setData. While it is null, getCount returns 0, so no rows are
     * drawn and getView is never reached.
     */
    private ArrayList<UserAccountVo> mUserAccountVos;

    public RankingClickAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setData(ArrayList<UserAccountVo> userAccountVos) {
        this.mUserAccountVos = userAccountVos;
    }

    @Override
    public int getCount() {
        return mUserAccountVos == null ? 0 : mUserAccountVos.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated. A recycled row keeps its old views, so every field
        // below is overwritten on each call. Any new field must also be set on every call, or it
        // will show data from an earlier position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ranking_click_item, null);
        }
        UserAccountVo userAccountVo = mUserAccountVos.get(position);
        // A new AQuery is wrapped around the row each time, so its id lookups find this row's
        // children.
        AQuery aq = new AQuery(convertView);
        // 头像
        ImageUtils.setImageBig(aq, R.id.ranking_click_item_image, userAccountVo.getHeadImageId());
        // 名字
        aq.id(R.id.ranking_click_item_name).text(userAccountVo.getNickname());
        // 年龄
        aq.id(R.id.ranking_click_item_age).text(userAccountVo.getAge() + mContext.getString(R.string.user_activity_friend_ageYear));
        // 身高
        aq.id(R.id.ranking_click_item_height).text(userAccountVo.getHeight() + "cm");
        return convertView;
    }

}
