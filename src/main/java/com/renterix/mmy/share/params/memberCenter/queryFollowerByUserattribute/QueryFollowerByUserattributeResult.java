/*
 * An empty result type that adds no fields to BaseResult.
 */
package com.renterix.mmy.share.params.memberCenter.queryFollowerByUserattribute;

import com.renterix.mmy.share.params.base.BaseResult;

public class QueryFollowerByUserattributeResult extends BaseResult {
}
