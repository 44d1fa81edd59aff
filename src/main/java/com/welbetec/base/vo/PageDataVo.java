package com.welbetec.base.vo;

import java.util.List;

import lombok.Data;

/**
 * 分页数据: one page of records with its page number, page size and the total row count.
 */
@Data
public class PageDataVo<T> {
    private List<T> records;
    private long pageNumber;
    private long pageSize;
    private long total;
}
