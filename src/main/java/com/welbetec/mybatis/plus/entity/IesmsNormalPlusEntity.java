/*
 * Base entity with MyBatis-Plus mapping: a generated id, fields filled automatically on insert or
 * on update, and an optimistic-lock version. Lombok adds chained setters and a builder that
 * subclasses extend.
 */
package com.welbetec.mybatis.plus.entity;

import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.Version;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;
import lombok.experimental.SuperBuilder;

/**
 * 普通基础实体
 */
@Data
@Accessors(chain = true)
@SuperBuilder
@NoArgsConstructor
@AllArgsConstructor
public class IesmsNormalPlusEntity implements Serializable {
    private static final long serialVersionUID = -7127901147455253417L;
    /**
     * MyBatis-Plus assigns a Long id on insert when none is set; the id is written to JSON as a
     * string so JavaScript clients do not lose precision above 2^53.
     */
    @TableId(type = IdType.ASSIGN_ID)
    @JsonSerialize(using = ToStringSerializer.class)
    protected Long id;
    /**
     * INSERT fill fields get their values from the registered meta object handler, and only when a
     * row is inserted.
     */
    @TableField(fill = FieldFill.INSERT)
    protected Integer sortSn;
    @TableField(fill = FieldFill.INSERT)
    private Boolean isValid;
    /**
     * 创建
     */
    @TableField(fill = FieldFill.INSERT)
    protected String creator;
    @TableField(fill = FieldFill.INSERT)
    protected Long gmtCreate;
    /**
     * 更新
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    protected String modifier;
    /**
     * INSERT_UPDATE means the modifier fields are filled on insert and filled again on every
     * update.
     */
    @TableField(fill = FieldFill.INSERT_UPDATE)
    protected Long gmtModified;
    /**
     * 删除
     */
    @TableField(fill = FieldFill.INSERT)
    protected String invalider;
    /**
     * The invalidation fields are filled on insert, not when a row is invalidated.
     */
    @TableField(fill = FieldFill.INSERT)
    protected Long gmtInvalid;
    /**
     * 版本
     * The optimistic lock interceptor uses the version field: an update matches on the old version
     * and sets it one higher, so a stale entity updates no rows.
     */
    @TableField(fill = FieldFill.INSERT)
    @Version
    protected Integer version;
}
