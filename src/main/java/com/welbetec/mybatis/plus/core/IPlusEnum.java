/*
 * Enums implementing this interface satisfy both the base enum contract and MyBatis-Plus IEnum
 * storage.
 */
package com.welbetec.mybatis.plus.core;

import com.baomidou.mybatisplus.annotation.IEnum;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.welbetec.base.core.IBaseEnum;

import java.io.Serializable;

/**
 * Jackson writes these enums as objects of their properties, not as bare names.
 */
@JsonFormat(shape = JsonFormat.Shape.OBJECT)
public interface IPlusEnum<T extends Serializable> extends IBaseEnum<T>, IEnum<T> {
}
