/*
 * Builds a NetParam that marks one message as read on the server, ready for a caller to send.
 */
package com.renterix.mmy.activity.membercenter;

import com.renterix.mmy.SystemConstant;
import com.renterix.mmy.net.NetParam;
import com.renterix.mmy.share.params.memberCenter.udpateMessage.UpdateMessageRequest;
import com.renterix.mmy.share.params.memberCenter.udpateMessage.UpdateMessageResult;

import java.util.ArrayList;

/**
 * 会员中心工具
 */
public class MembercenterUtils {

	/**
	 * 把一条消息标为已读的请求（类型 65）。不锁提交按钮，可在后台发送。
	 * @param messageId 消息id
	 */
	public static NetParam getUpdateMessageNetParam(Long messageId) {
		UpdateMessageRequest updateMessageRequest = new UpdateMessageRequest();
		// The request takes a list of updates, and here it always holds exactly one entry.
		ArrayList<UpdateMessageRequest.UpdateMessageVo> updateMessageVos = new ArrayList<UpdateMessageRequest.UpdateMessageVo>();
		UpdateMessageRequest.UpdateMessageVo updateMessageVo = new UpdateMessageRequest.UpdateMessageVo();
		/* 已读 */
		updateMessageVo.setIsRead(1);
		updateMessageVo.setMessageId(messageId);
		updateMessageVos.add(updateMessageVo);
		updateMessageRequest.setUpdateMessageVos(updateMessageVos);

		NetParam netParam = new NetParam(SystemConstant.TYPE_MESSAGE_UPDATEMESSAGE, updateMessageRequest, new UpdateMessageResult());
		netParam.isLock = false;
		return netParam;
	}
}
