/*
 * Empty result type; the response carries only what BaseResult defines.
 */
package com.renterix.mmy.share.params.question.remindQuestion;

import com.renterix.mmy.share.params.base.BaseResult;

public class RemindQuestionResult extends BaseResult {
}
