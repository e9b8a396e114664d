/*
 * A result, extending BaseResult, reporting whether an update exists, how important it is and
 * where to download it.
 */
package com.renterix.mmy.share.params.common.checkVersion;

import com.renterix.mmy.share.params.base.BaseResult;

public class CheckVersionResult extends BaseResult {
    /**
     * Both flags are primitive ints defaulting to 0, and nothing here limits their values.
     */
    private int isUpdate;
    private int importance;
    private String downUrl;

    public int getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(int isUpdate) {
        this.isUpdate = isUpdate;
    }

    public int getImportance() {
        return importance;
    }

    public void setImportance(int importance) {
        this.importance = importance;
    }

    public String getDownUrl() {
        return downUrl;
    }

    public void setDownUrl(String downUrl) {
        this.downUrl = downUrl;
    }
}
