/*
 * Builds the rows of the recommended ranking list from UserAccountVo entries. setData hands in the
 * list, getCount sizes it, and getView inflates or reuses the ranking_recommend_item layout. Each
 * row shows the name, a sex icon beside it, age, constellation, location, height, a match score
 * and the small avatar. Each optional text field is either written or cleared to an empty string,
 * so a recycled row does not keep that text from another user.
 */
package com.renterix.mmy.activity.ranking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.activity.user.UserConstant;
import com.renterix.mmy.dialog.UserStatusDialog;
import com.renterix.mmy.share.params.common.UserAccountVo;
import com.renterix.mmy.utils.DateformUtils;
import com.renterix.mmy.utils.ImageUtils;
import com.renterix.utils.StringUtils;

import java.util.ArrayList;

/**
 * 推荐排行
 */
public class RankingRecommendAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<UserAccountVo> mUserAccountVos;

    public RankingRecommendAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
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
        return position;
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The entry at position is read before anything is inflated, and a null entry skips all
        // binding.
        UserAccountVo mUserAccountVo = mUserAccountVos.get(position);
        if (mUserAccountVo != null) {
            // 初始化view
            if (view == null) {
                view = mLayoutInflater.inflate(R.layout.ranking_recommend_item, null);
            }
            AQuery aqAroud = new AQuery(view);
            // 用户姓名
            aqAroud.id(R.id.ranking_recommend_item_username).text(mUserAccountVo.getNickname());
            // 性别
            Character mCharacter = mUserAccountVo.getSex();
            // The sex icon is drawn only when getSex is non-null with a non-empty string.
            // DateformUtils.setUserSex maps it to a code, and any code other than USER_BOY gets
            // the girl drawable.
            if (mCharacter != null && StringUtils.isNotEmpty(mCharacter.toString())) {
                int sex = DateformUtils.setUserSex(mCharacter);
                int sexId = sex == UserConstant.USER_BOY ? R.drawable.boy_2x : R.drawable.girl_2x;
                // 设置性别
                UserStatusDialog.setTextViewImg(aqAroud.id(R.id.ranking_recommend_item_username).getTextView(), sexId);
            }
            // 设置年龄
            if (mUserAccountVo.getAge() != null && StringUtils.isNotEmpty(mUserAccountVo.getAge().toString())) {
                // The localized year suffix is appended to the number: age 25 shows as 25 followed
                // by the user_activity_friend_ageYear string.
                aqAroud.id(R.id.ranking_recommend_item_age).text(mUserAccountVo.getAge() + mContext.getString(R.string.user_activity_friend_ageYear));
            } else {
                aqAroud.id(R.id.ranking_recommend_item_age).text("");
            }
            // 设置星座
            if (StringUtils.isNotEmpty(mUserAccountVo.getConstellation())) {
                aqAroud.id(R.id.ranking_recommend_item_userConstellations).text(mUserAccountVo.getConstellation());
            } else {
                aqAroud.id(R.id.ranking_recommend_item_userConstellations).text("");
            }
            // 设置所在地
            if (StringUtils.isNotEmpty(mUserAccountVo.getCity())) {
                // Only the city is tested before writing. The province is joined in front with a
                // single space, so province P and city C give "P C".
                aqAroud.id(R.id.ranking_recommend_item_address).text(mUserAccountVo.getProvince() + " " + mUserAccountVo.getCity());
            } else {
                aqAroud.id(R.id.ranking_recommend_item_address).text("");
            }
            // 设置身高
            if (mUserAccountVo.getHeight() != null && StringUtils.isNotEmpty(mUserAccountVo.getHeight().toString())) {
                aqAroud.id(R.id.ranking_recommend_item_userheight).text(mUserAccountVo.getHeight() + "cm");
            } else {
                aqAroud.id(R.id.ranking_recommend_item_userheight).text("");
            }
            // 计算相似度
            int score = Math.abs((int) (mUserAccountVo.getMatchingValue() * 100));
            // The score is the matching value times 100, truncated toward zero and made positive:
            // 0.876 gives 87, and -0.3 gives 30. A score of 0 hides the badge, and 0.009 also
            // truncates to 0.
            if (score == 0) {
                aqAroud.id(R.id.ranking_recommend_item_matchNum).gone();
            } else {
                // visible() is set again on this branch because a recycled row may have been
                // hidden by an earlier zero score.
                aqAroud.id(R.id.ranking_recommend_item_matchNum).visible();
                aqAroud.id(R.id.ranking_recommend_item_matchNum).text(String.valueOf(score));
            }
            // 加载用户头像
            ImageUtils.setSmallImage(aqAroud, R.id.ranking_recommend_item_userimg, mUserAccountVo.getHeadImageId());
        }
        return mUserAccountVo != null ? view : null;
    }

}
