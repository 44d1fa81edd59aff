/*
 * Checks BaseEntityWrapper without Spring or a database, through a subclass whose single converts
 * a Demo to its upper-cased name. multi must keep input order, and page must carry over the page
 * numbers and convert the records, whether it is given an IPage or a PageDataVo.
 */
package com.welbetec.mybatis.plus;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.welbetec.base.vo.PageDataVo;
import com.welbetec.mybatis.plus.core.BaseEntityWrapper;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class BaseEntityWrapperTest {

    /**
     * single is the only conversion the test supplies; the multi and page results show that both
     * reach it for each record.
     */
    static class NameWrapper extends BaseEntityWrapper<Demo, String> {
        @Override
        public String single(Demo demo) {
            return demo.getName().toUpperCase();
        }
    }

    final NameWrapper wrapper = new NameWrapper();
    /**
     * The names are deliberately unsorted, so a result in b, a, c order proves that no sorting
     * took place.
     */
    final List<Demo> demos = Arrays.asList(PoolsTest.demo("b"), PoolsTest.demo("a"), PoolsTest.demo("c"));

    @Test
    void multiKeepsOrder() {
        assertEquals(Arrays.asList("B", "A", "C"), wrapper.multi(demos));
    }

    @Test
    void pageFromIPageAndFromPageDataVoKeepsNumbersAndConvertsRecords() {
        // The arguments are current 2, size 3 and total 9, the same numbers the PageDataVo below
        // gets, so both calls must give one identical expected page.
        Page<Demo> source = new Page<>(2, 3, 9);
        source.setRecords(demos);
        PageDataVo<Demo> vo = new PageDataVo<>();
        vo.setRecords(demos);
        vo.setPageNumber(2);
        vo.setPageSize(3);
        vo.setTotal(9);
        // PageDataVo's pageNumber must come out as IPage's current, so 2 goes in and 2 comes out
        // for both sources.
        for (IPage<String> page : Arrays.asList(wrapper.page(source), wrapper.page(vo))) {
            assertEquals(2, page.getCurrent());
            assertEquals(3, page.getSize());
            assertEquals(9, page.getTotal());
            assertEquals(Arrays.asList("B", "A", "C"), page.getRecords());
        }
    }
}
