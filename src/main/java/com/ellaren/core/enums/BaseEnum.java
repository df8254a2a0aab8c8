/*
 * Contract for enums that expose an integer code and a string value.
 */
package com.ellaren.core.enums;

/**
 * 所有Enum值都要实现的接口
 */
public interface BaseEnum {

    String getValue();

    int getCode();

}
