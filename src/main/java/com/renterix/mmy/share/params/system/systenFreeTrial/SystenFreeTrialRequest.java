/*
 * Empty request type; it sends only what BaseRequest defines.
 */
package com.renterix.mmy.share.params.system.systenFreeTrial;

import com.renterix.mmy.share.params.base.BaseRequest;

public class SystenFreeTrialRequest extends BaseRequest {
}
