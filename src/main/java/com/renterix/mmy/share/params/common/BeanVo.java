/*
 * Serializable value object holding a bean count, a bean type code and a creation time, each set
 * and read through plain accessors.
 */
package com.renterix.mmy.share.params.common;

import java.io.Serializable;
import java.util.Date;

public class BeanVo implements Serializable {
    /**
     * Primitive ints default to 0, so an unset count or type reads the same as an explicit 0.
     */
    private int beanNum;
    private int beanType;
    private Date createTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
    }

    public int getBeanType() {
        return beanType;
    }

    public void setBeanType(int beanType) {
        this.beanType = beanType;
    }
}
