/*
 * Looks up one user by the attribute that queryType chooses: auamyId, loginName or queryUserId,
 * with myUserId naming the caller.
 */
package com.renterix.mmy.share.params.user.queryUserByAttribute;

import com.renterix.mmy.share.params.base.BaseRequest;

public class QueryUserByAttributeRequest extends BaseRequest {
    //我的用户id
    private Long myUserId;
    //查询用户id
    private Long queryUserId;
    //1根据虚拟auamyId 2 根据loginName 3 根据userId
    private Integer queryType;
    /**
     * Per the queryType comment, loginName is the key when the type is 2.
     */
    private String loginName;

    public Integer getQueryType() {
        return queryType;
    }

    public void setQueryType(Integer queryType) {
        this.queryType = queryType;
    }

    public Long getQueryUserId() {
        return queryUserId;
    }

    public void setQueryUserId(Long queryUserId) {
        this.queryUserId = queryUserId;
    }

    public Long getMyUserId() {
        return myUserId;
    }

    public void setMyUserId(Long myUserId) {
        this.myUserId = myUserId;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }
}
