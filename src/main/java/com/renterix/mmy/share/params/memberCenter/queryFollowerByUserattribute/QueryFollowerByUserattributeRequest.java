/*
 * An empty request type that adds no fields to BaseRequest.
 */
package com.renterix.mmy.share.params.memberCenter.queryFollowerByUserattribute;

import com.renterix.mmy.share.params.base.BaseRequest;

public class QueryFollowerByUserattributeRequest extends BaseRequest {
}
