/*
 * Request base for paged downloads: on top of the operation type from BaseRequest, it carries who
 * issues the request (1 unless set), a size cap and the id of the last item already fetched.
 */
package com.renterix.mmy.share.params.base;

/**
 * 离线下载基础模型 {@code BaseOffline}
 */
public class BaseOffline extends BaseRequest {

    /**
     * 请求操作方, 默认 1
     */
    private int requestType = 1;

    /**
     * 数据量最大数量
     */
    private int totalSize;

    /**
     * 最后一条的Id
     */
    private long lastId;

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Reads 0 when never set, since the field is a primitive long.
     */
    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

}
