/*
 * Declares no fields and leaves the outcome to what BaseResult carries.
 */
package com.renterix.mmy.share.params.question.addQuestion;

import com.renterix.mmy.share.params.base.BaseResult;

public class AddQuestionResult extends BaseResult {
    // 添加题目成功 -- Ret表示
}
