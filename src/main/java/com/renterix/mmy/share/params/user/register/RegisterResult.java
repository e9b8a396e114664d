/*
 * Register reply that carries only the fields inherited from BaseResult.
 */
package com.renterix.mmy.share.params.user.register;

import com.renterix.mmy.share.params.base.BaseResult;

public class RegisterResult extends BaseResult {
	
}
