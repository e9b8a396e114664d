/*
 * Response holder that extends BaseResult with a list of CollagePrivateMsgVo entries.
 */
package com.renterix.mmy.share.params.collage.collagePrivateMsgList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;

import java.util.List;

public class CollagePrivateMsgListResult extends BaseResult {
    /**
     * Null until set, because no empty list is created by default, so readers must check for null
     * before iterating.
     */
    private List<CollagePrivateMsgVo> collagePrivateMsgVos;

    public List<CollagePrivateMsgVo> getCollagePrivateMsgVos() {
        return collagePrivateMsgVos;
    }

    public void setCollagePrivateMsgVos(List<CollagePrivateMsgVo> collagePrivateMsgVos) {
        this.collagePrivateMsgVos = collagePrivateMsgVos;
    }
}
