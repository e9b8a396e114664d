/*
 * Result of adding an ask, returning the created record as a QuestionAskVo that stays null until
 * setQuestionAskVo is called.
 */
package com.renterix.mmy.share.params.question.addQuestionAsk;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.QuestionAskVo;

/**
 * 添加提问
 */
public class AddQuestionAskResult extends BaseResult {
    /**
     * 添加的提问
     */
    private QuestionAskVo questionAskVo;

    public QuestionAskVo getQuestionAskVo() {
        return questionAskVo;
    }

    public void setQuestionAskVo(QuestionAskVo questionAskVo) {
        this.questionAskVo = questionAskVo;
    }
}
