/*
 * Response holder adding one page of SalonVO entries to BaseResult; the accessors store and return
 * the Pagination reference unchanged.
 */
package com.renterix.mmy.module.shared.salon.utils;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;

public class SalonResult extends BaseResult {

    private Pagination<SalonVO> salonPagination;

    public Pagination<SalonVO> getSalonPagination() {
        return salonPagination;
    }

    public void setSalonPagination(Pagination<SalonVO> salonPagination) {
        this.salonPagination = salonPagination;
    }

}
