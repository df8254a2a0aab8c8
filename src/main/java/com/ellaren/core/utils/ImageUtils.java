/*
 * Image helpers built on AWT, ImageIO, Hutool and SimpleImageTool. They draw a scaled icon
 * watermark onto an image file in place, create a 1x1 image of a given type, resize an input
 * stream into a file and encode an image as a base64 data URL. Failures are logged. The resize and
 * encode methods return false or null instead of throwing. WatermarkPositionEnum selects where the
 * watermark goes, and its valueOfStr maps a text back to a constant.
 */
package com.ellaren.core.utils;

import clive.hua.app.simpleImageTool.SimpleImageTool;

import cn.hutool.core.codec.Base64;
import cn.hutool.core.img.ColorUtil;
import cn.hutool.core.io.IoUtil;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/***
 *  图片工具类
 */
public final class ImageUtils {


	private static final Logger log = LoggerFactory.getLogger(ImageUtils.class);

	/**
	 * 给图片添加水印
	 *
	 * @param srcImgPath           原图/压缩后新图的存储路径
	 * @param iconPath             图标水印路径
	 * @param alpha                透明度
	 * @param zoom                 图标所占原始图片比例
	 * @param watermarkPositionEnm 图标所在背景图的位置
	 */
	public static void compressPictures(String srcImgPath, String iconPath, Integer alpha, Double zoom, WatermarkPositionEnum watermarkPositionEnm) {
		try {
			// The file suffix sets both the pixel type (ARGB only for png, which keeps
			// transparency) and the ImageIO format used to overwrite the source file.
			String extension = StrKit.getSuffixByFilename(srcImgPath);
			// 1、原始图片
			Image srcImg = ImageIO.read(new File(srcImgPath));
			// 2、原始图片宽度
			int srcImgWidth = srcImg.getWidth(null);
			// 3、原始图片高度
			int srcImgHeight = srcImg.getHeight(null);

			// 5、空的BufferedImage
			BufferedImage bf = new BufferedImage(srcImgWidth, srcImgHeight, "png".equals(extension) ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
			// 6、BufferedImage生成画笔
			Graphics2D g = bf.createGraphics();

			// 7、画缩放后的图片
			g.drawImage(srcImg.getScaledInstance(srcImgWidth, srcImgHeight, Image.SCALE_SMOOTH), 0, 0, null);

			ImageIcon imgIcon = new ImageIcon(iconPath);
			Image img = imgIcon.getImage();
			// A null alpha, or one of 100 or more, leaves the default opaque composite in place.
			if (ToolUtil.isNotEmpty(alpha) && alpha < 100) {
				float a = 0f;
				if (alpha <= 0) {
					// AlphaComposite accepts 0 to 1 only; a faint 0.1 stands for any alpha at or below 0.
					a = 0.1F;
				} else {
					// The percentage maps to alpha / 100, so 50 gives 0.5.
					a = ArithUtils.div(alpha, 100).floatValue();
				}
				g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_ATOP, a));
			}
			int imgWidth = img.getWidth(null);
			int imgHeight = img.getHeight(null);
			// The mark is zoom times the source width, or 0.4 when zoom is null, and keeps the
			// icon's aspect ratio. For example, a 1000px-wide source with a 200x100 icon gives a
			// 400x200 mark.
			double imarkWidthD = srcImgWidth * ToolUtil.defaultIfNull(zoom, 0.4);
			double imarkHeightD = imarkWidthD * ((double) imgHeight / imgWidth);
			int imarkWidth = (int) imarkWidthD;
			int imarkHeight = (int) imarkHeightD;

			int xx = 0;
			int yy = 0;
			WatermarkPositionEnum watermarkPositionEnum = ToolUtil.defaultIfNull(watermarkPositionEnm, WatermarkPositionEnum.CENTER);
			// xx and yy are the top-left corner of the mark. The centered cases split the free
			// space in half, so (1000 - 400) / 2 gives 300.
			switch (watermarkPositionEnum) {
				case TOP_LEFT:
					xx = 0;
					yy = 0;
					break;
				case TOP_RIGHT:
					xx = srcImgWidth - imarkWidth;
					yy = 0;
					break;
				case TOP_CENTER:
					xx = (srcImgWidth - imarkWidth) / 2;
					yy = 0;
					break;
				case CENTER:
					xx = (srcImgWidth - imarkWidth) / 2;
					yy = (srcImgHeight - imarkHeight) / 2;
					break;
				case CENTER_LEFT:
					xx = 0;
					yy = (srcImgHeight - imarkHeight) / 2;
					break;
				case CENTER_RIGHT:
					xx = srcImgWidth - imarkWidth;
					yy = (srcImgHeight - imarkHeight) / 2;
					break;
				case BOTTOM_LEFT:
					xx = 0;
					yy = srcImgHeight - imarkHeight;
					break;
				case BOTTOM_CENTER:
					xx = (srcImgWidth - imarkWidth) / 2;
					yy = srcImgHeight - imarkHeight;
					break;
				case BOTTOM_RIGHT:
					xx = srcImgWidth - imarkWidth;
					yy = srcImgHeight - imarkHeight;
					break;
				default:
					xx = srcImgWidth - imarkWidth;
					yy = srcImgHeight - imarkHeight;
					break;
			}

			g.drawImage(img, xx, yy, imarkWidth, imarkHeight, null);
			g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER));
			g.dispose();
			// 10、生成图片
			ImageIO.write(bf, extension, new File(srcImgPath));
		} catch (IOException e) {
			// Failures while reading, drawing or writing are only logged, and the caller gets no
			// signal.
			log.error(e.getMessage(), e);
		}
	}

	/**
	 * 获得透明的BufferedImage对象
	 *
	 * @return
	 */
	public static BufferedImage lucencyImg() {
		// Uses TYPE_INT_ARGB, whose new pixel is all zero and therefore fully transparent.
		return lucencyImg(BufferedImage.TYPE_INT_ARGB);
	}

	/**
	 * 获得透明的BufferedImage对象
	 *
	 * @param imageType  – int 图片类型
	 * @return
	 */
	public static BufferedImage lucencyImg(int imageType) {
		// 1、获得指定 透明 大小 的BufferedImage对象
		BufferedImage bufferedImage = new BufferedImage(1, 1, imageType);
		Graphics2D graphics = bufferedImage.createGraphics();
		graphics.getDeviceConfiguration().createCompatibleImage(1, 1);
		graphics.dispose();
		bufferedImage.createGraphics().dispose();
		return bufferedImage;
	}

	/***
	 *  图片缩放
	 * @param oldIo         图片流 new FileInputStream(old)
	 * @param newFile       保存路径
	 * @param w             宽
	 * @param h             高
	 * @param bgColor       背景颜色
	 * @return
	 */
	public static boolean zipWidthHeightImageFile(InputStream oldIo, String newFile, int w, int h , String bgColor) {
		try {
			SimpleImageTool simpleImageTool = SimpleImageTool.of(oldIo);
			// When both sizes are given, the output is w by h, and bgColor, a hex string, is
			// applied only in this case. When only one size is given, that side alone is set. When
			// neither is given, no size is applied.
			if (w > 0 && h > 0) {
				simpleImageTool.size(w, h);
				if(ToolUtil.isNotEmpty(bgColor)){
					simpleImageTool.bgcolor(ColorUtil.hexToColor(bgColor));
				}
			} else if (w > 0) {
				simpleImageTool.width(w);
			} else if (h > 0) {
				simpleImageTool.height(h);
			}
			simpleImageTool.toFile(new File(newFile));
			return true;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
			return false;
		} finally {
			// The stream is closed here in every case, so the caller must not reuse it.
			IoUtil.close(oldIo);
		}
	}

	/***
	 *  将BufferedImage 转为 BASE64 格式
	 * @param im            bufferedImage 对象
	 * @param formatName    文件格式
	 * @return
	 */
	public static String base64ToImg(RenderedImage im, String formatName){
		// Returns a data URL such as data:image/png;base64,..., with any CRLF line breaks stripped
		// out. It returns null if writing fails.
		try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
			ImageIO.write(im, formatName, outputStream);
			String base64 = Base64.encode(outputStream.toByteArray());
			return "data:image/"+formatName+";base64,"+base64.replaceAll("\r\n", "");
		} catch (IOException e) {
			log.error(e.getMessage(), e);
			return null;
		}
	}

	public enum WatermarkPositionEnum {
		TOP_LEFT("TOP_LEFT"),TOP_RIGHT("TOP_RIGHT"),TOP_CENTER("TOP_CENTER"),
				CENTER("CENTER"),CENTER_LEFT("CENTER_LEFT"),CENTER_RIGHT("CENTER_RIGHT"),
				BOTTOM_LEFT("BOTTOM_LEFT"),BOTTOM_CENTER("BOTTOM_CENTER"),BOTTOM_RIGHT("BOTTOM_RIGHT");

		private String value;

		WatermarkPositionEnum(String value) {
			this.value = value;
		}
		/**
		 * Matches on the stored value, which equals each constant's name. Unknown or empty text
		 * gives null, which compressPictures treats as CENTER.
		 */
		public static WatermarkPositionEnum valueOfStr(String value){
			if(ToolUtil.isNotEmpty(value)){
				for (WatermarkPositionEnum item : WatermarkPositionEnum.values()) {
					if(item.getValue().equals(value)) return item;
				}
			}
			return null;
		}
		public String getValue() {
			return value;
		}
	}

	private ImageUtils() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
