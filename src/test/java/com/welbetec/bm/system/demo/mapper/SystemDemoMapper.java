/*
 * Test mapper that PoolsTest expects to write only the system database.
 */
package com.welbetec.bm.system.demo.mapper;

import com.welbetec.mybatis.plus.DemoMapper;

public interface SystemDemoMapper extends DemoMapper {
}
