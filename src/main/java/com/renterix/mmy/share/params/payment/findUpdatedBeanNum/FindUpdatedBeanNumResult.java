/*
 * Result of a query for the current golden bean count, kept as a primitive int that reads 0 if
 * never set.
 */
package com.renterix.mmy.share.params.payment.findUpdatedBeanNum;

import com.renterix.mmy.share.params.base.BaseResult;

public class FindUpdatedBeanNumResult extends BaseResult {
    /**
     * 金豆数量
     */
    private int goldenBeanNum;

    public int getGoldenBeanNum() {
        return goldenBeanNum;
    }

    public void setGoldenBeanNum(int goldenBeanNum) {
        this.goldenBeanNum = goldenBeanNum;
    }
}
