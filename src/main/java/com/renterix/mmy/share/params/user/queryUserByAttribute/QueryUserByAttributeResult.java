/*
 * Returns a single UserAccountDetailVo for the queried user, on top of the BaseResult fields; it
 * stays null until set.
 */
package com.renterix.mmy.share.params.user.queryUserByAttribute;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.UserAccountDetailVo;

public class QueryUserByAttributeResult extends BaseResult {
    private UserAccountDetailVo userAccountDetailVo;


    public UserAccountDetailVo getUserAccountDetailVo() {
        return userAccountDetailVo;
    }

    public void setUserAccountDetailVo(UserAccountDetailVo userAccountDetailVo) {
        this.userAccountDetailVo = userAccountDetailVo;
    }
}
