/*
 * Returns one AgentDetailVo holding agent details, on top of the BaseResult fields; the vo stays
 * null until set.
 */
package com.renterix.mmy.share.params.user.agentDetail;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.AgentDetailVo;

public class AgentDetailResult extends BaseResult {
    //代理详情
    private AgentDetailVo agentDetailVo;

    public AgentDetailVo getAgentDetailVo() {
        return agentDetailVo;
    }

    public void setAgentDetailVo(AgentDetailVo agentDetailVo) {
        this.agentDetailVo = agentDetailVo;
    }
}
