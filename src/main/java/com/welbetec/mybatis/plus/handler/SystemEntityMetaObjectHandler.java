/*
 * Fills default audit values into entities that MyBatis-Plus inserts or updates, tagging them as
 * made by the system. Insert fill gives creator and modifier the same insert tag and both times
 * the current time, and sets sort order 1, valid, blank invalidation with a zero time, and version
 * 1. Update fill refreshes the modifier tag and the modification time.
 */
package com.welbetec.mybatis.plus.handler;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import org.apache.ibatis.reflection.MetaObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemEntityMetaObjectHandler implements MetaObjectHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(SystemEntityMetaObjectHandler.class);

    @Override
    public void insertFill(MetaObject metaObject) {
        if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("start insert fill ....");
        }
        this.strictInsertFill(metaObject, "sortSn", Integer.class, 1);
        this.strictInsertFill(metaObject, "isValid", Boolean.class, true);
        this.strictInsertFill(metaObject, "creator", String.class, "SYSTEM_INSERT");
        this.strictInsertFill(metaObject, "gmtCreate", Long.class, System.currentTimeMillis());
        this.strictInsertFill(metaObject, "modifier", String.class, "SYSTEM_INSERT");
        // Each field calls System.currentTimeMillis() on its own, so gmtCreate and gmtModified can
        // differ by a few milliseconds.
        this.strictInsertFill(metaObject, "gmtModified", Long.class, System.currentTimeMillis());
        this.strictInsertFill(metaObject, "invalider", String.class, "");
        this.strictInsertFill(metaObject, "gmtInvalid", Long.class, 0L);
        this.strictInsertFill(metaObject, "version", Integer.class, 1);
    }

    @Override
    public void updateFill(MetaObject metaObject) {
        if(LOGGER.isDebugEnabled()) {
            LOGGER.debug("start update fill ....");
        }
        // Strict update fill keeps a modifier or gmtModified the caller already set and fills only
        // null fields.
        this.strictUpdateFill(metaObject, "modifier", String.class, "SYSTEM_UPDATE");
        this.strictUpdateFill(metaObject, "gmtModified", Long.class, System.currentTimeMillis());
    }

}
