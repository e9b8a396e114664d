package com.renterix.mmy.share.params.openfire;

/**
 * Fields of an interface are implicitly public, static and final. Each value is a distinct message
 * type code (1 to 10), so any new constant must not reuse one.
 */
public interface OpenfireStatus {
	//OTHERTYPE_USERQUESTION 为 自定义 公共类型 --- 问答
	public int OTHERTYPE_USERQUESTION = 1;
	public int OTHERTYPE_GETCHICKENQUESTIONANDANSWERRESULT = 2;
	
	/**
	 * 动态评论新增
	 */
	public int OPENFIRE_TO_ANDROID_TYPE_ADDCOLLAGECOMMENT = 3;
	/**
	 * 关注新增
	 */
	public int  OPENFIRE_TO_ANDROID_TYPE_ADD_CONCERN = 4;
	/**
	 * 取消关注
	 */
	public int  OPENFIRE_TO_ANDROID_TYPE_REMOVE_CONCERN = 5;
	/**
	 * 创建节点（约 -- 全部更新）
	 */
	public int  OPENFIRE_TO_ANDROID_CREATE_DATING = 6;
	/**
	 * 创建节点（说 -- 全部更新）
	 */
	public int  OPENFIRE_TO_ANDROID_CREATE_TALK = 7;

	/**
	 * 创建节点（动态 -- 指定用户最新更新）
	 */
	public int  OPENFIRE_TO_ANDROID_COLLAGE_COMMENT = 8;

	/**
	 * 创建节点 (好友- 列表变化)
	 */
	public int  OPENFIRE_TO_ANDROID_CREATE_FRIEND = 9;
	/**
	 * 创建节点 (好友- 手动身份证验证)
	 */
	public int  OPENFIRE_TO_ANDROID_MANUAL_IDENTITY_CARD_VERIFICATION = 10;

}
