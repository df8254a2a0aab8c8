/*
 * Renders every page of a PDF to an image file in the PDF's own directory and returns the written
 * paths in page order. Pages are rendered one by one with PDFBox at a fixed DPI and saved with
 * ImageIO in the requested format.
 */
package com.ellaren.core.utils;

import cn.hutool.core.util.IdUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.commons.io.FilenameUtils;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public class Pdf2Image
{
    /**
     * PDF每页转为图片，图片保存在PDF所在目录
     * @param pdfurl
     * @param type
     */
    public static List<String>  pdfToImage(String pdfurl,String type)
    {
        long startTime = System.currentTimeMillis();
        List<String> list = new ArrayList<>();
        PDDocument doc = null;
        String fileName = null;
        String imgPath = null;

        try
        {
            File pdfFile = new File(pdfurl);

            int dpi = 296;//转化后的图片精度可根据情况是否修改

            doc = PDDocument.load(pdfFile);
             PDFRenderer renderer = new PDFRenderer(doc);
            int pageCnt = doc.getNumberOfPages();

            for(int i=0;i<pageCnt;i++)
            {
                // A random UUID name for each page means repeated runs add new files rather than
                // overwriting earlier ones.
                fileName = IdUtil.fastSimpleUUID() + "." + type;
                imgPath = FilenameUtils.getFullPath(pdfurl) + "/" + fileName;

                BufferedImage image = renderer.renderImageWithDPI(i, dpi);

                 ImageIO.write(image, type, new File(imgPath));

                list.add(imgPath);//生成的图片路径全部保存
            }


            long endTime = System.currentTimeMillis();
            System.out.println("共耗时：" + ((endTime - startTime) / 1000.0) + "秒");

        }catch(Exception e)
        {
            // Any failure is rethrown unchecked, and images already written stay on disk.
            throw new RuntimeException(e);
        } finally {
            // The document is closed even on failure, and a close error is only printed.
            try {
                if (doc != null) {
                    doc.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    /**
     * Manual entry point that converts one local PDF to PNG pages and prints the resulting paths.
     */
    public static void main(String[] args) {
        List<String> maps = pdfToImage("/Library/local/jxhfiles/22.pdf", "png");
        System.out.println(maps);
    }


}
