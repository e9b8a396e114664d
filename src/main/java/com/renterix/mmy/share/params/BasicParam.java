package com.renterix.mmy.share.params;

import com.renterix.mmy.share.params.base.BaseRequest;

/**
 * agentId is protected so subclasses can read it directly. It stays null until set.
 */
public class BasicParam extends BaseRequest {

    /**
     * Changing this value stops previously serialized instances from deserializing into this
     * class.
     */
    private static final long serialVersionUID = -3142390049052393512L;

    /**
     * 代理人Id
     */
    protected Long agentId;

    /**
     * @return the agentId
     */
    public Long getAgentId() {
        return agentId;
    }

    /**
     * @param agentId
     *            the agentId to set
     */
    public void setAgentId(Long agentId) {
        this.agentId = agentId;
    }

}
