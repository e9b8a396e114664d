/*
 * Returns the InteractiveVo for an interaction request together with the current user's bean count
 * as a primitive int. The InteractiveVo is null if never set, while beanNum reads as 0.
 */
package com.renterix.mmy.share.params.memberCenter.applyInteractive;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.InteractiveVo;

/**
 * 互动申请的结果的返回
 */
public class ApplyInteractiveResult extends BaseResult {
    /** 互动信息 */
    private InteractiveVo interactiveVo;
    /** 申请之后当前用户的彩豆数 */
    private int beanNum;

    // Some Base Functions
    //
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    public InteractiveVo getInteractiveVo() {
        return interactiveVo;
    }

    public void setInteractiveVo(InteractiveVo interactiveVo) {
        this.interactiveVo = interactiveVo;
    }

    /**
     * A plain int; nothing here keeps it from going negative.
     */
    public int getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
    }
}
