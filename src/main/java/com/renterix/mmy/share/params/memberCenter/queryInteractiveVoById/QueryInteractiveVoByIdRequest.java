/*
 * Names one interactive request by id so its details can be fetched; the id is a primitive long,
 * so it reads 0 when never set.
 */
package com.renterix.mmy.share.params.memberCenter.queryInteractiveVoById;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * 
 * @Description:得到互动请求中某个对象的详细信息
 */
public class QueryInteractiveVoByIdRequest extends BaseRequest {
	// 互动请求Id
	private long interactiveId;

	public long getInteractiveId() {
		return interactiveId;
	}

	public void setInteractiveId(long interactiveId) {
		this.interactiveId = interactiveId;
	}

}
