/*
 * Checks the image and PDF helpers end to end: it draws small solid-colour images, runs barcodes,
 * watermarks, resizing, Base64 encoding and PDF rendering on them, and reads the written files
 * back with ImageIO to check sizes and exact pixel colours. Every file lives in the per-test
 * temporary directory. The pixel checks rely on each input being one flat colour, so any changed
 * pixel can be traced to the helper under test.
 */
package com.ellaren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.io.FileUtil;

import com.ellaren.core.utils.BarCodeUtils;
import com.ellaren.core.utils.ImageUtils;
import com.ellaren.core.utils.ImageUtils.WatermarkPositionEnum;
import com.ellaren.core.utils.Pdf2Image;
import com.google.zxing.BarcodeFormat;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ImagePdfTest {

    /**
     * JUnit makes a fresh directory for each test and deletes it afterwards; the PDF test also
     * expects the rendered pages to appear here, next to the PDF.
     */
    @TempDir
    Path dir;

    /**
     * The images are TYPE_INT_RGB, so getRGB on them reports an opaque alpha of 0xFF, which is why
     * the tests compare against values such as 0xFFFF0000.
     */
    private File png(String name, int width, int height, Color color) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        File file = dir.resolve(name).toFile();
        ImageIO.write(image, "png", file);
        return file;
    }

    /**
     * Counts runs of pure black pixels in row y: a run starts where a pixel is black and it is
     * either the first column or its left neighbour is not black. For example, white, black,
     * black, white, black gives 2. The count ignores bar widths, so two images with the same bars
     * but different scale or padding compare equal.
     */
    private static int darkRuns(BufferedImage image, int y) {
        int runs = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            // Masking with 0xFFFFFF drops the alpha byte, so only the colour decides whether a
            // pixel is dark.
            boolean dark = (image.getRGB(x, y) & 0xFFFFFF) == 0;
            runs += dark && (x == 0 || (image.getRGB(x - 1, y) & 0xFFFFFF) != 0) ? 1 : 0;
        }
        return runs;
    }

    private static BufferedImage read(String path) throws Exception {
        return ImageIO.read(new File(path));
    }

    @Test
    void barcodesWithWordsAreTallerAndWritten() throws Exception {
        // Without words the barcode keeps the height asked for. insertWords adds 20 rows for the
        // text, so 52 becomes 72, and with empty words it hands back the very same image.
        BufferedImage plain = BarCodeUtils.getBarCode39("ABC123", 160, 52);
        assertEquals(52, plain.getHeight());
        assertEquals(72, BarCodeUtils.insertWords(plain, "ABC123", 160, 52).getHeight());
        assertSame(plain, BarCodeUtils.insertWords(plain, "", 160, 52));
        assertEquals(40, BarCodeUtils.getBarCode("ABC", BarcodeFormat.CODE_128, 100, 40).getHeight());

        String file39 = dir.resolve("code39.png").toString();
        BarCodeUtils.getBarCode39("ABC123", "ABC123", file39);
        assertEquals(72, read(file39).getHeight());
        String file128 = dir.resolve("code128.png").toString();
        // The returned image is the bare 60-pixel barcode, while the file on disk carries the
        // words and is 80 pixels high.
        assertEquals(60, BarCodeUtils.getBarCode128("abc-128", "abc-128", 200, 60, file128).getHeight());
        assertEquals(80, read(file128).getHeight());
        String fileLong = dir.resolve("long128.png").toString();
        // Sixteen characters of Code 128 may need more than 200 pixels, so the file may be wider
        // than the returned image. It must still carry the same bars, which the dark runs of row
        // 30 check.
        BufferedImage wide = BarCodeUtils.getBarCode128("ABCDEFGHIJKLMNOP", "LONG", 200, 60, fileLong);
        BufferedImage written = read(fileLong);
        assertTrue(written.getWidth() >= wide.getWidth());
        assertEquals(darkRuns(wide, 30), darkRuns(written, 30));

        // Both Base64 helpers label the data as jpg and encode the image with words, so a request
        // for 52 pixels decodes to 72.
        for (String base64 : new String[] {BarCodeUtils.getBarCode39Base64("ABC", "ABC", 160, 52),
                BarCodeUtils.getBarCode128Base64("abc", "abc", 160, 52)}) {
            assertTrue(base64.startsWith("data:image/jpg;base64,"));
            byte[] bytes = java.util.Base64.getDecoder().decode(base64.substring(base64.indexOf(',') + 1));
            assertEquals(72, ImageIO.read(new ByteArrayInputStream(bytes)).getHeight());
        }
    }

    @Test
    void watermarksAreDrawnAtTheirPositionWithTheAlphaGiven() throws Exception {
        String icon = png("icon.png", 50, 50, Color.RED).getPath();
        // Points that must end up pure red, listed in the declaration order of
        // WatermarkPositionEnum; reordering the constants breaks the pairing.
        int[][] centres = {{10, 10}, {90, 10}, {50, 10}, {50, 50}, {10, 50}, {90, 50}, {10, 90}, {50, 90}, {90, 90}};
        WatermarkPositionEnum[] positions = WatermarkPositionEnum.values();
        for (int i = 0; i < positions.length; i++) {
            String src = png("src" + i + ".png", 100, 100, Color.WHITE).getPath();
            // A null alpha gives a fully opaque mark. The 0.2 scales the 50-pixel icon to a fifth
            // of the 100-pixel source, so exactly 20 x 20 = 400 pixels turn red.
            ImageUtils.compressPictures(src, icon, null, 0.2, positions[i]);
            BufferedImage out = read(src);
            assertEquals(0xFFFF0000, out.getRGB(centres[i][0], centres[i][1]), positions[i].name());
            int red = 0;
            for (int p = 0; p < 100 * 100; p++) {
                red += out.getRGB(p % 100, p / 100) == 0xFFFF0000 ? 1 : 0;
            }
            assertEquals(20 * 20, red);
        }
        // Pairs of alpha and the green value expected at the centre. Red over white leaves green
        // at 255 times the uncovered share, so 50 gives about 127 and 95 about 12. An alpha of 0
        // gives 229, about 10% cover, not an invisible mark. The tolerance of 1 absorbs rounding.
        int[][] alphas = {{50, 127}, {95, 12}, {0, 229}};
        for (int[] alpha : alphas) {
            String src = png("alpha.png", 100, 100, Color.WHITE).getPath();
            // With no position given, the mark covers the centre pixel (50, 50).
            ImageUtils.compressPictures(src, icon, alpha[0], 0.2, null);
            int green = (read(src).getRGB(50, 50) >> 8) & 0xFF;
            assertTrue(Math.abs(green - alpha[1]) <= 1, alpha[0] + " gave green " + green);
        }
        // valueOfStr matches names case-sensitively and returns null instead of throwing for an
        // unknown or null name.
        assertEquals(WatermarkPositionEnum.BOTTOM_LEFT, WatermarkPositionEnum.valueOfStr("BOTTOM_LEFT"));
        assertNull(WatermarkPositionEnum.valueOfStr("bottom_left"));
        assertNull(WatermarkPositionEnum.valueOfStr(null));
    }

    @Test
    void imagesAreResizedEncodedAndMadeTransparent() throws Exception {
        File src = png("wide.png", 200, 100, Color.BLUE);
        String boxed = dir.resolve("boxed.png").toString();
        // A 200 x 100 image boxed into 100 x 100 shrinks to 100 x 50 and is centred, leaving
        // 25-pixel red bands above and below. The samples at rows 5 and 95 hit the bands, and row
        // 50 hits the image.
        assertTrue(ImageUtils.zipWidthHeightImageFile(new FileInputStream(src), boxed, 100, 100, "#ff0000"));
        BufferedImage box = read(boxed);
        assertEquals(100, box.getWidth());
        assertEquals(100, box.getHeight());
        assertEquals(0xFFFF0000, box.getRGB(50, 5));
        assertEquals(0xFFFF0000, box.getRGB(50, 95));
        assertEquals(0xFF0000FF, box.getRGB(50, 50));
        String byWidth = dir.resolve("width.jpg").toString();
        // A zero height follows the 2:1 ratio from the width, so 50 wide gives 25 high.
        assertTrue(ImageUtils.zipWidthHeightImageFile(new FileInputStream(src), byWidth, 50, 0, null));
        assertEquals(25, read(byWidth).getHeight());
        String byHeight = dir.resolve("height.png").toString();
        // Likewise a zero width follows the height, so 20 high gives 40 wide.
        assertTrue(ImageUtils.zipWidthHeightImageFile(new FileInputStream(src), byHeight, 0, 20, null));
        assertEquals(40, read(byHeight).getWidth());
        // Input that is not an image makes the method return false instead of throwing.
        assertFalse(ImageUtils.zipWidthHeightImageFile(new ByteArrayInputStream("text".getBytes()), byHeight, 10, 10, null));

        String base64 = ImageUtils.base64ToImg(read(boxed), "png");
        assertTrue(base64.startsWith("data:image/png;base64,"));
        // The alpha byte of the first pixel is 0, so the image is fully transparent there.
        assertEquals(0, ImageUtils.lucencyImg().getRGB(0, 0) >>> 24);
    }

    @Test
    void pdfPagesBecomeImagesBesideThePdf() throws Exception {
        File pdf = dir.resolve("two.pdf").toFile();
        // Builds a two-page PDF of 72 x 72 and 72 x 36 points, so both the width and the height of
        // the output can be checked.
        try (PDDocument doc = new PDDocument()) {
            doc.addPage(new PDPage(new PDRectangle(72, 72)));
            doc.addPage(new PDPage(new PDRectangle(72, 36)));
            doc.save(pdf);
        }
        List<String> images = Pdf2Image.pdfToImage(pdf.getPath(), "png");
        assertEquals(2, images.size());
        // Both pages render at one scale: 72 points become 296 pixels and 36 points become 148.
        assertEquals(296, read(images.get(0)).getWidth());
        assertEquals(148, read(images.get(1)).getHeight());
        // The images are written into the PDF's own directory. Canonical forms are compared
        // because the temporary path may pass through links.
        assertEquals(dir.toFile(), new File(images.get(1)).getParentFile().getCanonicalFile());
        // A missing file surfaces as an unchecked exception.
        assertThrows(RuntimeException.class, () -> Pdf2Image.pdfToImage(dir.resolve("missing.pdf").toString(), "png"));
        // A file that is no PDF fails, and its stream is closed each time.
        File text = dir.resolve("text.pdf").toFile();
        FileUtil.writeUtf8String("no pdf", text);
        // Counts the process's open file descriptors through /proc, so this check needs Linux.
        // Twenty failed reads must leave fewer than 5 extra descriptors, which allows for
        // unrelated ones the JVM may open.
        File fds = new File("/proc/self/fd");
        int open = fds.list().length;
        for (int i = 0; i < 20; i++) {
            assertThrows(RuntimeException.class, () -> Pdf2Image.pdfToImage(text.getPath(), "png"));
        }
        assertTrue(fds.list().length < open + 5);
    }
}
