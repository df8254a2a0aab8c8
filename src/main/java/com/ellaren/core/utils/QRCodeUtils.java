/*
 * Renders text as a square PNG QR code with size pixels per side through hutool's QrCodeUtil and
 * returns the image as a Base64 string ready for an img src.
 */
package com.ellaren.core.utils;

import cn.hutool.core.img.ImgUtil;
import cn.hutool.extra.qrcode.QrCodeUtil;
import cn.hutool.extra.qrcode.QrConfig;

/**
 * <p>
 * 描述：二维码工具类
 * </p>
 */
public final class QRCodeUtils {

    /**
     * 生成指定大小的二维码，返回 data:image/png;base64, 格式
     */
    public static String base64Qr(String content, int size) {
        return QrCodeUtil.generateAsBase64(content, new QrConfig(size, size), ImgUtil.IMAGE_TYPE_PNG);
    }

    private QRCodeUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
