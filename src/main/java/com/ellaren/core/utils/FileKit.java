/*
 * Gives hutool's static FileUtil file helpers a project-local name; the class cannot be
 * instantiated.
 */
package com.ellaren.core.utils;

import cn.hutool.core.io.FileUtil;

/**
 * <p>
 * 描述：拓展文件io操作类
 * </p>
 */
public final class FileKit extends FileUtil {


    private FileKit() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
