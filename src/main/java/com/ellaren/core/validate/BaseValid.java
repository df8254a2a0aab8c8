/*
 * Marker interfaces for query, insert, update and delete checks, used as Bean Validation groups.
 * The private constructor stops the holder class from being instantiated.
 */
package com.ellaren.core.validate;

/**
 * @description 通用验证接口，各种数据校验分组接口
 */
public class BaseValid {

    private BaseValid(){
    }

    /**
     * 查询检测
     */
    public interface QueryValid {}

    /**
     * 插入检测
     */
    public interface InsertValid {}

    /**
     * 更新检测
     */
    public interface UpdateValid {}

    /**
     * 删除检测
     */
    public interface DeleteValid {}
}
