/*
 * Response wrapping a list of activity-application view objects on top of the shared result base.
 */
package com.renterix.mmy.share.params.activity;

import com.renterix.mmy.share.params.base.BaseResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 结果 {@code QueryActivityApplicationResult}
 */
public class QueryActivityApplicationResult extends BaseResult {

    private static final long serialVersionUID = 8358635322593519671L;

    private List<ActivityApplicationVo> activityApplications;

    /**
     * Lazily creates and stores an empty ArrayList when the field is null, so this getter never
     * returns null and items a caller adds to the returned list stay in this object.
     */
    public List<ActivityApplicationVo> getActivityApplications() {
        if (activityApplications == null) {
            activityApplications = new ArrayList<ActivityApplicationVo>();
        }
        return activityApplications;
    }

    /**
     * Null is accepted here; the next get call replaces it with a new empty list.
     */
    public void setActivityApplications(List<ActivityApplicationVo> activityApplications) {
        this.activityApplications = activityApplications;
    }

}
