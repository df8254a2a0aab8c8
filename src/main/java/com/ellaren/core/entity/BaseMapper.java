/*
 * Generic data-access contract for serializable entities: paged and counted queries share one
 * condition map, alongside delete by id and selective insert and update.
 */
package com.ellaren.core.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public interface BaseMapper<T extends Serializable> {

    /**
     * 条件查询，按分页查询
     */
    List<T> selectByPaging(Map<String, Object> conditions);

    /**
     * 按条件查询，获取总量
     */
    int selectByCount(Map<String, Object> conditions);

    /**
     * 根据id删除
     */
    int delete(Long id);

    /**
     * 新增实体非空字段
     */
    int insertSelective(T t);

    /**
     * 修改实体非空字段
     */
    int updateByPrimaryKeySelective(T t);

}
