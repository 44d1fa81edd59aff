/*
 * Test mapper that PoolsTest expects to write only the pay database.
 */
package com.welbetec.bm.pay.demo.mapper;

import com.welbetec.mybatis.plus.DemoMapper;

public interface PayDemoMapper extends DemoMapper {
}
