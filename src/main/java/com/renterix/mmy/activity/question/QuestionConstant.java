package com.renterix.mmy.activity.question;

public class QuestionConstant {
	public static final int QUESTION_TYPE_SENDERLIST = 1;
	public static final int QUESTION_TYPE_RECIVERLIST = 2;

	public static boolean QUESTION_IS_NOTIFY = true;

	public static final String QUESTIONASKVO = "questionAskVo";
}
