/*
 * Empty request type; it sends only what BaseRequest defines.
 */
package com.renterix.mmy.share.params.user.agentList;

import com.renterix.mmy.share.params.base.BaseRequest;

public class AgentListRequest extends BaseRequest {
}
