/*
 * Response type that adds no fields of its own to BaseResult.
 */
package com.renterix.mmy.share.params.collage.delCollage;

import com.renterix.mmy.share.params.base.BaseResult;

public class DelCollageResult extends BaseResult {
}
