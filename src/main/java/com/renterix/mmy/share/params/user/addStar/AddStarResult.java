/*
 * Empty result type; the response carries only what BaseResult defines.
 */
package com.renterix.mmy.share.params.user.addStar;

import com.renterix.mmy.share.params.base.BaseResult;

public class AddStarResult extends BaseResult {
}
