/*
 * Converts entities to view objects: subclasses define the conversion for a single item, and the
 * list and page methods reuse it.
 */
package com.welbetec.mybatis.plus.core;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.welbetec.base.vo.PageDataVo;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 用于entity与vo包装返回的对象
 */
public abstract class BaseEntityWrapper<E, V> {
    public abstract V single(E e);

    /**
     * The result keeps the iteration order of the input, and a null collection throws
     * NullPointerException.
     */
    public List<V> multi(Collection<E> es) {
        return es.stream().map(this::single).collect(Collectors.toList());
    }

    public IPage<V> page(IPage<E> pages) {
        List<V> records = this.multi(pages.getRecords());
        // A source page with current 2, size 10 and total 35 gives a view page with 2, 10 and 35.
        IPage<V> pageVo = new Page<>(pages.getCurrent(), pages.getSize(), pages.getTotal());
        pageVo.setRecords(records);
        return pageVo;
    }

    public IPage<V> page(PageDataVo<E> pages) {
        List<V> records = this.multi(pages.getRecords());
        // The page number and page size of PageDataVo become current and size.
        IPage<V> pageVo = new Page<>(pages.getPageNumber(), pages.getPageSize(), pages.getTotal());
        pageVo.setRecords(records);
        return pageVo;
    }
}
