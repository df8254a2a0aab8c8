/*
 * Cleans an HTML string with jsoup's basic safelist, keeping only allowed tags and attributes, and
 * returns the body without pretty-print re-indentation.
 */
package com.ellaren.core.support;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

/**
 * HTML过滤，去除脚本、事件属性与 javascript: 链接，保留文本与安全标签
 */
public final class HTMLFilter {

	private static final Document.OutputSettings OUTPUT = new Document.OutputSettings().prettyPrint(false);

	public String filter(String input) {
		return Jsoup.clean(input, "", Safelist.basic(), OUTPUT);
	}
}
