/*
 * Response that extends BaseResult and also carries a list of CollagePrivateMsgVo entries.
 */
package com.renterix.mmy.share.params.collage.delCollagePrivateMsg;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;

import java.util.List;

public class DelCollagePrivateMsgResult extends BaseResult {
    private List<CollagePrivateMsgVo> collagePrivateMsgVos;

    public List<CollagePrivateMsgVo> getCollagePrivateMsgVos() {
        return collagePrivateMsgVos;
    }

    /**
     * Keeps the given list by reference, so changes the caller makes afterwards are visible
     * through the getter.
     */
    public void setCollagePrivateMsgVos(List<CollagePrivateMsgVo> collagePrivateMsgVos) {
        this.collagePrivateMsgVos = collagePrivateMsgVos;
    }
}
