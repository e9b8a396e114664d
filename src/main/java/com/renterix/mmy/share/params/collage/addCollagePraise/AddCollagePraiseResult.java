/*
 * Response for adding a praise to a collage, carrying one praise view object through a plain
 * get/set pair on the shared result base; the field stays null until it is set.
 */
package com.renterix.mmy.share.params.collage.addCollagePraise;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollagePraiseVo;

/**
 * 添加拼条点赞结果 {@code AddCollagePraiseResult}
 */
public class AddCollagePraiseResult extends BaseResult {

    /**
     * 点赞
     */
    private CollagePraiseVo collagePraiseVo;

    public CollagePraiseVo getCollagePraiseVo() {
        return collagePraiseVo;
    }

    public void setCollagePraiseVo(CollagePraiseVo collagePraiseVo) {
        this.collagePraiseVo = collagePraiseVo;
    }
}
