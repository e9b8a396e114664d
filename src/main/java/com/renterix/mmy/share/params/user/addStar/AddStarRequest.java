/*
 * Sends an image and a sex marker for adding a star entry, on top of the BaseRequest fields.
 */
package com.renterix.mmy.share.params.user.addStar;

import com.renterix.mmy.share.params.base.BaseImage;
import com.renterix.mmy.share.params.base.BaseRequest;

public class AddStarRequest extends BaseRequest {

    private BaseImage baseImage;

    //女神 男神 区分
    private Character sex;

    public BaseImage getBaseImage() {
        return baseImage;
    }

    public void setBaseImage(BaseImage baseImage) {
        this.baseImage = baseImage;
    }

    public Character getSex() {
        return sex;
    }

    public void setSex(Character sex) {
        this.sex = sex;
    }
}
