/*
 * Turns an HTML template with custom placeholders into Thymeleaf syntax (th:text, th:each and
 * inline output) for Hutool's template engine, then renders it with one bean and one list of rows.
 * htmlPadding rewrites the ${...}, =sum(), =sumCh(), =convertCh() and =convertFm() markers into
 * expressions and precomputes their values into a Dict. It then uses Jsoup to mark table cells
 * that hold {.field} or [field] markers, so that their row repeats for each list item. listMap and
 * formMap turn beans into maps with dates formatted as yyyy-MM-dd, while colSum and listToArray
 * add up one column of the list.
 */
package com.ellaren.core.utils;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.convert.BasicType;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.date.DatePattern;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.lang.Dict;
import cn.hutool.core.util.NumberUtil;
import cn.hutool.core.util.ReUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.template.Template;
import cn.hutool.extra.template.TemplateConfig;
import cn.hutool.extra.template.TemplateEngine;
import cn.hutool.extra.template.TemplateUtil;

import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTML模板工具类
 */
public final class HtmlTempUtil {

	private static final Logger log = LoggerFactory.getLogger(HtmlTempUtil.class);
	public final static TemplateEngine ENGINE = TemplateUtil.createEngine(new TemplateConfig());
	/**
	 * Matches a list cell marker such as {.price}, where group 1 is the field read from each row.
	 */
	public final static Pattern LIST_PLAC =  Pattern.compile("\\{\\.(.*?)\\}");
	/**
	 * This is the square-bracket form of the list cell marker, such as [price], where group 1 is
	 * the inner text.
	 */
	public final static Pattern LIST_PLAC_TEMP =  Pattern.compile("\\[([^}]*)\\]");
	/**
	 * Matches the object placeholder ${name}. A comma inside, as in ${amount,2}, turns the
	 * contents into arguments of #numbers.formatDecimal.
	 */
	public final static Pattern OBJ_PLAC =  Pattern.compile("\\$\\{([^}]*)\\}");
	/**
	 * These patterns match the =sum, =sumCh, =convertCh and =convertFm markers. Group 1 of each
	 * holds the field name, which may carry comma arguments.
	 */
	public final static Pattern SUM_PLAC =  Pattern.compile("=sum\\((.*?)\\)");
	public final static Pattern SUMCH_PLAC =  Pattern.compile("=sumCh\\((.*?)\\)");
	public final static Pattern CONVERT_PLAC =  Pattern.compile("=convertCh\\((.*?)\\)");
	public final static Pattern CONVERT_FM =  Pattern.compile("=convertFm\\((.*?)\\)");

	/**
	 * 修正Html 格式
	 * @param html  html代码
	 * @return      修正后的HTML代码
	 */
	public static String amendHtml(String html){
		// Drops every td whose inline style hides it with display:none, written with or without
		// the space, and returns only the body markup.
		Document doc = Jsoup.parse(html);
		Elements tables = doc.select("table");
		int size = tables.size();
		for (int i = 0; i < size; i++) {

			Elements trs = tables.select("tr");
			int sizeTr = trs.size();
			for (int j = 0; j < sizeTr; j++) {

				Element trItem = trs.get(j);
				Elements tds = trItem.select("td");
				int sizeTd = tds.size();
				for (int k = 0; k < sizeTd; k++) {
					Element tdItem = tds.get(k);
					String style = tdItem.attr("style");
					if(StrUtil.containsAny(style,"display:none","display: none")){
						tdItem.remove();
					}
				}
			}
		}
		return doc.body().html();
	}

	/****
	 *  HTML模板填充
	 * @param html      HTML原始代码
	 * @param obj       填充对象
	 * @param list      List填充对象
	 * @param <T>       泛型
	 * @return          填充后的HTML
	 */
	public static <T> String htmlPadding(String html,Object obj,List<T> list){

	    log.info("\n--------------HTML原始模板------------\n\t{}\n------------------------------------",html);

	    // The list rows become maps stored under the key datas, which is the collection that the
	    // th:each added further down iterates.
	    Dict params = Dict.create().set("datas", listMap(list));


	    // Each ${x} becomes [((${x}))], which is an inline output expression. quoteReplacement
	    // keeps the $ and braces literal in the replacement text.
	    html = ReUtil.replaceAll(html, OBJ_PLAC, item -> {
             String group = item.group(1);
             if(StrUtil.contains(group,',')){
				group = "[((${#numbers.formatDecimal("+group+")}))]";
			} else {
				group = "[((${"+group+"}))]";
			}
			return Matcher.quoteReplacement(group);
		 });

        // The field names are collected before the markers are replaced, because the replacement
        // removes them from the HTML.
        List<String> fieldNames = ReUtil.getAllGroups(SUM_PLAC,html,false,true);
        if(ToolUtil.isNotEmpty(fieldNames)){
			html = ReUtil.replaceAll(html, SUM_PLAC, item -> {
				String group = item.group(1);
				if(StrUtil.contains(group,',')){
					group = "[((${#numbers.formatDecimal("+group+")}))]";
				} else {
					group = "[((${"+group+"}))]";
				}
				return Matcher.quoteReplacement(group);
			});

            for (String fieldName : fieldNames) {
				// round keeps only the text before the first comma. For example, =sum(amount,2)
				// sums the amount column and stores the total under amount, the same name the
				// rewritten expression reads.
				fieldName = round(fieldName);
                BigDecimal sum = colSum(list, fieldName);
                params.set(fieldName,sum);
            }
        }

        List<String> chFieldNames = ReUtil.getAllGroups(SUMCH_PLAC,html,false,true);
        if(ToolUtil.isNotEmpty(chFieldNames)){
            // =sumCh(x) becomes a read of xCh. Its value comes from the sum already stored under
            // x, or from a fresh column sum when there is none, and is turned into Chinese capital
            // digits after NumberKit.round to two places.
            html = ReUtil.replaceAll(html,SUMCH_PLAC,"[[${$1Ch}]]");

            for (String fieldName : chFieldNames) {
                Object object = params.get(fieldName);
                if(ToolUtil.isEmpty(object)){
                    object = colSum(list, fieldName);
                }
                params.set(fieldName+"Ch", Convert.digitToChinese(NumberKit.round(object.toString(),2)));
            }
        }

        List<String> convertChFieldNames = ReUtil.getAllGroups(CONVERT_PLAC,html,false,true);
        if(ToolUtil.isNotEmpty(convertChFieldNames)){
            // convertCh and convertFm read the value from the bean obj, not from the list. An
            // empty value leaves the xCh or xFm key unset.
            html = ReUtil.replaceAll(html,CONVERT_PLAC,"[[${$1Ch}]]");

            for (String fieldName : convertChFieldNames) {
                Object object = BeanUtil.getFieldValue(obj, fieldName);
                if(ToolUtil.isNotEmpty(object)){
					params.set(fieldName+"Ch", Convert.digitToChinese(NumberKit.round(object.toString(),2)));
				}
            }
        }
		List<String> convertFmFieldNames = ReUtil.getAllGroups(CONVERT_FM,html,false,true);
		if(ToolUtil.isNotEmpty(convertFmFieldNames)){
			html = ReUtil.replaceAll(html,CONVERT_FM,"[[${$1Fm}]]");

			for (String fieldName : convertFmFieldNames) {
				Object object = BeanUtil.getFieldValue(obj, fieldName);
				if(ToolUtil.isNotEmpty(object)){
					// decimalFormatMoney writes grouping separators and two decimals, so for
					// example 1234.5 gives 1,234.50.
					params.set(fieldName+"Fm", NumberUtil.decimalFormatMoney(NumberKit.round(object.toString(),2).doubleValue()));
				}
			}
		}

		// Editor page-break comments become divs so that Jsoup can select them and give each one a
		// page-break-before style for printing.
		html = StrUtil.replace(html,"<!-- pagebreak -->", "<div class=\"mce-pagebreak\"></div>");

		Document doc = Jsoup.parse(html);
		Elements select = doc.select(".mce-pagebreak");
		if(ToolUtil.isNotEmpty(select)){
			for (Element element : select) {
				element.attr("style","page-break-before: always;");
			}
		}

		Elements tables = doc.select("table");
		int size = tables.size();
		for (int i = 0; i < size; i++) {

			Elements trs = tables.select("tr");
			int sizeTr = trs.size();
			for (int j = 0; j < sizeTr; j++) {

				Element trItem = trs.get(j);
				Elements tds = trItem.select("td");
				// A row repeats once per list item as soon as any one of its cells holds a list
				// marker, and the row's other cells repeat along with it.
				boolean isList = false;
				int sizeTd = tds.size();
				for (int k = 0; k < sizeTd; k++) {
					Element tdItem = tds.get(k);
					String text = tdItem.text();

					// isMatch needs the whole cell text to be the marker. The th:text then
					// replaces the cell content with the field of the current row.
					if(ReUtil.isMatch(LIST_PLAC,text)){
						isList = true;

						String group1 = ReUtil.getGroup1(LIST_PLAC,text);
						if(StrUtil.contains(group1,',')){
							tdItem.attr("th:text","${#numbers.formatDecimal(item."+group1+")}");
						} else {
							tdItem.attr("th:text","${item."+group1+"}");
						}

					} else if(ReUtil.isMatch(LIST_PLAC_TEMP,text)){
						isList = true;

						String group1 = ReUtil.getGroup1(LIST_PLAC_TEMP,text);
						if(StrUtil.contains(group1,',')){
							tdItem.attr("th:text","${#numbers.formatDecimal(item."+group1+")}");
						} else {
							tdItem.attr("th:text","${item."+group1+"}");
						}

					}
				}
				if(isList){
					// item is the loop variable that the th:text expressions above refer to.
					trItem.attr("th:each","item : ${datas}");
				}
			}
		}
		String tempHtml = doc.body().html();

		log.info("\n--------------HTML模板语义转换------------\n\t{}\n------------------------------------",tempHtml);

		Template template = ENGINE.getTemplate(tempHtml);


		// Bean fields are added last, so a bean field that has the same name as a computed sum or
		// as datas overrides that entry.
		params.putAll(formMap(BeanUtil.beanToMap(obj,null)));

		return template.render(params);

	}

	/***
	 *  对象转Map，并格式化所有的时间类型字段
	 * @param list
	 * @param <T>
	 * @return
	 */
	public static <T> List<Map<String,Object>> listMap(List<T> list) {
		// A null or empty list yields an empty list, never null.
		List<Map<String,Object>> maps = InstanceUtil.newArrayList();
		if(ToolUtil.isNotEmpty(list)){
			for (T t : list) {
				maps.add(formMap(BeanUtil.beanToMap(t, null)));
			}
		}
		return maps;
	}

	/***
	 * 格式化所有的时间类型字段
	 * @param map
	 * @return
	 */
	public static Map<String,Object> formMap(Map<String,Object> map) {
		// Date values are replaced in place, so the returned map is the same instance that was
		// passed in, and null input returns null.
		if(ToolUtil.isNotEmpty(map)){
			for (Map.Entry<String,Object> entry : map.entrySet()) {
				Object val = entry.getValue();
				if(ToolUtil.isNotEmpty(val) && val instanceof Date){
					entry.setValue(DateUtil.format((Date) val, DatePattern.NORM_DATE_FORMAT));
				}
			}
		}
		return map;
	}

	/***
	 * 对List 对象进行统计
	 * @param list      统计的集合对象，可以是List对象，也可以是List<Map></Map>
	 * @param fieldName  需要统计的字段名
	 * @param <T>
	 * @return
	 */
	public static <T> BigDecimal colSum(List<T> list,String fieldName){
		Object[] listToArray = listToArray(list, fieldName);
		List<Double> ds = new ArrayList<>();
		if(ToolUtil.isNotEmpty(listToArray)){
			for (Object object : listToArray) {
				ds.add(Convert.toDouble(object));
			}
		}
		return NumberKit.add(ds.toArray(new Double[0]));
	}

	/***
	 *  List对象指定字段统计转换为数组， 适用于将List<Model></Model>和List<Map></Map>的中的某个字段转换为数组
	 * @param list          统计的集合对象，可以是List对象，也可以是List<Map></Map>
	 * @param fieldName     指定字段的名字
	 * @param <T>
	 * @return
	 */
	public static <T> T[] listToArray(List<?> list, String fieldName) {
		T[] fields = null;
		// An empty or null list returns null instead of an array.
		if(ToolUtil.isEmpty(list)) return fields;
		try {
			int size = list.size();
			for (int i = 0; i < size; i++) {

				Object item = list.get(i);
				// Map rows skip empty values and leave null at that index. Bean rows read every
				// property, with the array type fixed by the first row.
				if(item instanceof Map){
					Map map = (Map) item;
					Object object = map.get(fieldName);
					if(ToolUtil.isEmpty(object)) continue;
					// The element type comes from the first row that has a value.
					if(fields == null)
						fields = (T[]) Array.newInstance(object.getClass(), size);
					fields[i] = (T) object;
				} else {
					if(i == 0)
						// A primitive field type is boxed, since a double[] is no object array.
						fields = (T[]) Array.newInstance(BasicType.wrap(PropertyUtils.getPropertyType(item,fieldName)), size);

					fields[i] = (T) PropertyUtils.getSimpleProperty(item,fieldName);
				}

			}
		} catch (Exception e) {
			// Thrown, so that a failed read gives no partly filled array and no wrong sum.
			throw new RuntimeException(e);
		}
		return fields;
	}


	/**
	 * Returns the text before the first comma, or the whole text when there is no comma, so
	 * "amount,2" gives "amount".
	 */
	public static String round(String reg){
		List<String> split = StrUtil.split(reg, ',');
		return split.get(0);
	}

	private HtmlTempUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
