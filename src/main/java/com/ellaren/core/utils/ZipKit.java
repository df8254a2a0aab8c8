package com.ellaren.core.utils;

import cn.hutool.core.util.ZipUtil;

/**
 * {@link ZipUtil} 是 Hutool 包下面的一些 Zip 压缩工具类
 */

public final class ZipKit extends ZipUtil {
    /**
     * Only the static methods inherited from ZipUtil are meant to be used.
     */
    private ZipKit() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
