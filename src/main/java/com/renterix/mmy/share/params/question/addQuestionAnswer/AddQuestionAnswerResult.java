package com.renterix.mmy.share.params.question.addQuestionAnswer;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 添加题目答案
 */
public class AddQuestionAnswerResult extends BaseResult {
    // -- Ret 0 代表添加成功； 1代表添加失败 2达到最大值不不能进行
}
