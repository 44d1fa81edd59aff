package com.welbetec.mybatis.plus.service;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Generic CRUD contract over one entity type T. Write methods report success as a boolean. Page
 * methods return the same page type E that was passed in, so a caller keeps its own IPage subtype.
 */
public interface BasePlusService<T> {
	
	Class<T> getEntityClass();
	
	/**
	 * The mapper type M below is inferred at each call site and is not bound to T, so nothing
	 * checks the returned class against the caller's expected type.
	 */
	<M> Class<M> getMapperClass();

	/**
	 * <p>
	 * 插入一条记录（选择字段，策略插入）
	 * </p>
	 *
	 * @param entity
	 *            实体对象
	 * @return boolean
	 */
	boolean save(T entity);

	/**
	 * <p>
	 * 插入（批量）
	 * </p>
	 *
	 * @param entityList
	 *            实体对象集合
	 * @return boolean
	 */
	boolean saveBatch(Collection<T> entityList);

	/**
	 * <p>
	 * 插入（批量）
	 * </p>
	 *
	 * @param entityList
	 *            实体对象集合
	 * @param batchSize
	 *            插入批次数量
	 * @return boolean
	 */
	boolean saveBatch(Collection<T> entityList, int batchSize);

	/**
	 * <p>
	 * 修改插入
	 * </p>
	 *
	 * @param entity
	 *            实体对象
	 * @return boolean
	 */
	boolean saveOrUpdate(T entity);

	/**
	 * <p>
	 * 修改插入
	 * </p>
	 *
	 * @param entity
	 *            实体对象
	 * @param wrapper
	 *            条件查询
	 * @return boolean
	 */
	boolean saveOrUpdate(T entity, Wrapper<T> wrapper);

	/**
	 * <p>
	 * 批量更新插入
	 * </p>
	 *
	 * @param entityList
	 *            实体对象集合
	 * @return boolean
	 */
	boolean saveOrUpdateBatch(Collection<T> entityList);

	/**
	 * <p>
	 * 批量更新插入
	 * </p>
	 *
	 * @param entityList
	 *            实体对象集合
	 * @param batchSize
	 *            更新批次数量
	 * @return boolean
	 */
	boolean saveOrUpdateBatch(Collection<T> entityList, int batchSize);

	/**
	 * <p>
	 * 根据 ID 选择修改
	 * </p>
	 *
	 * @param entity
	 *            实体对象
	 * @return boolean
	 */
	boolean updateById(T entity);

	/**
	 * <p>
	 * 根据ID 批量更新
	 * </p>
	 *
	 * @param entityList
	 *            实体对象集合
	 * @return boolean
	 */
	boolean updateBatchById(Collection<T> entityList);

	/**
	 * <p>
	 * 根据ID 批量更新
	 * </p>
	 *
	 * @param entityList
	 *            实体对象集合
	 * @param batchSize
	 *            更新批次数量
	 * @return boolean
	 */
	boolean updateBatchById(Collection<T> entityList, int batchSize);
	
	/**
     * <p>
     * 根据 wrapper 更新记录
     * </p>
     *
     * @param wrapper
     *            实体对象封装操作类
     * @return boolean
     */
    boolean update(Wrapper<T> wrapper);

    /**
     * <p>
     * 根据 whereWrapper 更新记录
     * </p>
     *
     * @param entity
     *            实体对象
     * @param updateWrapper
     *            实体对象封装操作类
     * @return boolean
     */
    boolean update(T entity, Wrapper<T> updateWrapper);

	/**
	 * <p>
	 * 根据ID 删除
	 * </p>
	 *
	 * @param id
	 *            主键ID
	 * @return boolean
	 */
	boolean removeById(Serializable id);

	/**
	 * <p>
	 * 删除（根据ID 批量删除）
	 * </p>
	 *
	 * @param idList
	 *            主键ID列表
	 * @return boolean
	 */
	boolean removeByIds(Collection<? extends Serializable> idList);
	
	/**
     * <p>
     * 根据 columnMap 条件，删除记录
     * </p>
     *
     * @param columnMap
     *            表字段 map 对象
     * @return boolean
     */
	boolean removeByMap(Map<String, Object> columnMap);

	/**
     * <p>
     * 根据 entity 条件，删除记录
     * </p>
     *
     * @param wrapper
     *            实体包装类 {@link Wrapper}
     * @return boolean
     */
    boolean remove(Wrapper<T> wrapper);

    /**
     * <p>
     * 根据 ID 查询
     * </p>
     *
     * @param id
     *            主键ID
     * @return T
     */
    T getById(Serializable id);

    /**
     * <p>
     * 查询（根据ID 批量查询）
     * </p>
     *
     * @param idList
     *            主键ID列表
     * @return List<T>
     */
    List<T> listByIds(Collection<? extends Serializable> idList);

    /**
     * <p>
     * 查询（根据 columnMap 条件）
     * </p>
     *
     * @param columnMap
     *            表字段 map 对象
     * @return List<T>
     */
    List<T> listByMap(Map<String, Object> columnMap);

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param queryWrapper
     *            实体对象封装操作类
     * @return T
     */
    T getOne(Wrapper<T> queryWrapper);

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param queryWrapper
     *            实体对象封装操作类
     * @param throwEx
     *            有多个 result 是否抛出异常
     * @return T
     */
    T getOne(Wrapper<T> queryWrapper, boolean throwEx);

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param queryWrapper
     *            实体对象封装类 {@link Wrapper}
     * @return Map<String, Object>
     */
    Map<String, Object> getMap(Wrapper<T> queryWrapper);

    /**
     * <p>
     * 根据 Wrapper，查询一条记录
     * </p>
     *
     * @param queryWrapper
     *            实体类 {@link Wrapper}
     * @param mapper
     *            转换函数
     * @return V
     */
    <V> V getObj(Wrapper<T> queryWrapper, Function<? super Object, V> mapper);

    

    /**
     * <p>
     * 查询列表
     * </p>
     *
     * @param queryWrapper
     *            实体对象封装操作类 {@link Wrapper}
     * @return List<T>
     */
    List<T> list(Wrapper<T> queryWrapper);

    

    /**
     * <p>
     * 查询列表
     * </p>
     *
     * @param queryWrapper
     *            实体对象封装操作类 {@link Wrapper}
     * @return List<Map<String, Object>>
     */
    List<Map<String, Object>> listMaps(Wrapper<T> queryWrapper);

    

    /**
     * <p>
     * 查询全部记录
     * </p>
     *
     * @param queryWrapper
     *            实体对象封装操作类 {@link Wrapper}
     * @param mapper
     *            转换函数
     * @return List<V>
     */
    <V> List<V> listObjs(Wrapper<T> queryWrapper, Function<? super Object, V> mapper);
   
	

	/**
	 * <p>
	 * 无条件分页查询
	 * </p>
	 *
	 * @param page
	 *            分页查询条件
	 * @return 包含分页信息对象
	 */
	<E extends IPage<T>> E page(E page);

	/**
	 * <p>
	 * 条件分页查询
	 * </p>
	 *
	 * @param page
	 *            分页查询条件
	 * @param queryWrapper
	 *            实体对象封装类 {@link Wrapper}
	 * @return 包含分页信息对象
	 */
	<E extends IPage<T>> E page(E page, Wrapper<T> queryWrapper);

	

	/**
     * <p>
     * 无条件分页查询
     * </p>
     *
     * @param page
     *            分页查询条件
     * @return 包含分页信息对象
     */
    <E extends IPage<Map<String, Object>>> E pageMaps(E page);

    /**
     * <p>
     * 条件分页查询
     * </p>
     *
     * @param page
     *            分页查询条件
     * @param queryWrapper
     *            实体对象封装操作类 {@link Wrapper}
     * @return 包含分页信息对象
     */
    <E extends IPage<Map<String, Object>>> E pageMaps(E page, Wrapper<T> queryWrapper);

    /**
     * <p>
     * 查询总记录数
     * </p>
     * 
     * @param queryWrapper
     *            实体对象封装操作类
     * @return long
     */
    long count(Wrapper<T> queryWrapper);

}
