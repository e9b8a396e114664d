/*
 * Response for an activity sign-up, carrying one activity-application view object on top of the
 * shared result base through a plain get/set pair.
 */
package com.renterix.mmy.share.params.activity;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 报名活动返回体 {@code ApplyActivityResult}
 */
public class ApplyActivityResult extends BaseResult {

    /**
     * Fixed serialization id; GetActivityResult and QueryActivityApplicationResult declare this
     * same value.
     */
    private static final long serialVersionUID = 8358635322593519671L;

    private ActivityApplicationVo activityApplicationVo;

    public ActivityApplicationVo getActivityApplicationVo() {
        return activityApplicationVo;
    }

    public void setActivityApplicationVo(ActivityApplicationVo activityApplicationVo) {
        this.activityApplicationVo = activityApplicationVo;
    }

}
