/*
 * Response carrying one collage private message view object, set and read through a plain accessor
 * pair on the shared result base.
 */
package com.renterix.mmy.share.params.collage.addCollagePrivateMsg;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollagePrivateMsgVo;

/**
 * 添加拼聊私信返回 {@code AddCollagePrivateMsgResult}
 */
public class AddCollagePrivateMsgResult extends BaseResult {

    /**
     * Stays null until setCollagePrivateMsgVo is called.
     */
    private CollagePrivateMsgVo collagePrivateMsgVo;

    public CollagePrivateMsgVo getCollagePrivateMsgVo() {
        return collagePrivateMsgVo;
    }

    public void setCollagePrivateMsgVo(CollagePrivateMsgVo collagePrivateMsgVo) {
        this.collagePrivateMsgVo = collagePrivateMsgVo;
    }

}
