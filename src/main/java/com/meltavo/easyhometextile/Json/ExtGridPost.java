/*
 * Carries a single total count, read through getTotalCount and nothing else.
 */
package com.meltavo.easyhometextile.Json;

/**
 * 分页请求：只有 ExtGridLoad 用到的总条数
 */
public class ExtGridPost {
    private Long totalCount;

    public Long getTotalCount() {
        return totalCount;
    }
}
