/*
 * Test mapper that PoolsTest expects to write only the ebike database.
 */
package com.welbetec.dm.ebike.demo.mapper;

import com.welbetec.mybatis.plus.DemoMapper;

public interface EbikeDemoMapper extends DemoMapper {
}
