/*
 * Result of the count query, holding two independent counts. Both are primitive ints that read 0
 * when never set, so a real zero cannot be told apart from an unset value.
 */
package com.renterix.mmy.share.params.question.queryQuestionAskNum;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 查询题目提问回答数量
 */
public class QueryQuestionAskNumResult extends BaseResult {

    /**
     * 题目--向我提问数量
     */
    private int askMeCount;
    /**
     * 用户--被提问数量
     */
    private int questionMeCount;

    public int getAskMeCount() {
        return askMeCount;
    }

    /**
     * Stores the value as given; negative counts are not rejected.
     */
    public void setAskMeCount(int askMeCount) {
        this.askMeCount = askMeCount;
    }

    public int getQuestionMeCount() {
        return questionMeCount;
    }

    public void setQuestionMeCount(int questionMeCount) {
        this.questionMeCount = questionMeCount;
    }
}
