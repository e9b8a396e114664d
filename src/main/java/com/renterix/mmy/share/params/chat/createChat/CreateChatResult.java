/*
 * Response returning one chat view object through a plain get/set pair over the shared result
 * base; the getter may return null.
 */
package com.renterix.mmy.share.params.chat.createChat;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.ChatVo;

public class CreateChatResult extends BaseResult {

    /**
     * 聊天
     */
    private ChatVo chatVo;

    public ChatVo getChatVo() {
        return chatVo;
    }

    public void setChatVo(ChatVo chatVo) {
        this.chatVo = chatVo;
    }
}
