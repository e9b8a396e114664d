/*
 * One row of the face-luck ranking: a LinearLayout that inflates ranking_match_item once and shows
 * two album images and a match number for one FaceLuckVo. Tapping either image opens
 * UserBaseInfoActivity for that user. The adapter calls setDatas on every bind, and onClick reads
 * the FaceLuckVo stored there, so a tap always acts on the pair most recently bound to this view.
 */
package com.renterix.mmy.activity.ranking.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.androidquery.AQuery;
import com.renterix.mmy.R;
import com.renterix.mmy.activity.user.otherinfo.UserBaseInfoActivity;
import com.renterix.mmy.share.params.common.FaceLuckVo;
import com.renterix.mmy.utils.ImageUtils;

/**
 *匹配佳肴 每行Item
 */
@SuppressLint("HandlerLeak")
public class RankingFaceLuckAdapterView extends LinearLayout implements View.OnClickListener {

    private AQuery mAq = null;
    // 序列化对象
    private FaceLuckVo mFaceLuckVo;


    public RankingFaceLuckAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RankingFaceLuckAdapterView(Context context) {
        super(context);
        init();
    }

    /**
     * 初始化Item
     */
    private void init() {
        // Both constructors run init, so a view built from XML or in code gets the same child
        // layout and click wiring. The inflated item fills the width and wraps its height.
        View item = View.inflate(getContext(), R.layout.ranking_match_item, null);
        LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        item.setLayoutParams(params);
        addView(item);
        mAq = new AQuery(item);
        // Click listeners are attached once here, not on every bind; onClick tells the two images
        // apart by their ids.
        mAq.id(R.id.ranking_match_img1).clicked(this);
        mAq.id(R.id.ranking_match_img2).clicked(this);
    }

    /**
     * 填充数据
     */
    @SuppressWarnings("deprecation")
    public void setDatas(FaceLuckVo faceLuckVo) {
        // Stored for onClick. The match number below is the matching value times 100, truncated
        // toward zero: 0.654 shows 65.
        mFaceLuckVo = faceLuckVo;
        Long AHeadImagePath = null, BHeadImagePath = null;
        // Both image ids are passed on only when the item and both ids are non-null. If either id
        // is missing, both images receive null.
        if (mFaceLuckVo != null && mFaceLuckVo.getInitiatorAlbumImageId() != null && mFaceLuckVo.getMathingAlbumImageId() != null) {
            AHeadImagePath = mFaceLuckVo.getInitiatorAlbumImageId();
            BHeadImagePath = mFaceLuckVo.getMathingAlbumImageId();
        }
        // 头像A
        ImageUtils.setNdisplayImage(mAq, R.id.ranking_match_img1, AHeadImagePath);
        // 头像B
        ImageUtils.setNdisplayImage(mAq, R.id.ranking_match_img2, BHeadImagePath);
        // 相似度
        mAq.id(R.id.ranking_match_num).text(String.valueOf((int) (mFaceLuckVo.getMatchingValue() * 100)));
    }

    @Override
    public void onClick(View v) {
        Intent it;
        switch (v.getId()) {
            // The user_id extra carries the initiator's id for the first image and the matched
            // user's id for the second.
            case R.id.ranking_match_img1: // 用户A
                it = new Intent(getContext(), UserBaseInfoActivity.class);
                it.putExtra("user_id", mFaceLuckVo.getInitiatorUserId());
                getContext().startActivity(it);
                break;
            case R.id.ranking_match_img2: // 用户B
                it = new Intent(getContext(), UserBaseInfoActivity.class);
                it.putExtra("user_id", mFaceLuckVo.getMathingUserId());
                getContext().startActivity(it);
                break;
            default:
                break;
        }
    }
}
