package com.bm.lib.common.android.data.entity;

import java.io.Serializable;

/**
 * 分页参数: page number (from 1) and page size, sent with every paged request.
 */
public class Page implements Serializable {
    public int page;
    public int pageSize;

    public Page() {
    }

    public Page(int page, int pageSize) {
        this.page = page;
        this.pageSize = pageSize;
    }
}
