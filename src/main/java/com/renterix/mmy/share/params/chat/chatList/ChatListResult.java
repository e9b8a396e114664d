/*
 * Response carrying a list of chat view objects; the getter returns the field as is, so it may be
 * null.
 */
package com.renterix.mmy.share.params.chat.chatList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.ChatVo;

import java.util.List;

public class ChatListResult extends BaseResult {

    private List<ChatVo> chatVos;

    public List<ChatVo> getChatVos() {
        return chatVos;
    }

    public void setChatVos(List<ChatVo> chatVos) {
        this.chatVos = chatVos;
    }
}
