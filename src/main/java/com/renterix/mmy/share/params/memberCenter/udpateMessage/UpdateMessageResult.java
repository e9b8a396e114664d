package com.renterix.mmy.share.params.memberCenter.udpateMessage;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 
 * @Description:会员中心已读消息
 */
public class UpdateMessageResult extends BaseResult {

}
