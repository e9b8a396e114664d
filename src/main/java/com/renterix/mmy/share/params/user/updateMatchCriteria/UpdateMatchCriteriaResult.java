/*
 * Reply to a match criteria update, carrying only BaseResult's inherited fields.
 */
package com.renterix.mmy.share.params.user.updateMatchCriteria;

import com.renterix.mmy.share.params.base.BaseResult;

public class UpdateMatchCriteriaResult extends BaseResult {
	
}
