/*
 * An empty result type that adds nothing to BaseResult's fields.
 */
package com.renterix.mmy.share.params.memberCenter.updateTask;

import com.renterix.mmy.share.params.base.BaseResult;

public class UpdateTaskResult extends BaseResult {

}
