/*
 * Collects user-domain codes as constants with no methods. All are ints except the two char codes
 * for sex. They cover roles, marital and living-with-parents options, match criteria, profile
 * fields, importance levels, recommendation and user types, account and query options,
 * relationship states, search scopes, city codes, praise marks, interaction status and steps, and
 * new member application status. Groups reuse small numbers, and some names share one value inside
 * a group: ISNONE and ISSINGLE are both 0, and QUERYTYPE_PHONE equals QUERYTYPE_LOGINAME at 1. A
 * stored code can therefore be read only together with the group it was written for.
 */
package com.renterix.mmy.share.constants;

/**
 * Every field is implicitly public static final with a constant initializer, so the compiler
 * copies each value into the classes that use it, and changing a number needs those classes
 * recompiled. Role codes are plain numbers, not bit flags: ROLE_U0 (0x05) equals ROLE_H | ROLE_M0.
 * The U0_*, V0_* and V1_* relationship states form one run from 1 to 13 without repeats.
 * INTERACTIVESTATUS_* reuses 1 to 3 twice, so INTERACTIVESTATUS_YES and
 * INTERACTIVESTATUS_UNAGREEMENT are both 2.
 */
public interface UserExplanationConstants {

	/**
	 * 角色：0候选人
	 */
	public final static int ROLE_H = 0x04;
	
	/**
	 * 角色V1
	 */
	public final static int ROLE_V1 = 0x08;
	
	/**
	 * 角色U0
	 */
	public final static int ROLE_U0 = 0x05;
	/**
	 * 角色G0
	 */
	public final static int ROLE_G0 = 0x06;
	/**
	 * 角色M0
	 */
	public final static int ROLE_M0 = 0x01;
	
	/**
	 * 角色M1
	 */
	public final static int ROLE_M1 = 0x02;
	/**
	 * 角色M2
	 */
	public final static int ROLE_M2 = 0x03;
	
	/**
	 * 角色V0
	 */
	public final static int ROLE_V0 = 0x07;
	
	/**
	 * 角色：平台管理员
	 */
	public final static int ROLE_PLATFORM_ADMINISTRATOR = 0x64;

	/*************************************************
	 * 候选人条件 *
	 * 
	 *************************************************/
	/**
	 * 暂无
	 */
	public final static int ISNONE = 0x00;
	
	/**
	 * 未婚
	 */
	public final static int ISSINGLE = 0x00;
	/**
	 * 离异
	 */
	public final static int ISDIVORCED = 0x01;
	/**
	 * 丧偶
	 */
	public final static int ISWIDOWED = 0x02;
	/**
	 * 常与父母同住
	 */
	public final static int ISCHILDLONG = 0x01;
	/**
	 * 偶尔与父母同住
	 */
	public final static int ISCHILDSOMETIMES = 0x02;
	/**
	 * 不与父母同住
	 */
	public final static int ISCHILDNONE = 0x03;
	/**
	 * 保密
	 */
	public final static int ISCHILDSECRE = 0x04;
	
	/**
	 * 编辑类型：没有修改
	 */
	public final static int RECORD_UNMODIFIED = 0;
	/**
	 * 编辑类型：有修改
	 */
	public final static int RECORD_MODIFIED = 1;
	/**
	 * 匹配标准：性别
	 */
	public final static int MATCHCRITERIA_SEX = 0x01;
	/**
	 * 匹配标准：地域
	 */
	public final static int MATCHCRITERIA_ADDRESS = 0x05;
	/**
	 * 匹配标准：身高
	 */
	public final static int MATCHCRITERIA_HEIGHT = 0x03;
	/**
	 * 匹配标准：体重
	 */
	public final static int MATCHCRITERIA_WEIGHT = 0x04;
	/**
	 * 匹配标准：年龄
	 */
	public final static int MATCHCRITERIA_AGE = 0x02;
	/**
	 * 匹配标准：婚姻
	 */
	public final static int MATCHCRITERIA_MARRY = 0x06;
	/**
	 * 匹配标准：孩子
	 */
	public final static int MATCHCRITERIA_CHILD = 0x07;
	/**
	 * 匹配标准：学历
	 */
	public final static int MATCHCRITERIA_EDUCATIONE = 0x08;
	/**
	 * 匹配标准：收入
	 */
	public final static int MATCHCRITERIA_INCOME = 0x09;
	/**
	 * 匹配标准：职业
	 */
	public final static int MATCHCRITERIA_CARRER = 0x0A;
	/**
	 * 匹配标准：买房买车
	 */
	public final static int MATCHCRITERIA_LIVASTATUS = 0x0B;
	/**
	 * 匹配标准：购买车子
	 */
	public final static int MATCHCRITERIA_BUYCAR = 0x0C;
	/**
	 * 匹配标准：宗教信仰
	 */
	public final static int MATCHCRITERIA_FAITH = 0x0D;


	/** 用户配置：体重 */
	public final static int USERPROFILE_WEIGHT = 0x01;
	/** 用户配置：地区 */
	public final static int USERPROFILE_PLACE = 0x02;
	/** 用户配置：婚姻 */
	public final static int USERPROFILE_MARRY = 0x03;
	/** 用户配置：是否有孩子 */
	public final static int USERPROFILE_CHILD = 0x04;
	/** 用户配置：如果有，多少个孩子 */
	public final static int USERPROFILE_CHILD_NUM = 0x05;
	/** 用户配置：收入 */
	public final static int USERPROFILE_INCOME = 0x06;
	/** 用户配置：是否有房 */
	public final static int USERPROFILE_LIVASTATUS = 0x07;
	/** 用户配置：是否有车 */
	public final static int USERPROFILE_BUYCAR = 0x08;
	/** 用户配置：是否吸烟 */
	public final static int USERPROFILE_SMOKE = 0x09;
	/** 用户配置：是否有饮酒习惯 */
	public final static int USERPROFILE_DRINK = 0x0A;
	/** 用户配置：作息时间 */
	public final static int USERPROFILE_SCHEDULE = 0x0B;
	/** 用户配置：运动 */
	public final static int USERPROFILE_EXERCISE = 0x0C;
	/** 用户配置：是否有孩子 */
	public final static int USERPROFILE_HASCHILD = 0x0D;
	/** 用户配置：是否养宠物 */
	public final static int USERPROFILE_PET = 0x0E;
	/**用户配置：宗教信仰*/
	public final static int USERPROFILE_FAITH = 0x0F;
	/**用户配置：爱好*/
	public final static int USERPROFILE_HOBBY = 0x10;
	/**用户配置：口味*/
	public final static int USERPROFILE_FOODTASTE = 0x11;
	/**用户配置：饮食要求*/
	public final static int USERPROFILE_FOODCRITERIA = 0x12;
	/**用户配置：所从事行业*/
	public final static int USERPROFILE_PROFESSION = 0x13;
	
	
	/** 重要程度：不重要 */
	public final static int IMPORTANCE_NOT = 0x01;
	/** 重要程度：不太重要 */
	public final static int IMPORTANCE_LITTLE = 0x02;
	/** 重要程度：非常重要 */
	public final static int IMPORTANCE_VERY = 0x03;

	/** 用户配置：以当前地址为准 */
	public final static int MATCHCRITERIA_ADDRESS_LOCAL = 0x01;
	/** 用户配置：不同地也可以 */
	public final static int MATCHCRITERIA_ADDRESS_DIFFERENT_PLACE = 0x02;
	/** 用户配置：不限 */
	public final static int MATCHCRITERIA_ADDRESS_NOT_CARE = 0x05;

	/** 推介类型：平台推介 */
	public final static int RECOMMENDTYPE_SYSTEM = 0x01;
	/** 推介类型：介绍人推介 */
	public final static int RECOMMENDTYPE_MATCHMAKER = 0x02;
	
	/** 用户类型：商户 */
	public final static int USER_TYPE_MERCHANT = 0x01;
	
	/** 用户类型：介绍人 */
	public final static int USER_TYPE_MATCHMAKER = 0x02;
	
	/** 用户类型：会员 */
	public final static int USER_TYPE_MEMBER = 0x03;
	
	/** 用户类型：管理人员 */
	public final static int USER_TYPE_ADMINISTRATOR = 0x04;

	/** 用户性别：男 */
	public final static char SEX_MALE = 'm';
	/** 用户性别：女 */
	public final static char SEX_FEMALE = 'f';
	
	/** 是否愿意婚后与父母同住： 2 否 */
	public final static int ISJOIN_NO = 2;
	/** 是否愿意婚后与父母同住： 1 是 */
	public final static int ISJOIN_YES = 1;
	/** 是否愿意婚后与父母同住： 0 考虑中 */
	public final static int ISJOIN_APPLY = 0;	
	
	/** 公开程度：完全公开 */
	public final static int AGENT_PUBLIC_LEVEL_OPEN = 0;
	/** 公开程度：不公开 */
	public final static int AGENT_PUBLIC_LEVEL_PRIVATE = 1;
	
	/**
	 * 可用状态：可用
	 */
	public final static int STATUS_ACTIVATED = 1;
	/**
	 * 可用状态：已删除
	 */
	public final static int STATUS_INACTIVATED = 0;

	/** 匹配者与候选人状态：无关系. */
	public final static int U0_U0 = 1;

	/** 匹配者与候选人状态：平台预选. */
	public final static int U0_VO = 2;

	/** 匹配者与候选人状态：平台匹配. */
	public final static int U0_V1 = 3;
	/** 会员申请类型：注册 */
	public final static int TYPE_SENDTYPE_REGISTER = 1;

	/** 会员申请类型：找回密码 */
	public final static int TYPE_SENDTYPE_PASSWORD = 2;

	/** 
	 * @todo  是否订阅： 1 订阅 */
	public final static int UPDATESUBSCRIBER_YES = 1;

	/** 
	 * @todo  是否订阅： 0 不订阅 */
	public final static int UPDATESUBSCRIBER_NO = 0;

	/** 
	 * @todo  用于前端系统注册：邮箱 */
	public final static int TYPE_REGISTERACCOUNTTYPE_EMAIL = 2;

	/** 
	 * @todo  用于前端系统注册：手机 */
	public final static int TYPE_REGISTERACCOUNTTYPE_PHONE = 1;

	/**
	 * 是否愿意接受或发送 ：1 不发送
	 */
	public final static int OFFLINE_SENDTYPE_UNSEND = 1;

	/**
	 * 是否愿意接受或发送：2 发送
	 */
	public final static int OFFLINE_SENDTYPE_SEND = 2;
	
	/**
	 * IMEI认证情况：成功
	 */
	public final static int CHECKAVAILABLE_YES = 0;
	
	/**
	 * IMEI认证情况：不可用
	 */
	public final static int CHECKAVAILABLE_NO = 1;
	
	/**
	 * 查询类型:0ID
	 */
	public final static int QUERYTYPE_ID = 0;
	
	/**
	 * 查询类型:1登录名
	 */
	public final static int QUERYTYPE_LOGINAME = 1;

	/**
	 * 查询类型:2邮箱
	 */
	public final static int QUERYTYPE_EMAIL = 2;
	
	/**
	 * 查询类型:3昵称
	 */
	public final static int QUERYTYPE_NICKNAME = 3;
	
	/**
	 * 查询类型:4帐号
	 */
	public final static int QUERYTYPE_ACCOUNT = 4;
	
	/**
	 * 查询类型：手机
	 */
	public final static int QUERYTYPE_PHONE = 1;

	/**
	 * 检查可用性类型：帐号
	 */
	public final static int CHECKTYPE_PHONE = 0;
	
	/**
	 * 检查可用性类型：邮箱
	 */
	public final static int CHECKTYPE_EMAIL = 1;
	
	/**
	 * 检查可用性类型：昵称
	 */
	public final static int CHECKTYPE_NICKNAME = 2;
	
	/**
	 * 设置密码的类型：1设置
	 */
	public final static int TYPE_UPDATEPWTYPE_CODE = 1;

	/**
	 * 设置密码的类型：2修改
	 */
	public final static int TYPE_UPDATEPWTYPE_OLDPASSWORD = 2;
	
	/**
	 * 设置密码的类型：3问题
	 */
	public final static int TYPE_UPDATEPWTYPE_QUESTION = 3;


	/** 推介者与被推荐人状态：开启恋次imei. */
	public final static int V0_U0 = 4;

	/** 推介者与被推荐人状态：开启恋次 同意被介绍人请求. */
	public final static int V0_Y_VO = 5;
	/** 推介者与被推荐人状态：开启恋次 不同意被介绍人请求. */
	public final static int V0_N_VO = 6;

	/** 推介者与被推荐人状态：关闭恋次 同一会话段成功被介绍一次. */
	public final static int V0_Y_V1 = 7;
	/**保留*/
	public final static int V0_N_V1 = 8;

	/** 被介绍者与介绍者状态：开启恋次imei. */
	public final static int V1_U0 = 9;
	/** 被介绍者与介绍者状态：开启恋次 同意介绍人请求. */
	public final static int V1_Y_VO = 10;
	/** 被介绍者与介绍者状态：开启恋次 不同意介绍人请求. */
	public final static int V1_N_VO = 11;

	/** 被介绍者与介绍者状态：关闭恋次 同一会话段成功介绍一次. */
	public final static int V1_Y_V1 = 12;
	/**保留*/
	public final static int V1_N_V1 = 13;

	/** 用户是否可搜索： 是 */
	public final static int FIND_SCOPE_ALL = -1;

	/** 用户是否可搜索： 非恋次会员 */
	public final static int FIND_SCOPE_NONE_MEMBER = 1;

	/** 用户是否可搜索： 一般恋次会员 */
	public final static int FIND_SCOPE_COMPANY = 2;

	/** 用户是否可搜索： 资深恋次会员 */
	public final static int FIND_SCOPE_DATING_AGENCY = 3;

	/** 用户是否可搜索： 白金恋次会员 */
	public final static int FIND_SCOPE_AGENCY_VIP = 4;
	
	/**
	 * Scope value 5 continues the FIND_SCOPE sequence after FIND_SCOPE_AGENCY_VIP. The scopes run
	 * from 1 to 9 without repeats, and FIND_SCOPE_ALL sits apart at -1, so a check for a negative
	 * value isolates it.
	 */
	public final static int FIND_SCOPE_OWN_COMPANY = 5;
	
	/**
	 * Scope value 6. The scopes are consecutive numbers, not bit flags: 6 is also 4 | 2, so OR-ing
	 * two scopes yields a different scope instead of a combination.
	 */
	public final static int FIND_SCOPE_CROSS_COMPANY = 6;
	
	/**
	 * Scope value 7. Any scope added after FIND_SCOPE_OWN_AGENCY_VIP needs the next unused number,
	 * 10, to keep the values unique.
	 */
	public final static int FIND_SCOPE_CROSS_AGENCY = 7;
	
	/**
	 * Scope value 8; like every other scope here it is compared as a single whole number.
	 */
	public final static int FIND_SCOPE_OWN_AGENCY = 8;
	
	/**
	 * Scope value 9 is the highest scope code, so a range check from 1 to 9 covers every
	 * FIND_SCOPE constant except FIND_SCOPE_ALL.
	 */
	public final static int FIND_SCOPE_OWN_AGENCY_VIP = 9;
	
	/** 首次更新：是 */
	public final static int FIRSTUPDATE_YES = 1;
	
	/** 首次更新：否 */
	public final static int FIRSTUPDATE_NO = 0;

	/**
	 * *** 生活消费数据字典*************.
	 * 
	 */
	public static final int SHANGHAI = 1;

	/**
	 * City codes run from 1 to 4 in the order SHANGHAI, CHONGQING, TIANJIN, BEIJING, and 0 belongs
	 * to no city. These numbers overlap other groups here; for example, SHANGHAI and ROLE_M0 are
	 * both 1.
	 */
	public static final int CHONGQING = 2;

	/**
	 * Value 3. The city codes are assigned by hand, so adding a city means choosing the next
	 * unused number, 5.
	 */
	public static final int TIANJIN = 3;

	/**
	 * BEIJING, at 4, is the highest city code.
	 */
	public static final int BEIJING = 4;

 
	/** 恋次赞或踩*/
	public final static int PRAISE_YES = 1;
	
	/**
	 * A negative mark is 2, not -1, so summing these codes does not give a net score; PRAISE_YES
	 * and PRAISE_NO have to be counted separately.
	 */
	public final static int PRAISE_NO = 2;
	
	/**
	 * 0 marks neither praise nor tread. In Java it is also the default value of an unassigned int
	 * field or array element, so an untouched int reads as PRAISE_EMPTY.
	 */
	public final static int PRAISE_EMPTY = 0;
	
	/** 恋次互动状态*/
	/**申请*/
	public final static int INTERACTIVESTATUS_APPLY = 1;
	/**接受*/
	public final static int INTERACTIVESTATUS_YES = 2;
	/**没接受*/
	public final static int INTERACTIVESTATUS_NO = 3;
	/**未同意*/
	public final static int INTERACTIVESTATUS_UNAGREEMENT = 2;
	/**同意*/
	public final static int INTERACTIVESTATUS_AGREEMENT = 1;
	/**删除*/
	public final static int INTERACTIVESTATUS_REMOVE = 3;
	
	/***********************查询互动请求********************************* */
	
	/**会员申请*/
	public final static int QUERYINTERACTIVETYPE_MEMBER_APPLY = 1;
	
	/**会员接收*/
	public final static int QUERYINTERACTIVETYPE_MEMBER_RECEIVE = 2;
	
	/**恋次申请*/
	public final static int QUERYINTERACTIVETYPE_MATCHMAKER_APPLY = 3;
	
	/**恋次接收*/
	public final static int QUERYINTERACTIVETYPE_MATCHMAKER_RECEIVE = 4;
	
	/***********************互动步骤*******/
	
	/**会员发送*/
	public static final int INTERACTIVESTEP_MEMBER_LAUNCH = 1;
	
	/**会员接收*/
	public static final int INTERACTIVESTEP_MEMBER_RECEIVE = 2;
	
	/**恋次发送*/
	public static final int INTERACTIVESTEP_MATCHMAKER_LAUNCH = 3;
	
	/**恋次接收*/
	public static final int INTERACTIVESTEP_MATCHMAKER_RECEIVE = 4;
	
	/********************************新用户申请类型*************************************/
	
	public static final int NEW_MEMBER_APPLICATION_STATUS_UNHANDLED = 0;
	
	/**
	 * Passed and rejected are both nonzero, so among these three codes any value other than 0
	 * means the application has been handled.
	 */
	public static final int NEW_MEMBER_APPLICATION_STATUS_HANDLED_AND_PASSED = 1;
	
	/**
	 * Rejected is 2; values above 2 match no application status defined here.
	 */
	public static final int NEW_MEMBER_APPLICATION_STATUS_HANDLED_AND_REJECTED = 2;
}
