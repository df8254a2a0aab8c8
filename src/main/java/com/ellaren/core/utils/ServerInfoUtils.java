/*
 * Gives static access to the servlet request and response that Spring binds to the current thread,
 * and sends a file, stream or byte array back as a download. Each export overload calls
 * setAttachmentConfig before it opens the response output stream. It then writes the whole payload
 * in one call and closes the stream in a finally block, rethrowing any IOException as a
 * RuntimeException.
 */
package com.ellaren.core.utils;

import cn.hutool.core.io.IoUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public final class ServerInfoUtils {
    /**
     * 获取request
     */
    public static HttpServletRequest getRequest(){
        // RequestContextHolder holds attributes only on a thread that is serving a request;
        // elsewhere this is null and the method returns null.
        ServletRequestAttributes requestAttributes =(ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if(ToolUtil.isNotEmpty(requestAttributes)){
            return requestAttributes.getRequest();
        }
        return null;
    }
    /**
     * 获取response
     */
    public static HttpServletResponse getResponse(){
        // Same lookup as getRequest, so it yields null on threads with no bound request.
        ServletRequestAttributes requestAttributes =(ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if(ToolUtil.isNotEmpty(requestAttributes)){
            return requestAttributes.getResponse();
        }
        return null;
    }

    
    public static String getPlatformId() {
        // Assumes a request is bound to the current thread, since getRequest's result is
        // dereferenced directly; a missing header gives null.
        return getRequest().getHeader("platformId");
    }


    /**
     * 文件下载
     *
     * @param path     文件所在目录
     * @param fileName 文件名，同时作为下载后看到的文件名
     */
    public static void export(String path, String fileName, HttpServletResponse response) {
        // The file name is both the last path segment and the download name: "/data/out" and
        // "a.xlsx" resolve to /data/out/a.xlsx.
        export(FileSystems.getDefault().getPath(path, fileName), fileName, response);
    }

    /**
     * 文件下载
     *
     * @param path     文件完整路径(包括文件名和扩展名)
     * @param fileName 下载后看到的文件名
     */
    public static void export(Path path, String fileName, HttpServletResponse response) {
        ServletOutputStream outputStream = null;
        try {
            // Headers go first because once body bytes are written the response may be committed
            // and later header changes are lost.
            setAttachmentConfig(fileName, response);
            outputStream = response.getOutputStream();
            outputStream.write(Files.readAllBytes(path));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IoUtil.close(outputStream);
        }
    }

    /**
     * 文件下载
     *
     * @param inputStream 文件完整流
     * @param fileName    下载后看到的文件名
     */
    public static void export(InputStream inputStream, String fileName, HttpServletResponse response) {
        ServletOutputStream outputStream = null;
        try {
            setAttachmentConfig(fileName, response);
            outputStream = response.getOutputStream();
            outputStream.write(IoUtil.readBytes(inputStream));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // The caller's input stream is closed here too, so it cannot be reused after export.
            IoUtil.close(inputStream);
            IoUtil.close(outputStream);
        }
    }

    /**
     * 文件下载
     *
     * @param bytes    字节
     * @param fileName 下载后看到的文件名
     */
    public static void export(byte[] bytes, String fileName, HttpServletResponse response) {
        ServletOutputStream outputStream = null;
        try {
            setAttachmentConfig(fileName, response);
            outputStream = response.getOutputStream();
            outputStream.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            IoUtil.close(outputStream);
        }
    }

    /**
     * 设置附件的response配置
     *
     * @param fileName 下载后看到的文件名
     */
    public static void setAttachmentConfig(String fileName, HttpServletResponse response) throws UnsupportedEncodingException {
        response.setContentType("application/octet-stream");
        // 设置字符编码
        String utf8 = StandardCharsets.UTF_8.toString();
        // The Content-Disposition header added next must percent-encode the name, and URLEncoder
        // turns spaces into '+', so each '+' becomes %20: "my report.xlsx" is sent as
        // "my%20report.xlsx". addHeader appends, so calling this twice sends two such headers.
        response.setCharacterEncoding(utf8);
        // 设置响应头，以附件形式下载文件
        response.addHeader(
                "Content-Disposition", "attachment;filename=" + URLEncoder.encode(fileName, utf8).replace("+", "%20")
        );
    }




    private ServerInfoUtils() {
        // Throwing here also blocks instantiation through reflection.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
