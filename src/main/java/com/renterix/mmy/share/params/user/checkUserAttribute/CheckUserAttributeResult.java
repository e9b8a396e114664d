/*
 * Reports through one boolean whether a user attribute is already set; it defaults to false.
 */
package com.renterix.mmy.share.params.user.checkUserAttribute;

import com.renterix.mmy.share.params.base.BaseResult;

public class CheckUserAttributeResult extends BaseResult {
    //是否已经设置了
    private boolean already;

    public boolean isAlready() {
        return already;
    }

    public void setAlready(boolean already) {
        this.already = already;
    }
}
