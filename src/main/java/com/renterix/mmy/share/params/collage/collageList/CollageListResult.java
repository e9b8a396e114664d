/*
 * Response holder that extends BaseResult with a list of CollageVo entries, filled through
 * setCollageVos and read back through getCollageVos.
 */
package com.renterix.mmy.share.params.collage.collageList;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollageVo;

import java.util.List;

public class CollageListResult extends BaseResult {
    private List<CollageVo> collageVos;

    public List<CollageVo> getCollageVos() {
        return collageVos;
    }

    public void setCollageVos(List<CollageVo> collageVos) {
        this.collageVos = collageVos;
    }
}
