/*
 * Reply to a merchant update, carrying only BaseResult's inherited fields.
 */
package com.renterix.mmy.share.params.user.updateMerchanat;

import com.renterix.mmy.share.params.base.BaseResult;

public class UpdateMerchantResult extends BaseResult {
	
}
