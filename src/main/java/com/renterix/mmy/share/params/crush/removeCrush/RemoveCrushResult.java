package com.renterix.mmy.share.params.crush.removeCrush;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * Adds no fields, so it carries only what BaseResult holds.
 */
public class RemoveCrushResult extends BaseResult {
}
