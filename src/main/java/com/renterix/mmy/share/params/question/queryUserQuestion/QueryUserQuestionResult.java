package com.renterix.mmy.share.params.question.queryUserQuestion;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * Declares no fields of its own beyond what BaseResult provides.
 */
public class QueryUserQuestionResult extends BaseResult {
    // 用户Question ，0 r 1储存于 DataHolder中
}
