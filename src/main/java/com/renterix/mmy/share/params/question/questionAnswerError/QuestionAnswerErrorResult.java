/*
 * Result of checking answers, giving the number that did not match as a primitive int that reads 0
 * if never set.
 */
package com.renterix.mmy.share.params.question.questionAnswerError;

import com.renterix.mmy.share.params.base.BaseResult;

public class QuestionAnswerErrorResult extends BaseResult {

    /**
     * 答案未匹配数量（答案错误问题数量）
     */
    private int answerErrorNum;

    public int getAnswerErrorNum() {
        return answerErrorNum;
    }

    public void setAnswerErrorNum(int answerErrorNum) {
        this.answerErrorNum = answerErrorNum;
    }
}
