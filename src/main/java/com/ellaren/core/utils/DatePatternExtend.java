/*
 * Adds constants for the M/d/yy date form to hutool's DatePattern, reachable through this
 * subclass.
 */
package com.ellaren.core.utils;

import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.format.FastDateFormat;

import java.time.format.DateTimeFormatter;
import java.util.regex.Pattern;

public class DatePatternExtend extends DatePattern {

    /**
     * Month 1-12 and day 1-31 without leading zeros, e.g. 3/15/24; the day is not checked against
     * the month.
     */
    public final static Pattern WPS_DATE_PATTERN = Pattern.compile("^(1[0-2]|[1-9])\\/(3[01]|[1-9]|[12][0-9])\\/\\d{2}$");

    public final static FastDateFormat WPS_DATE_FORMAT = FastDateFormat.getInstance("M/d/yy");

    public final static DateTimeFormatter WPS_DATE_OTHER_FORMATTER = createFormatter("M/d/yy");
}
