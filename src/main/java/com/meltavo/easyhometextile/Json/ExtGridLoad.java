/*
 * Holds one page of results together with the total number of matching records, for grid-style
 * paging. The two static factories wrap a ready list: one also copies the total count from an
 * ExtGridPost, and the other leaves totalCount null.
 */
package com.meltavo.easyhometextile.Json;

import java.util.Collection;

public class ExtGridLoad {
    private Collection<?> pageData;
    private Long totalCount;

    public Long getTotalCount() {
        return this.totalCount;
    }

    public Collection<?> getPageData() {
        return this.pageData;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageData(Collection<?> pageData) {
        this.pageData = pageData;
    }

    public static ExtGridLoad wrapExtGridLoad(Collection<?> list, ExtGridPost extGridPost) {
        ExtGridLoad extGridLoad = new ExtGridLoad();
        extGridLoad.setTotalCount(extGridPost.getTotalCount());
        extGridLoad.setPageData(list);
        return extGridLoad;
    }

    /**
     * No total count is set here, so getTotalCount returns null for objects made this way.
     */
    public static ExtGridLoad wrapExtGridLoad(Collection<?> list) {
        ExtGridLoad extGridLoad = new ExtGridLoad();
        extGridLoad.setPageData(list);
        return extGridLoad;
    }
}
