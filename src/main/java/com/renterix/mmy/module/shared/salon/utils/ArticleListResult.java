/*
 * Response holder that adds one page of ArticleVO entries to the BaseResult fields; the accessors
 * store and return the Pagination reference unchanged.
 */
package com.renterix.mmy.module.shared.salon.utils;

import com.renterix.mmy.share.paging.Pagination;
import com.renterix.mmy.share.params.base.BaseResult;

public class ArticleListResult extends BaseResult {

    private static final long serialVersionUID = 1602443961863413418L;

    private Pagination<ArticleVO> articlePagination;

    public Pagination<ArticleVO> getArticlePagination() {
        return articlePagination;
    }

    public void setArticlePagination(Pagination<ArticleVO> articlePagination) {
        this.articlePagination = articlePagination;
    }

}
