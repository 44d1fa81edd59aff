/*
 * Test mapper that PoolsTest expects to write only the itom database.
 */
package com.itom.springbootapps.mapper;

import com.welbetec.mybatis.plus.DemoMapper;

public interface ItomDemoMapper extends DemoMapper {
}
