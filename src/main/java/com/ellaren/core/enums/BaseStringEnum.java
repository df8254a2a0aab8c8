/*
 * Contract for enums whose code, like their value, is a string.
 */
package com.ellaren.core.enums;

public interface BaseStringEnum {

    String getCode();

    String getValue();
}
