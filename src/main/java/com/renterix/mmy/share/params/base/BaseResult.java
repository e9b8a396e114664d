package com.renterix.mmy.share.params.base;

import java.io.Serializable;

/**
 * 返回基础模型 {@code BaseResult}
 */
public class BaseResult implements Serializable {

	/**
	 * 是否成功
	 */
	public boolean flag;

	/**
	 * 提示信息
	 */
	public String msg;

}
