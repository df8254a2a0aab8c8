/*
 * Declares a public class with no members of its own.
 */
package com.ellaren.core.utils;

public class RegularUtil {
}
