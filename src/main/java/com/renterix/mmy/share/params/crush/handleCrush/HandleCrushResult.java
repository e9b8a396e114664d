/*
 * A result, extending BaseResult, carrying the crush object after handling and a bean count,
 * matching the create result's shape.
 */
package com.renterix.mmy.share.params.crush.handleCrush;

import com.renterix.mmy.share.constants.CrushVo;
import com.renterix.mmy.share.params.base.BaseResult;

/**
 * 处理打招呼结果
 */
public class HandleCrushResult extends BaseResult {
    private CrushVo crushVo;
    /**
     * A primitive that reads as 0 until set.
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
