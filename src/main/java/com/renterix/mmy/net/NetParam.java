package com.renterix.mmy.net;

/**
 * Holder for one network call. Fields are public and set directly by callers.
 */
public class NetParam {

	public Object resultObj; 	// 结果实体,或者实体集合类
	public Object requestObj; 	// 请求参数
	/**
	 * Both flags start true; neither constructor changes them.
	 */
	public boolean isLock = true; 	//点击提交按钮锁
	public boolean errorMethod = true; 	//失败执行方法
	public int type; 	// 接口类型，默认0
	
	/**
	 * 构造方法
	 * @param type 参数类型
	 * @param resultObj 结果实体,或者实体集合类
	 */
	public NetParam(int type, Object resultObj) {
		// requestObj is left null by this constructor.
		super();
		this.type = type;
		this.resultObj = resultObj;
	}
	
	/**
	 * 构造方法一个网络请求携带请求参数和结果实体，
	 * @param type 参数类型
	 * @param requestObj 请求参数
	 * @param resultObj 结果实体
	 */
	public NetParam(int type, Object requestObj, Object resultObj) {
		super();
		this.type = type;
		this.requestObj = requestObj;
		this.resultObj = resultObj;
	}
}
