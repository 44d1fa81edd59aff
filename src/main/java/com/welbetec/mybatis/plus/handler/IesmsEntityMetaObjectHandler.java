/*
 * Fills default audit values into entities that MyBatis-Plus inserts or updates. On insert it sets
 * sort order 1, valid, a fixed creator tag with the current time, blank modifier and invalidation
 * fields with zero times, and version 1. On update it stamps the modifier tag and the current
 * time.
 */
package com.welbetec.mybatis.plus.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IesmsEntityMetaObjectHandler implements MetaObjectHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(IesmsEntityMetaObjectHandler.class);

    @Override
    public void insertFill(MetaObject metaObject) {
        if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("start insert fill ....");
        }
        // Strict fill writes a value only when the entity has this field with the given type and
        // its value is still null, so values the caller set are kept.
        this.strictInsertFill(metaObject, "sortSn", Integer.class, 1);
        this.strictInsertFill(metaObject, "isValid", Boolean.class, true);
        this.strictInsertFill(metaObject, "creator", String.class, "IESMS_INSERT");
        this.strictInsertFill(metaObject, "gmtCreate", Long.class, System.currentTimeMillis());
        this.strictInsertFill(metaObject, "modifier", String.class, "");
        // Empty strings and zero times mean "not yet modified or invalidated"; update fill later
        // replaces the modification pair.
        this.strictInsertFill(metaObject, "gmtModified", Long.class, 0L);
        this.strictInsertFill(metaObject, "invalider", String.class, "");
        this.strictInsertFill(metaObject, "gmtInvalid", Long.class, 0L);
        this.strictInsertFill(metaObject, "version", Integer.class, 1);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("start update fill ....");
        }
        this.strictUpdateFill(metaObject, "modifier", String.class, "IESMS_UPDATE");
        this.strictUpdateFill(metaObject, "gmtModified", Long.class, System.currentTimeMillis());
    }

}
