/*
 * Adds a file-extension helper to hutool's StrUtil by subclassing it, so every StrUtil static can
 * also be called through StrKit.
 */
package com.ellaren.core.utils;

import cn.hutool.core.io.FileUtil;
import cn.hutool.core.util.StrUtil;

/**
 * <p>
 * 描述：字符串工具类，扩展hutool的StrUtil
 * </p>
 */
public final class StrKit extends StrUtil {

    /**
     * 获取文件后缀名，不带点：a.png 返回 png
     */
    public static String getSuffixByFilename(String filename) {
        return FileUtil.extName(filename);
    }

    private StrKit() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
