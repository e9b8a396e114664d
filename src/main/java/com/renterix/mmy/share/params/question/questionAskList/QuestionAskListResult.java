/*
 * Returns a list of QuestionAskVo records together with a count of wrongly answered questions, on
 * top of whatever BaseResult holds.
 */
package com.renterix.mmy.share.params.question.questionAskList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.QuestionAskVo;

import java.util.List;

public class QuestionAskListResult extends BaseResult {
    //答错的题目数量
    private int answerErrorNum;

    public int getAnswerErrorNum() {
        return answerErrorNum;
    }

    public void setAnswerErrorNum(int answerErrorNum) {
        this.answerErrorNum = answerErrorNum;
    }

    /**
     * The list is stored and returned as the same reference, with no copy, and is null until set.
     */
    private List<QuestionAskVo> questionAskVos;

    public List<QuestionAskVo> getQuestionAskVos() {
        return questionAskVos;
    }

    public void setQuestionAskVos(List<QuestionAskVo> questionAskVos) {
        this.questionAskVos = questionAskVos;
    }
}
