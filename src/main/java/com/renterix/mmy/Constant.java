/*
 * Collects app-wide constants in one class: Intent extra keys, request, handler, menu and
 * notification codes, page sizes, crop sizes and broadcast action strings. Codes within one group
 * must stay distinct because they are matched by equality, while groups used on different channels
 * may share numbers, such as handler codes 1 to 6 and menu ids 1 to 5.
 */
package com.renterix.mmy;

public class Constant {
	
	/**
	 * Equals 1,024,000 bytes, a little under one binary megabyte of 1,048,576.
	 */
	public static final int UPLOADBUFFERSIZE = 1024 * 1000; // 上传文件的缓冲大小
	/**
	 * Height and width are both 300, giving a square crop.
	 */
	public static final int CUT_PHOTO_SIZE_HEIGHT_300 = 300;// 截取头像的大小
	public static final int CUT_PHOTO_SIZE_WIDTH_300 = 300;// 截取头像的大小
	/**
	 * Set to 1001, well clear of the request codes 0 to 3 below, so it does not collide with an
	 * image or video request code.
	 */
	public static final int CUT_PHOTO = 1001;
	/**
	 * The keys from here to USER_MESSAGE name extras or stored values, so a writer and its reader
	 * must use the same string.
	 */
	public static final String USER_ID = "user_id";
	public static final String USER_CODE = "user_code";
	public static final String USER_NAME = "user_name";
	public static final String USER_SIGNED = "user_signed";
	public static final String USER_NICKNAME = "user_nickname";
	public static final String USER_BITMAP_STRING = "user_bitmap_string";
	public static final String USER_IMAGE_BITMAP = "user_image_bitmap";
	public static final String USER_MESSAGE = "user_message";
	public static final int DIALOG_ITEM_0 = 0;// 对话框 第一项
	public static final int DIALOG_ITEM_1 = 1;// 对话框 第二项
	public static final int DIALOG_ITEM_2 = 2;// 对话框 第三项
	public static final int DIALOG_ITEM_3 = 3;// 对话框 第四项
	public static final int DIALOG_ITEM_4 = 4;// 对话框 第五项
	/**
	 * Handler message codes run from 1 to 6 with no gaps and no repeats, so each status maps to
	 * one branch.
	 */
	public static final int HANDLER_SEND_CONNECT_FAILED = 1;// OPENFIRE连接失败
	public static final int HANDLER_SEND_OPENFIRE_SUCC = 2;// OPENFIRE连接成功
	public static final int HANDLER_SEND_OPENFIRE_CONNECTTING = 3;// OPENFIRE连接中
	public static final int HANDLER_SEND_1 = 4;// 基本登陆全部登陆完成
	public static final int HANDLER_SEND_2 = 5;// 开始登录openfire
	public static final int HANDLER_SEND_3 = 6;// 开始连接openfire
	public static final int PAGE_SIZE_30 = 30;
	public static final int PAGE_SIZE_20 = 20;
	public static final int PAGE_SIZE_50 = 50;
	public static final int PAGE_SIZE_10 = 10;
	public static final int PAGE_SIZE_100 = 100;
	public static final String USER_ACITIVTY = "acctivityDetail";
	public static final String USER_INTERACTIVEVO = "interactiveVo";
	public static final String QUESTION_AND_ANSWER = "questionandanswer";
	public static final String USER_CRUSHVO = "userCrushvo";
	public static final String USERACCOUNTDETAILVO = "UserAccountDetailVo";
	public static final String ACITIVTY_ID = "acitivtyid";
	public static final String MESSAGE_ID = "message_id";
	public static final int MENUITEMID_1 = 1;
	public static final int MENUITEMID_2 = 2;
	public static final int MENUITEMID_3 = 3;
	public static final int MENUITEMID_4 = 4;
	public static final int MENUITEMID_5 = 5;
	/**
	 * Request codes 0 to 3 for picking or capturing media must differ so that a returned result
	 * can be routed by its code.
	 */
	public static final int REQUEST_IMAGE_CODE_LOCATION = 0;// 设置头像
	public static final int REQUEST_IMAGE_CODE_CAMERA = 1;// 照相机获取头像
	public static final int REQUEST_VIDEO_CODE_LOCATION = 2;// 本地获取视频
	public static final int REQUEST_VIDEO_CODE_CAMERA = 3;// 照相机
	/**
	 * Notification ids 0 to 7; posting a notification with an id that is already shown replaces
	 * the earlier one, so each message kind keeps a single entry.
	 */
	public static final int NOTIFY_ID_INTERACTIVE = 0;// 互动消息
	public static final int NOTIFY_ID_TALK = 1;// 聊天消息
	public static final int NOTIFY_ID_DATING = 2;// 约会消息
	public static final int NOTIFY_ID_COMMENT = 3;// 评论消息
	public static final int NOTIFY_ID_PRIVATEMSG = 4;// 私信消息
	public static final int NOTIFY_ID_CRUSH = 5;
	public static final int NOTIFY_ID_ACTIVTY = 6;// 交友状态消息
	public static final int NOTIFY_ID_MAKING = 7;// 征婚
	
	/**
	 * Broadcast action names: a sender and a receiver's intent filter match only when these
	 * strings are identical.
	 */
	public static final String ANDROID_INTENT_MARRYACTION_SALONPRAISE = "android.intent.marryaction.salonpraise";
	public static final String ANDROID_INTENT_MARRYACTION_SALONCOMMENT = "android.intent.marryaction.saloncomment";
	public static final String ANDROID_INTENT_MARRYACTION_CHATCHANGED = "android.intent.marryaction.chatchanged";// 聊天消息通知
	public static final String ANDROID_INTENT_MARRYACTION_DATINGCHANGED = "android.intent.marryaction.datingchanged";// 交友消息通知
	public static final String ANDROID_INTENT_MARRYACTION_MESSAGEDCHANGED = "android.intent.marryaction.messagedchanged";// 私信消息通知
	public static final String ANDROID_INTENT_MARRYACTION_MYCOMMENTCHANGE = "android.intent.marryaction.mycommentchange";// 解锁数量变化
	public static final String ANDROID_INTENT_MARRYACTION_OTHERCOMMENTCHANGE = "android.intent.marryaction.othercommentchange";// 解锁数量变化
	public static final String ANDROID_INTENT_MARRYACTION_REFRESHRANKING = "android.intent.marryaction.refreshranking";// 检测同类消息图标变化
	public static final String ANDROID_INTENT_MARRYACTION_INTERACTIVE = "android.intent.marryaction.interactive";// 症结发送消息
	public static final String ANDROID_INTENT_MARRYACTION_OPENFIRESTAUS = "android.intent.marryaction.openfirestaus";// openfire连接状态
	public static final String ANDROID_INTENT_MARRYACTION_SWAPINFOCHANGED = "android.intent.marryaction.swapinfochanged";// 资料交换状态
	public static final String ANDROID_INTENT_MARRYACTION_VIDEOSENDINFO = "android.intent.marryaction.videosenduserinfo";// 视屏状态红点变化
	// 用户登录标签展示的头像个数
	public static final int USER_TAGLIST_NUM = 6;
}
