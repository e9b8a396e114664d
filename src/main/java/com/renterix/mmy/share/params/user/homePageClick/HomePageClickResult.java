package com.renterix.mmy.share.params.user.homePageClick;

import com.renterix.mmy.share.params.base.BaseResult;

/**
 * Empty result type; the response carries only what BaseResult defines.
 */
public class HomePageClickResult extends BaseResult {
}
