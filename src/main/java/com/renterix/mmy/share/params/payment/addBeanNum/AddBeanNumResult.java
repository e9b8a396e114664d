/*
 * Result of adding beans, holding the golden bean count as a nullable Integer that stays null
 * until set.
 */
package com.renterix.mmy.share.params.payment.addBeanNum;

import com.renterix.mmy.share.params.base.BaseResult;

public class AddBeanNumResult extends BaseResult {

    private Integer goldenBeanNum;

    public Integer getGoldenBeanNum() {
        return goldenBeanNum;
    }

    public void setGoldenBeanNum(Integer goldenBeanNum) {
        this.goldenBeanNum = goldenBeanNum;
    }
}
