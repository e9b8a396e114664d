/*
 * Defines three separate int code sets for questions: type (system, custom, user), mode (radio,
 * checkbox, custom) and ask type (launch, answer). Each set starts at 1, so the same numbers recur
 * across sets.
 */
package com.renterix.mmy.share.constants;

public interface QuestionExplanationConstants {

	/** 问题类型：系统 */
	public final static int QUESTIONTYPE_SYSTEM = 1;
	
	/** 问题类型：用户自定义 */
	public final static int QUESTIONTYPE_CUSTOM = 2;
	
	/** 问题类型：用户 */
	public final static int QUESTIONTYPE_USER = 3;
	
	/** 问题模式：单选 */
	public final static int QUESTIONMODE_RADIO = 1;
	
	/** 问题模式：多选 */
	public final static int QUESTIONMODE_CHECKBOX = 2;
	
	/** 问题模式：自定义 */
	public final static int QUESTIONMODE_CUSTOM = 3;
	

	/** 问题提问类型：发起问题 */
	public final static int QUESTIONASKTYPE_LAUNCH = 1;
	
	/** 问题提问类型：回答问题 */
	public final static int QUESTIONASKTYPE_ANSWER = 2;
}
