package com.renterix.mmy.activity.chatting;

/**
 * <p>
 * ChatConstant 聊天常量类
 * </p>
 */
public class ChatConstant {

	/**
	 * 存储聊天内容类型
	 */
	public static final String CHAT_LOCALCHAT = "chatlocalchat";

	/**
	 * 存储发送文件类型
	 */
	public static final String CHAT_SENDFILE = "chatsendfile";

	/**
	 * 查询聊天记录时传入的数量参数
	 */
	public static final long CHAT_GET_CHAT_RECORD = 2000L;

	/**
	 * 要打开图库
	 */
	public static final int CHAT_FILE_FROM_PICTURE = 0;

	/**
	 * 文件目录
	 */
	public static final String CHAT_ADD_FILE_DIR = "chataddfiledir";

	/**
	 * 文件类型
	 */
	public static final String CHAT_ADD_FILE_TYPE = "chataddfiletype";

	/**
	 * 要打开相机
	 */
	public static final int CHAT_FILE_FROM_CAMERA = 1;

	/**
	 * 要打开文件
	 */
	public static final int CHAT_FILE_FROM_FILE = 2;

	/**
	 * 发送文件类型 图片
	 */
	public static final int CHAT_FILE_IMAGE = 1;

	/**
	 * 发送文件类型 录像
	 */
	public static final int CHAT_FILE_RIDEO = 2;

	/**
	 * 发送文件类型 音频
	 */
	public static final int CHAT_FILE_MUSIC = 3;

	/**
	 * 是否提示新聊天消息，聊天界面显示时为false
	 */
	public static boolean CHAT_IS_NOTIFY = true;
}
