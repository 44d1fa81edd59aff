/*
 * Test mapper that PoolsTest expects to write only the job database.
 */
package com.xxl.job.admin.dao;

import com.welbetec.mybatis.plus.DemoMapper;

public interface JobDemoMapper extends DemoMapper {
}
