package com.renterix.mmy.share.params.memberCenter.remindMessage;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 
 * @ClassName: RemindMessageResult
 * @Description: 会员主页推送消息返回实体类（没有其他返回属性）
 */
public class RemindMessageResult extends BaseResult {

}
