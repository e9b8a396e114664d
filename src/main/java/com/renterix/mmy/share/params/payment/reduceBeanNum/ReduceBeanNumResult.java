/*
 * Result of removing beans that reports the golden beans left afterward, as a primitive int that
 * reads 0 if never set.
 */
package com.renterix.mmy.share.params.payment.reduceBeanNum;

import com.renterix.mmy.share.params.base.BaseResult;

public class ReduceBeanNumResult extends BaseResult {

    /**
     * 剩余金豆数量
     */
    private int goldenBeanNum;

    public int getGoldenBeanNum() {
        return goldenBeanNum;
    }

    public void setGoldenBeanNum(int goldenBeanNum) {
        this.goldenBeanNum = goldenBeanNum;
    }
}
