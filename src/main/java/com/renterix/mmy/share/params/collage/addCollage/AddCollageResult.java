/*
 * Response carrying a single collage view object, exposed through a plain get/set pair on the
 * shared result base; the getter may return null.
 */
package com.renterix.mmy.share.params.collage.addCollage;

import com.renterix.mmy.share.params.base.BaseResult;
import com.renterix.mmy.share.params.common.CollageVo;

public class AddCollageResult extends BaseResult {

    /**
     * 拼条
     */
    private CollageVo collageVo;

    public CollageVo getCollageVo() {
        return collageVo;
    }

    public void setCollageVo(CollageVo collageVo) {
        this.collageVo = collageVo;
    }

}
