/*
 * Request that carries a batch of read-state entries, each a nested UpdateMessageVo with a message
 * id and a read flag. The list is held by reference. It can hold several entries for one message
 * id, because nothing here removes duplicates.
 */
package com.renterix.mmy.share.params.memberCenter.udpateMessage;

import com.renterix.mmy.share.params.base.BaseRequest;

import java.io.Serializable;
import java.util.List;

/**
 * 会员中心已读消息请求
 */
public class UpdateMessageRequest extends BaseRequest {

	/**
	 * 要标记的消息
	 */
	private List<UpdateMessageVo> updateMessageVos;

	public List<UpdateMessageVo> getUpdateMessageVos() {
		return updateMessageVos;
	}

	public void setUpdateMessageVos(List<UpdateMessageVo> updateMessageVos) {
		this.updateMessageVos = updateMessageVos;
	}

	/**
	 * 一条消息的已读状态
	 */
	public static class UpdateMessageVo implements Serializable {

		/**
		 * 消息id
		 */
		private Long messageId;

		/**
		 * 是否已读 1-已读
		 */
		private Integer isRead;

		public Long getMessageId() {
			return messageId;
		}

		public void setMessageId(Long messageId) {
			this.messageId = messageId;
		}

		/**
		 * Only the value 1 is documented, and the flag is a boxed Integer, so an unset entry reads
		 * null.
		 */
		public Integer getIsRead() {
			return isRead;
		}

		public void setIsRead(Integer isRead) {
			this.isRead = isRead;
		}

	}
}
