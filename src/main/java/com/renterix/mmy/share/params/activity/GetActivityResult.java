/*
 * Response holding a single activity view object. It is set and read through a plain accessor pair
 * on top of the shared result base.
 */
package com.renterix.mmy.share.params.activity;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 获取活动详情返回体 {@code GetActivityResult}
 */
public class GetActivityResult extends BaseResult {

    private static final long serialVersionUID = 8358635322593519671L;

    private ActivityVo activityVo;

    public ActivityVo getActivityVo() {
        return activityVo;
    }

    public void setActivityVo(ActivityVo activityVo) {
        this.activityVo = activityVo;
    }

}
