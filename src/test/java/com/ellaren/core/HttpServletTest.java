/*
 * Covers the HTTP client helper against a local echo server, user-agent parsing for a desktop and
 * an iPhone string, and servlet helpers that read the request bound to the current thread and send
 * files as downloads. Spring's MockHttpServletRequest and MockHttpServletResponse supply the
 * servlet objects. Each test releases the server or thread binding it sets up in a finally block.
 */
package com.ellaren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.io.IoUtil;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ellaren.core.annotation.MobileMapping;
import com.ellaren.core.utils.HTTPCenterUtil;
import com.ellaren.core.utils.ServerInfoUtils;
import com.ellaren.core.utils.UserAgentUtils;
import com.sun.net.httpserver.HttpServer;

import eu.bitwalker.useragentutils.Browser;
import eu.bitwalker.useragentutils.DeviceType;
import eu.bitwalker.useragentutils.OperatingSystem;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

class HttpServletTest {

    /** Echoes the method, query, body and a header of each request as JSON. */
    @Test
    void httpCallsSendJsonAndParseTheReply() throws Exception {
        // Port 0 lets the system choose a free port, which is read back later through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            JSONObject reply = new JSONObject();
            reply.put("method", exchange.getRequestMethod());
            reply.put("query", exchange.getRequestURI().getRawQuery());
            reply.put("body", IoUtil.read(exchange.getRequestBody(), StandardCharsets.UTF_8));
            reply.put("token", exchange.getRequestHeaders().getFirst("X-Token"));
            // Requests to /empty get no body: sendResponseHeaders with -1 declares an empty
            // response, which the client helpers are expected to turn into null.
            byte[] bytes = exchange.getRequestURI().getPath().equals("/empty") ? new byte[0] : reply.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort();
            Map<String, Object> data = MapUtil.of("name", "Tom");
            // post sends the map as a JSON body, since the echoed body parses back to name Tom,
            // and maps the JSON reply onto the requested class.
            JSONObject posted = HTTPCenterUtil.post(url, data, JSONObject.class);
            assertEquals("POST", posted.getString("method"));
            assertEquals("Tom", JSON.parseObject(posted.getString("body")).getString("name"));
            Map<String, String> headers = MapUtil.of("X-Token", "t1");
            assertEquals("t1", HTTPCenterUtil.post(url, data, JSONObject.class, headers).getString("token"));
            // postJSON returns the raw reply text instead of a mapped object.
            assertEquals("t1", JSON.parseObject(HTTPCenterUtil.postJSON(url, data, headers)).getString("token"));
            assertNull(HTTPCenterUtil.post(url + "/empty", data, JSONObject.class));

            Map<String, Object> param = MapUtil.of("q", "ab");
            // GET parameters are encoded into the query string, here q=ab, and the overload that
            // also takes headers sends both.
            assertEquals("q=ab", HTTPCenterUtil.get(url, param, JSONObject.class).getString("query"));
            assertEquals("q=ab", JSON.parseObject(HTTPCenterUtil.get(url, param)).getString("query"));
            assertEquals("GET", JSON.parseObject(HTTPCenterUtil.get(url)).getString("method"));
            assertEquals("GET", HTTPCenterUtil.get(url, JSONObject.class).getString("method"));
            JSONObject full = HTTPCenterUtil.get(url, headers, param, JSONObject.class);
            assertEquals("q=ab", full.getString("query"));
            assertEquals("t1", full.getString("token"));
            assertNull(HTTPCenterUtil.get(url + "/empty", JSONObject.class));
        } finally {
            // Stopping with no delay frees the port even when an assertion has failed.
            server.stop(0);
        }
    }

    private static final String IPHONE = "Mozilla/5.0 (iPhone; CPU iPhone OS 16_5 like Mac OS X) AppleWebKit/605.1.15 "
            + "(KHTML, like Gecko) Version/16.5 Mobile/15E148 Safari/604.1";
    private static final String WINDOWS = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    /**
     * Carries MobileMapping with its default attributes so that the test can read deviceType()
     * from it.
     */
    @MobileMapping
    void mapped() {
    }

    @Test
    void userAgentsGiveBrowserSystemAndDevice() throws Exception {
        assertEquals(Browser.CHROME, UserAgentUtils.getBrowser(WINDOWS).getGroup());
        // An empty agent string is expected to give CHROME_MOBILE, and a null string WINDOWS_10.
        assertEquals(Browser.CHROME_MOBILE, UserAgentUtils.getBrowser(""));
        assertEquals(OperatingSystem.WINDOWS_10, UserAgentUtils.getOSMatches((String) null));
        // Browsers are compared through getGroup, so any specific version within the group passes.
        assertEquals(Browser.SAFARI, UserAgentUtils.getUserAgent(IPHONE).getBrowser().getGroup());
        assertTrue(UserAgentUtils.isOsDevice(WINDOWS, DeviceType.COMPUTER));
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("User-Agent", IPHONE);
        // The overloads that take a request read its User-Agent header.
        assertEquals(DeviceType.MOBILE, UserAgentUtils.getDeviceType(request));
        assertEquals(OperatingSystem.IOS, UserAgentUtils.getUserAgent(request).getOperatingSystem().getGroup());
        assertTrue(UserAgentUtils.isOsMatchesGroup(request, OperatingSystem.IOS));
        // The iPhone request matches the IOS group but not IOS itself, so the exact check gives
        // false.
        assertFalse(UserAgentUtils.isOsMatches(request, OperatingSystem.IOS));
        // The annotation's default deviceType() matches this mobile request, while the
        // one-argument overload gives false for the same request.
        assertTrue(UserAgentUtils.isOsDevice(request, HttpServletTest.class.getDeclaredMethod("mapped")
                .getAnnotation(MobileMapping.class).deviceType()));
        assertFalse(UserAgentUtils.isOsDevice(request));
    }

    @Test
    void servletHelpersReadTheBoundRequestAndExportFiles(@TempDir Path dir) throws Exception {
        // With nothing bound to the thread, both lookups give null instead of throwing.
        assertNull(ServerInfoUtils.getRequest());
        assertNull(ServerInfoUtils.getResponse());
        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader("platformId", "p-1");
        MockHttpServletResponse bound = new MockHttpServletResponse();
        // Binding makes the request visible to static lookups on this thread. The reset in finally
        // keeps it from leaking into later tests on the same thread.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request, bound));
        try {
            // platformId is read from the request header of that name.
            assertEquals("p-1", ServerInfoUtils.getPlatformId());
            assertEquals(bound, ServerInfoUtils.getResponse());
        } finally {
            RequestContextHolder.resetRequestAttributes();
        }

        Files.write(dir.resolve("a b.txt"), "file".getBytes(StandardCharsets.UTF_8));
        MockHttpServletResponse response = new MockHttpServletResponse();
        // The file's bytes become the body, and the attachment name is percent-encoded, with the
        // space becoming %20. The content type is octet-stream with UTF-8.
        ServerInfoUtils.export(dir.toString(), "a b.txt", response);
        assertEquals("file", response.getContentAsString());
        assertEquals("attachment;filename=a%20b.txt", response.getHeader("Content-Disposition"));
        assertEquals("application/octet-stream;charset=UTF-8", response.getContentType());
        MockHttpServletResponse stream = new MockHttpServletResponse();
        // The stream and byte-array overloads write the content as given, and a non-ASCII name is
        // percent-encoded in UTF-8.
        ServerInfoUtils.export(new ByteArrayInputStream(new byte[] {1, 2}), "报表.xlsx", stream);
        assertEquals(2, stream.getContentAsByteArray().length);
        assertEquals("attachment;filename=%E6%8A%A5%E8%A1%A8.xlsx", stream.getHeader("Content-Disposition"));
        MockHttpServletResponse bytes = new MockHttpServletResponse();
        ServerInfoUtils.export(new byte[] {7}, "b.bin", bytes);
        assertEquals(7, bytes.getContentAsByteArray()[0]);
        // A file that does not exist surfaces as a RuntimeException.
        assertThrows(RuntimeException.class, () -> ServerInfoUtils.export(dir.toString(), "missing.txt", new MockHttpServletResponse()));
    }
}
