/*
 * Checks the HTML template filler and its column helpers, then the JSON-aware markup stripper.
 * Templates take ${...} values from a single object and repeat a marked table row once for each
 * list element. Whitespace around line breaks is stripped from the output before the substring
 * checks, and the output is passed as the failure message.
 */
package com.ellaren.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.map.MapUtil;

import com.alibaba.fastjson.JSONObject;
import com.ellaren.core.utils.HtmlTempUtil;
import com.ellaren.core.utils.XssUtils;

import java.awt.Point;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.junit.jupiter.api.Test;

class HtmlXssTest {

    @Data
    @AllArgsConstructor
    public static class Line {
        private String name;
        private Double price;
        private Date day;
    }

    @Data
    @AllArgsConstructor
    public static class Order {
        private String title;
        private Double total;
        private Date day;
    }

    @Test
    void templatesAreFilledFromTheObjectAndTheList() {
        List<Line> lines = Arrays.asList(new Line("pen", 1.5, DateUtil.parseDate("2024-01-02")),
                new Line("ink", 11.0, DateUtil.parseDate("2024-01-03")));
        Order order = new Order("Order", 1234.5, DateUtil.parseDate("2024-02-01"));
        // ${...} reads the order, while {.name}, [price] and {.day} mark the row repeated for each
        // line. The =sum, =sumCh, =convertCh and =convertFm cells are formulas, and the hidden
        // cell is expected to be dropped.
        String html = "<p>${title} ${day}</p><!-- pagebreak --><table>"
                + "<tr><td>{.name}</td><td>[price]</td><td>{.day}</td></tr>"
                + "<tr><td>=sum(price)</td><td>=sumCh(price)</td><td>=convertCh(total)</td><td>=convertFm(total)</td>"
                + "<td style=\"display:none\">x</td></tr></table>";
        String out = HtmlTempUtil.htmlPadding(html, order, lines).replaceAll("\\s*\n\\s*", "");
        assertTrue(out.contains("<p>Order 2024-02-01</p>"), out);
        assertTrue(out.contains("page-break-before: always;"), out);
        assertTrue(out.contains("<td>pen</td><td>1.5</td><td>2024-01-02</td>"), out);
        assertTrue(out.contains("<td>ink</td><td>11.0</td><td>2024-01-03</td>"), out);
        // Prices 1.5 + 11.0 give 12.5, shown again in Chinese uppercase. The total 1234.5 appears
        // in uppercase and as 1,234.50, with grouping and two decimals.
        assertTrue(out.contains("<td>12.5</td><td>壹拾贰元伍角</td><td>壹仟贰佰叁拾肆元伍角</td><td>1,234.50</td>"), out);

        // amendHtml removes cells styled display: none and wraps the rows in a tbody.
        assertEquals("<table><tbody><tr><td>a</td></tr></tbody></table>", HtmlTempUtil.amendHtml(
                "<table><tr><td>a</td><td style=\"display: none\">b</td></tr></table>").replaceAll("\\s*\n\\s*", ""));
    }

    @Test
    void columnsSumAndListsBecomeArrays() {
        List<Map<String, Object>> rows = Arrays.asList(MapUtil.of("v", 2), MapUtil.of("v", 3));
        assertEquals(0, new BigDecimal("5").compareTo(HtmlTempUtil.colSum(rows, "v")));
        assertEquals(0, BigDecimal.ZERO.compareTo(HtmlTempUtil.colSum(null, "v")));
        assertEquals(Arrays.asList(2, 3), Arrays.asList(HtmlTempUtil.<Integer>listToArray(rows, "v")));
        assertNull(HtmlTempUtil.listToArray(null, "v"));
        // A first row without the value, and a primitive bean field, are summed too.
        List<Map<String, Object>> gap = Arrays.asList(MapUtil.of("v", ""), MapUtil.of("v", 2), MapUtil.of("v", 3));
        assertEquals(0, new BigDecimal("5").compareTo(HtmlTempUtil.colSum(gap, "v")));
        List<Point> points = Arrays.asList(new Point(2, 0), new Point(3, 0));
        assertEquals(0, new BigDecimal("5").compareTo(HtmlTempUtil.colSum(points, "x")));
        // An unknown property name fails with a RuntimeException rather than counting as zero.
        assertThrows(RuntimeException.class, () -> HtmlTempUtil.colSum(points, "missing"));
        // round drops the trailing ,2 and returns only the field name.
        assertEquals("amount", HtmlTempUtil.round("amount,2"));
        Date day = DateUtil.parseDate("2024-05-06");
        // Dates in beans and in maps are turned into yyyy-MM-dd strings.
        assertEquals("2024-05-06", HtmlTempUtil.listMap(Arrays.asList(new Line("a", 1.0, day))).get(0).get("day"));
        assertEquals("2024-05-06", HtmlTempUtil.formMap(MapUtil.of("d", day)).get("d"));
    }

    @Test
    void xssMarkupIsRemovedFromEveryString() {
        String json = "{\"name\":\"<script>alert(1)</script>Tom\",\"age\":3,"
                + "\"tags\":[\"<img src=x onerror=alert(1)>ok\",[\"<a href=\\\"javascript:x()\\\">link</a>\"]],"
                + "\"inner\":{\"note\":\"<b>hi</b>%3Cscript%3Ebad()%3C/script%3E\"}}";
        // Every string value is cleaned, including those nested in arrays and objects, while
        // numbers pass through unchanged. The script body is dropped and the img with onerror
        // vanishes. The javascript: link loses its href and gains rel=nofollow, and the
        // URL-encoded script after <b>hi</b> is removed as well.
        JSONObject out = JSONObject.parseObject(XssUtils.convertJson(json));
        assertEquals("Tom", out.getString("name"));
        assertEquals(3, out.getIntValue("age"));
        assertEquals("ok", out.getJSONArray("tags").getString(0));
        assertEquals("<a rel=\"nofollow\">link</a>", out.getJSONArray("tags").getJSONArray(1).getString(0));
        assertEquals("<b>hi</b>", out.getJSONObject("inner").getString("note"));
        // A top-level array is handled the same way; text that is not JSON, or is malformed JSON,
        // comes back unchanged.
        assertEquals("[\"ok\",1]", XssUtils.convertJson("[\"<script>x</script>ok\",1]"));
        assertEquals("plain <script>", XssUtils.convertJson("plain <script>"));
        assertEquals("{broken", XssUtils.convertJson("{broken"));
        assertFalse(XssUtils.convertStr("<div onclick=\"x()\">t</div>").contains("onclick"));
    }
}
