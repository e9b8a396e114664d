/*
 * A result, extending BaseResult, returning the created crush object and a bean count.
 */
package com.renterix.mmy.share.params.crush.createCrush;

import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 发送打招呼结果
 */
public class CreateCrushResult extends BaseResult {
    private CrushVo crushVo;

    /**
     * Defaults to 0 when the handler never sets it.
     */
    private int beanNum;

    public CrushVo getCrushVo() {
        return crushVo;
    }

    public void setCrushVo(CrushVo crushVo) {
        this.crushVo = crushVo;
    }

    public int getBeanNum() {
        return beanNum;
    }

    public void setBeanNum(int beanNum) {
        this.beanNum = beanNum;
    }
}
