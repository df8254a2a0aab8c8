package com.ellaren.core.utils;

import cn.hutool.core.img.ImgUtil;
import cn.hutool.core.io.FileUtil;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.OneDimensionalCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.JLabel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 描述：条形码工具类
 * </p>
 */
public final class BarCodeUtils {

    private static final Logger log = LoggerFactory.getLogger(BarCodeUtils.class);

    private final static int WORD_HEIGHT = 20;

    /**
     * Shared hint map passed to every encode call; it is only read after class load, so concurrent
     * encoders see the same settings. The error-correction level applies to QR codes and has no
     * effect on the one-dimensional writers used here.
     */
    private static Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>() {
        private static final long serialVersionUID = 1L;

        {
            put(EncodeHintType.CHARACTER_SET, "utf-8");
            put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Quiet-zone width in modules on each side of the bars; a smaller value risks scanners
            // missing the start pattern.
            put(EncodeHintType.MARGIN, 1);
        }
    };

    /**
     * 传入条形码内容 返回条形码 39码规则
     *
     * @param vaNumber 条形码内容
     * @param width    条形码的宽度
     * @param height   条形码的高度
     * @return {@link BufferedImage} 条形码图片
     */
    public static BufferedImage getBarCode39(String vaNumber, int width, int height) {
        // Returns null when the content cannot be encoded as Code 39, for example lowercase or
        // unsupported characters; callers that pass the result on must expect that.
        return getBarCode(vaNumber, BarcodeFormat.CODE_39, width, height);
    }

    /**
     * 生成带文字的39码条形码并写入文件
     *
     * @param vaNumber   条形码内容
     * @param words      要在条形码下显示的内容
     * @param width      条形码的宽度
     * @param height     条形码的高度
     * @param outputFile 获取条形码图片存放地址，包含文件名称
     */
    public static void getBarCode39(String vaNumber, String words, int width, int height, String outputFile) {
        BufferedImage barCode39 = getBarCode39(vaNumber, width, height);
        // A null barcode from a failed encode reaches insertWords, which throws when words are
        // non-empty because it reads the image size.
        BufferedImage image = insertWords(barCode39, words, width, height);
        try {
            File file = new File(outputFile);
            // The image format comes from the file's extension, so "a.png" writes PNG. An
            // extension ImageIO has no writer for makes write return false without throwing, and
            // no file is written.
            ImageIO.write(image, FileUtil.getSuffix(file), file);
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
    }

    /**
     * 生成带文字的39码条形码，返回base64
     *
     * @param vaNumber 条形码内容
     * @param words    要在条形码下显示的内容
     * @param width    条形码的宽度
     * @param height   条形码的高度
     * @return base64
     */
    public static String getBarCode39Base64(String vaNumber, String words, int width, int height) {
        BufferedImage barCode39 = getBarCode39(vaNumber, width, height);
        BufferedImage bi = insertWords(barCode39, words, width, height);
        // The prefix says jpg while the data is JPEG; JPEG has no alpha, which suits the RGB
        // canvas built by insertWords.
        return "data:image/jpg;base64," + ImgUtil.toBase64(bi, "jpeg");
    }

    /**
     * 生成带文字的128码条形码，返回base64
     *
     * @param vaNumber 条形码内容
     * @param words    要在条形码下显示的内容
     * @param width    条形码的宽度
     * @param height   条形码的高度
     * @return base64
     */
    public static String getBarCode128Base64(String vaNumber, String words, int width, int height) {
        BufferedImage barCode128 = getBarCode128(vaNumber, width, height);
        BufferedImage bi = insertWords(barCode128, words, width, height);
        return "data:image/jpg;base64," + ImgUtil.toBase64(bi, "jpeg");
    }

    /**
     * 使用默认宽高(160x52)生成带文字的39码条形码并写入文件
     *
     * @param vaNumber   条形码内容
     * @param words      要在条形码下显示的内容
     * @param outputFile 获取条形码图片存放地址
     */
    public static void getBarCode39(String vaNumber, String words, String outputFile) {
        // With text, the saved image is 160 wide and 52 + 20 = 72 high, or wider when the barcode
        // or the text measures more than 160 pixels.
        getBarCode39(vaNumber, words, 160, 52, outputFile);
    }

    /**
     * 传入条形码内容 返回条形码 128码规则
     *
     * @param vaNumber 条形码内容
     * @param width    条形码的宽度
     * @param height   条形码的高度
     * @return {@link BufferedImage} 条形码图片
     */
    public static BufferedImage getBarCode128(String vaNumber, int width, int height) {
        return getBarCode(vaNumber, BarcodeFormat.CODE_128, width, height);
    }

    /**
     * 生成带文字的128码条形码并写入文件
     *
     * @param vaNumber   条形码内容
     * @param words      要在条形码下显示的内容
     * @param width      条形码的宽度
     * @param height     条形码的高度
     * @param outputFile 获取条形码图片存放地址，包含文件名称
     * @return {@link BufferedImage} 不带文字的条形码图片
     */
    public static BufferedImage getBarCode128(String vaNumber, String words, int width, int height, String outputFile) {
        BufferedImage barCode128 = getBarCode128(vaNumber, width, height);
        BufferedImage image = insertWords(barCode128, words, width, height);
        try {
            File file = new File(outputFile);
            ImageIO.write(image, FileUtil.getSuffix(file), file);
        } catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        // Returns the plain barcode, not the image written to disk; a write failure is only
        // logged, so the return value does not show whether the file exists.
        return barCode128;
    }

    /**
     * 传入条形码内容 返回条形码
     *
     * @param vaNumber      条形码内容
     * @param barcodeFormat 条形码规则 {@link BarcodeFormat#CODE_39}
     * @param width         条形码的宽度
     * @param height        条形码的高度
     * @return {@link BufferedImage} 条形码图片
     */
    public static BufferedImage getBarCode(String vaNumber, BarcodeFormat barcodeFormat, int width, int height) {
        // Any format other than CODE_39 or CODE_128 leaves writer null, and the encode line then
        // throws NullPointerException, not WriterException.
        OneDimensionalCodeWriter writer = null;
        switch (barcodeFormat) {
            case CODE_39:
                writer = new Code39Writer();
                break;
            case CODE_128:
                writer = new Code128Writer();
                break;
            default:
                break;
        }

        try {
            // The width and height are minimums; the writer may return a wider matrix when the
            // content needs more modules than width allows.
            BitMatrix bitMatrix = writer.encode(vaNumber, barcodeFormat, width, height, hints);

            // A wider matrix makes image.getWidth() exceed the width argument; insertWords then
            // widens its canvas to the image.
            return MatrixToImageWriter.toBufferedImage(bitMatrix);

        } catch (WriterException e) {
            log.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * 往条形码添加文字
     *
     * @param image  条形码图片
     * @param words  要插入的文字
     * @param width  图片最初的宽度
     * @param height 图片最初的高度
     * @return 添加文字后的图片
     */
    public static BufferedImage insertWords(BufferedImage image, String words, int width, int height) {
        if (ToolUtil.isNotEmpty(words)) {
            // Adds a fixed 20-pixel strip below the barcode for the text; the baseline sits at
            // height + 15, leaving room for descenders of a 16-point font.
            int canvasHeight = height + WORD_HEIGHT;
            // 条形码比给定宽度宽时，画布与居中按条形码图片的宽度
            width = Math.max(width, image.getWidth());
            Font font = new Font("微软雅黑", Font.PLAIN, 16);
            // A JLabel is used only to get FontMetrics without a Graphics; this needs AWT
            // available and fails under a headless setup without fonts.
            FontMetrics fm = new JLabel().getFontMetrics(font);
            // 文字长度
            int strWidth = fm.stringWidth(words);
            int canvasWidth = width;
            int barCodeWidthX = 0;
            // 文字居中
            int wordStartX = (width - strWidth) / 2;
            // 文字比条形码宽时，画布按文字宽度扩展，条形码居中
            if (strWidth > width) {
                canvasWidth = strWidth;
                barCodeWidthX = (strWidth - width) / 2;
                wordStartX = 0;
            }
            BufferedImage outImage = new BufferedImage(canvasWidth, canvasHeight, BufferedImage.TYPE_INT_RGB);
            Graphics2D g2d = outImage.createGraphics();
            setGraphics2D(g2d);
            // The white fill must come before drawing, because a new TYPE_INT_RGB image starts
            // black.
            setColorWhite(g2d, canvasWidth, canvasHeight);
            g2d.drawImage(image, barCodeWidthX, 0, image.getWidth(), image.getHeight(), null);
            // 设置字体
            g2d.setColor(Color.BLACK);
            g2d.setFont(font);
            // 画文字
            g2d.drawString(words, wordStartX, height + 15);
            g2d.dispose();
            outImage.flush();
            return outImage;
        }
        // Empty or null words return the input image as is, with no extra strip.
        return image;
    }

    private static void setGraphics2D(Graphics2D g2d) {
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_DEFAULT);
        Stroke s = new BasicStroke(1f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER);
        g2d.setStroke(s);
    }

    private static void setColorWhite(Graphics2D g2d, int width, int height) {
        g2d.setColor(Color.WHITE);
        g2d.fillRect(0, 0, width, height);
        g2d.setColor(Color.BLACK);
    }

    private BarCodeUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
