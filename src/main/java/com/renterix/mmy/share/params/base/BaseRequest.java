/*
 * Serializable root of the request models, holding only an integer operation type with a get/set
 * pair; it reads 0 until set.
 */
package com.renterix.mmy.share.params.base;

import java.io.Serializable;

/**
 * 请求基础模型 {@code BaseRequest}
 */
public class BaseRequest implements Serializable {

    /**
     * 操作类型
     */
    private int operType;

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

}
