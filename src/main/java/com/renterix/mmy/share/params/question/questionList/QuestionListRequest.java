/*
 * Asks for a list of questions, capped by maxResultSize and filtered by a numeric question type.
 */
package com.renterix.mmy.share.params.question.questionList;

import com.renterix.mmy.share.params.base.BaseRequest;

public class QuestionListRequest extends BaseRequest {

    //最大答题数量
    private int maxResultSize;
    //问题类型
    private int questionType = 1;

    public int getMaxResultSize() {
        return maxResultSize;
    }

    public void setMaxResultSize(int maxResultSize) {
        this.maxResultSize = maxResultSize;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }
}
