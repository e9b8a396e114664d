/*
 * Carries a list query's paging parameters and its results. The page number and page size go in;
 * the total row count, page count and rows come out, along with sort order, a query field and a
 * success flag with message. Setting the total row count recomputes the page count from the raw
 * stored page size, so set the page size first. Offsets use an effective page size that falls back
 * to 20. The Long-taking offset variants also clamp the page number to the last page and store it.
 */
package com.renterix.mmy.share.paging;

import java.util.ArrayList;
import java.util.List;

public class Pagination<T> {
    /**
     * Defaults to "id"; neither copy path transfers it.
     */
    protected String identity = "id";

    protected long id;

    /**
     * One-based page number; values below 1 are treated as the first page when offsets are
     * computed.
     */
    protected int pageNumber = 1;

    protected int totalRowsSize = 0;

    protected int totalPageSize = 0;

    /**
     * Raw page size. A value of 0 or less reads as 20 through the getter, but
     * calculateTotalPageSize uses this raw field.
     */
    protected int pageRowsSize;

    protected List<T> listResult;

    protected boolean success;

    protected String message;

    protected String orderType;

    protected String sortField;

    /**
     * Used only by getFirstResult when pageNumber is 0 or negative.
     */
    protected int firstResult;

    protected String queryField;

    public Pagination() {
        listResult = new ArrayList<T>();
    }

    public Pagination(int pageNumber, int pageRowsSize) {
        listResult = new ArrayList<T>();
        setPageNumber(pageNumber);
        setPageRowsSize(pageRowsSize);
    }

    /**
     * Unlike the other constructors, this leaves listResult null. Page size is read through its
     * getter, so an unset source size arrives as 20, and order type arrives as ASC or DESC.
     * setTotalRowsSize runs after setTotalPageSize and overwrites the copied page count with a
     * recomputed one.
     */
    public Pagination(Pagination pagination) {
        this.setId(pagination.getId());

        this.setPageNumber(pagination.getPageNumber());

        this.setTotalPageSize(pagination.getTotalPageSize());

        this.setPageRowsSize(pagination.getPageRowsSize());

        this.setTotalRowsSize(pagination.getTotalRowsSize());

        this.setOrderType(pagination.getOrderType());

        this.setSortField(pagination.getSortField());

        this.setSuccess(pagination.getSuccess());

        this.setMessage(pagination.getMessage());

        this.setQueryField(pagination.getQueryField());

    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * A size of 0 or less means the default of 20 rows; the stored field keeps its raw value.
     */
    public int getPageRowsSize() {
        if (pageRowsSize <= 0) {
            return 20;
        }
        return pageRowsSize;
    }

    public void setPageRowsSize(int pageRowsSize) {
        this.pageRowsSize = pageRowsSize;
    }

    public int getTotalRowsSize() {
        return totalRowsSize;
    }

    /**
     * The page count is recomputed right away from the page size stored at this moment.
     */
    public void setTotalRowsSize(int totalRowsSize) {
        this.totalRowsSize = totalRowsSize;
        calculateTotalPageSize();
    }

    public List<T> getListResult() {
        return listResult;
    }

    public void setListResult(List<T> listResult) {
        this.listResult = listResult;
    }

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getTotalPageSize() {
        return totalPageSize;
    }

    public void setTotalPageSize(int totalPageSize) {
        this.totalPageSize = totalPageSize;
    }

    /**
     * Divides rows by the raw page size and rounds up: 45 rows at 20 per page gives 2 full pages
     * plus a remainder, so 3. An unset size of 0 yields 0 rather than using the default 20.
     */
    public void calculateTotalPageSize() {
        int totalPage = 0;
        if (pageRowsSize != 0) {
            totalPage = totalRowsSize / pageRowsSize;
            if (totalRowsSize % pageRowsSize > 0) {
                totalPage = totalPage + 1;
            }
        }
        this.totalPageSize = totalPage;
    }

    /**
     * Anything other than a case-insensitive "asc", including null, becomes DESC.
     */
    public String getOrderType() {
        if (orderType != null && orderType.equalsIgnoreCase("asc")) {
            return "ASC";
        }
        return "DESC";
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    /**
     * Zero-based offset of the page's first row: page 3 at 20 rows gives 40. Pages below 1 start
     * at 0.
     */
    public int getPagingStart() {
        return getPageNumber() > 0 ? getPageRowsSize() * (getPageNumber() - 1) : 0;
    }

    /**
     * One past the last row's offset: page 3 at 20 rows gives 60. A page below 1 ends after the
     * first page.
     */
    public int getPagingEnd() {
        return getPageNumber() > 0 ? getPageRowsSize() * (getPageNumber()) : getPageRowsSize();
    }

    /**
     * Pulls the page back to the last page when its start lies at or beyond the total. For 45 rows
     * and page 5 at 20 rows, start 80 is at least 45, so the page becomes 45/20 + 1 = 3. A null or
     * non-positive total resets to page 1.
     */
    private int getMovingPageNumber(Long totalRowLength) {
        int changedPageNumber = getPageNumber();
        int pageStart = getPagingStart();
        if ((totalRowLength != null) && (totalRowLength > 0)) {
            if (totalRowLength.intValue() <= pageStart) {
                changedPageNumber = (totalRowLength.intValue() / getPageRowsSize())
                        + (totalRowLength.intValue() % getPageRowsSize() > 0 ? 1 : 0);
            }
        } else {
            changedPageNumber = 1;
        }
        return changedPageNumber;
    }

    /**
     * Stores the clamped page number, so later calls without a total also see it.
     */
    public int getPagingStart(Long totalRowLength) {
        int changedPageNumber = getMovingPageNumber(totalRowLength);
        setPageNumber(changedPageNumber);
        return changedPageNumber > 0 ? getPageRowsSize() * (changedPageNumber - 1) : 0;
    }

    /**
     * Like getPagingStart(Long), this stores the clamped page before computing the end offset.
     */
    public int getPagingEnd(Long totalRowLength) {
        int changedPageNumber = getMovingPageNumber(totalRowLength);
        setPageNumber(changedPageNumber);
        return getPageNumber() > 0 ? getPageRowsSize() * (changedPageNumber) : getPageRowsSize();
    }

    /**
     * Derived from the page number when it is positive; otherwise the value set through
     * setFirstResult is returned.
     */
    public int getFirstResult() {
        return getPageNumber() > 0 ? (getPageNumber() - 1) * getPageRowsSize() : firstResult;
    }

    public void setFirstResult(int firstResult) {
        this.firstResult = firstResult;
    }

    public String getQueryField() {
        return queryField;
    }

    public void setQueryField(String queryField) {
        this.queryField = queryField;
    }

    /**
     * Performs the same transfer as the copy constructor. This object's listResult and identity
     * stay as they were.
     */
    public void copy(Pagination pagination) {
        this.setId(pagination.getId());

        this.setPageNumber(pagination.getPageNumber());

        this.setTotalPageSize(pagination.getTotalPageSize());

        this.setPageRowsSize(pagination.getPageRowsSize());

        this.setTotalRowsSize(pagination.getTotalRowsSize());

        this.setOrderType(pagination.getOrderType());

        this.setSortField(pagination.getSortField());

        this.setSuccess(pagination.getSuccess());

        this.setMessage(pagination.getMessage());

        this.setQueryField(pagination.getQueryField());

    }
}
