/*
 * Response holder that adds one page of ArticleLikeVO entries to the fields inherited from
 * BaseResult; the setter stores the Pagination reference as given and the getter returns that same
 * reference.
 */
package com.renterix.mmy.module.shared.salon.utils;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;

public class ArticleLikeResult extends BaseResult {

    private static final long serialVersionUID = -8684806152638033644L;

    private Pagination<ArticleLikeVO> articleLikeVOPagination;

    public Pagination<ArticleLikeVO> getArticleLikeVOPagination() {
        return articleLikeVOPagination;
    }

    public void setArticleLikeVOPagination(
            Pagination<ArticleLikeVO> articleLikeVOPagination) {
        this.articleLikeVOPagination = articleLikeVOPagination;
    }

}
