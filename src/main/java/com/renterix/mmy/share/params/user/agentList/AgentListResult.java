/*
 * Returns a list of AgentVo entries alongside the BaseResult fields; the list is held by
 * reference, not copied.
 */
package com.renterix.mmy.share.params.user.agentList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.AgentVo;

import java.util.List;

public class AgentListResult extends BaseResult {
    private List<AgentVo> agentVos;

    public List<AgentVo> getAgentVos() {
        return agentVos;
    }

    public void setAgentVos(List<AgentVo> agentVos) {
        this.agentVos = agentVos;
    }
}
