package com.welbetec.mybatis.plus;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;
import java.util.Map;

/**
 * What every pool's test mapper offers; each pool's XML holds selectRows for its own mapper.
 */
public interface DemoMapper extends BaseMapper<Demo> {
    List<Map<String, Object>> selectRows();
}
