/*
 * Response holder that extends BaseResult with a list of CollagePraiseVo entries.
 */
package com.renterix.mmy.share.params.collage.collagePraiseList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollagePraiseVo;

import java.util.List;

public class CollagePraiseListResult extends BaseResult {
    private List<CollagePraiseVo> collagePraiseVos;

    public List<CollagePraiseVo> getCollagePraiseVos() {
        return collagePraiseVos;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter; null clears it.
     */
    public void setCollagePraiseVos(List<CollagePraiseVo> collagePraiseVos) {
        this.collagePraiseVos = collagePraiseVos;
    }
}
