/*
 * Integer and string codes for entity types, yes/no flags, chat types, media kinds, client version
 * checks, dating steps and application review states. Several families reuse the same small
 * numbers, and some yes/no pairs put yes at 0. Read each constant by its name, not its value.
 */
package com.renterix.mmy.share.constants;

public interface CommonExplanationConstants {
	public static final int HANDLE_ENTITYTYPE_INTERACTIVE=1;
	public static final int HANDLE_ENTITYTYPE_QUESTION=2;
	//不能收到的另一方"置底"标记
	public static final int ISEND_YES=0;
	public static final int ISEND_NO=1;
	
	public static final int NO=0;
	public static final int YES=1;
	
	
	//1网站
	public static final int CHANNEL_WEB_SITE=1;
	
	//文聊1，符聊2
	public static final int CHATTYPE_CHARACTER=1;
	public static final int CHATTYPE_MEDIA=2;
	
	//收藏任务
	public static final int TASK_ENTITYTYPE_FOLLOWER=1;
	/**
	 * The ENTITYTYPE and ENTITY variants swap values: follower is 1 and 2, interactive is 2 and 1.
	 */
	public static final int TASK_ENTITY_FOLLOWER=2;
	public static final int TASK_ENTITYTYPE_INTERACTIVE=2;
	public static final int TASK_ENTITY_INTERACTIVE=1;
	public static final int TASK_ENTITYTYPE_CHAT=3;
	public static final int TASK_ENTITYTYPE_DATING=4;
	
	//相聚任务
	public static final int HANDLE_ENTITYTYPE_DATING=2;
	/**实体类型1活动2动态3汤3评论4私信5评论的回复*/
	public static final int HANDLE_ENTITYTYPE_COLLAGEPRIVATEMSG=4;
	public static final int HANDLE_ENTITYTYPE_COLLAGECOMMEN=5;
	
	//7入驻沙龙8入驻沙龙文章9活动推广
	public static final int MEDIA_NEW_SALON=7;
	/**
	 * MEDIA_NEW and MEDIA_ENTITYTYPE codes share one range. Values 1 to 9 are all taken, with 5
	 * declared further down, so check every one before adding a code.
	 */
	public static final int MEDIA_NEW_ARTICLE_INSALON=8;
	public static final int MEDIA_ENTITYTYPE_ACTIVITY=6;
	public static final int MEDIA_ENTITYTYPE_AGENT=4;
	public static final int MEDIA_ENTITYTYPE_AGENT_APPLICATION=3;	// 3代理人申请
	public static final int MEDIA_ENTITYTYPE_COLLAGE=1;
	public static final int MEDIA_ENTITYTYPE_PRIVATEMSG=2;
	public static final int MEDIA_ENTITYTYPE_AGENT_PUBLICITY=9;	// 9活动推广
	/**媒体类型1图片2音频3视频4文件*/
	public static final int MEDIATYPE_PHOTO=1;
	/**
	 * Here audio is 2 and video is 3, while CollageExplanationConstants uses 2 for video and 3 for
	 * audio.
	 */
	public static final int MEDIATYPE_VOICE=2;
	public static final int MEDIATYPE_VIDEO=3;
	public static final int MEDIATYPE_FILE=4;
	
	/**独角兽用户资质审核*/
	public static final int MEDIA_ENTITYTYPE_USER_QUALIFICATION=5;
	
	//看相-追求
	public static final int PRAISESTATUS_YES=1;
	public static final int PRAISESTATUS_NO=2;
	
	public static final int DATINGSTATUS_YES=1;
	public static final int DATINGSTATUS_NO=2;
	
	//活动数据校验有效标记-创建活动，报名，加入相聚，邀约
	public static final int VALIDITY_FALSE=0;
	public static final int VALIDITY_TRUE=1;
	
	//输出参数：是否需要强制升级（0否，1是）客户端版本
	public static final int CLIENTVERSION_ISUPDATE_NO=0;
	public static final int CLIENTVERSION_ISUPDATE_YES=1;
	
	public static final int CLIENTVERSION_IMPORTANCE_NO=0;
	public static final int CLIENTVERSION_IMPORTANCE_YES=1;
	
	
	public static final int REQUESTTYPE_UPDATE=1;
	public static final int REQUESTTYPE_PULL=2;
	//签名
	public static final String SIGN_TRUE = "true"; 
    /**
     * Both SIGN constants are strings, not booleans, and equal what Boolean.toString produces.
     */
    public static final String SIGN_FALSE = "false";
	
    //信息未回复
	public static final int MESSAGE_UNHANDLE=2;
	
	//邀约步骤
	public static final int DATINGSTEP_START=1;
	/**
	 * Steps run 1 to 7, with DATINGSTEP_REMIND declared apart under its own comment.
	 */
	public static final int DATINGSTEP_AGREE=2;
	public static final int DATINGSTEP_UNAGREE=3;
	public static final int DATINGSTEP_UPDATE=4;
	public static final int DATINGSTEP_CANEL=5;
	public static final int DATINGSTEP_END=6;
	//邀约步骤
	public static final int DATINGSTEP_REMIND=7;
	//0用户聊天，1官方系统聊天
	public static final int ISFLAG_NO=1;
	public static final int ISFLAG_YES=0;
	
	public static final int REQUESTSTATUS_MY=1;
	public static final int REQUESTSTATUS_IT=2;
	public static final int REQUESTSTATUS_ALL=3;
	
	public static final int SENDFLAG_SUCCESS=1;
	public static final int SENDFLAG_ERROR=0;
	
	public static final int MESSAGE_HANDLE=1;
	
	public static final int PRODUCT_ENTITYTYPE_BUYBEAN=1;
	
	public static final int STATUS_APPLICATION_UNHANDLED=0;
	public static final int STATUS_APPLICATION_PASSED=1;
	public static final int STATUS_APPLICATION_REJECTED=2;
	
}
