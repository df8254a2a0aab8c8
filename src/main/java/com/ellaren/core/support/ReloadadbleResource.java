/*
 * A message source that finds its own basenames. initResources scans every classpath root for
 * properties files exactly one folder below res/i18n. It cuts each locale variant down to a shared
 * basename and replaces the basenames with the sorted set of those names.
 */
package com.ellaren.core.support;

import cn.hutool.core.util.StrUtil;

import com.ellaren.core.utils.InstanceUtil;
import com.ellaren.core.utils.ToolUtil;

import java.io.IOException;
import java.util.Set;

import org.springframework.context.support.ReloadableResourceBundleMessageSource;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;

public class ReloadadbleResource extends ReloadableResourceBundleMessageSource {
	
	/**
	 * 扫描 res/i18n 下的资源文件，以文件名中第一个下划线之前的路径作为 basename。
	 */
	public void initResources() throws IOException {
        ResourcePatternResolver resolver = new PathMatchingResourcePatternResolver();
        Resource[] resources = resolver.getResources("classpath*:res/i18n/*/*.properties");

        if(ToolUtil.isNotEmpty(resources)){
        	int length = resources.length;
        	// A TreeSet merges messages_en and messages_zh_CN into one sorted basename.
        	Set<String> basenames = InstanceUtil.newTreeSet();
        	String i18nRoot = "res/i18n";
        	for (int i = 0; i < length; i++) {
				Resource resource = resources[i];
				String path = resource.getURI().toString();
				// Keeps the path from res/i18n on, dropping the jar or file prefix; for example
				// ".../app.jar!/res/i18n/sys/messages_zh_CN.properties" becomes
				// "res/i18n/sys/messages_zh_CN.properties".
				String subSuf = StrUtil.subSuf(path, path.indexOf(i18nRoot));
				// A file name without '_', such as a default bundle file, keeps its whole name
				// without the .properties suffix.
				String subPre = StrUtil.subBefore(StrUtil.removeSuffix(subSuf, ".properties"), '_', false);
				// The first '_' anywhere in the relative path is the cut, so an underscore in the
				// folder name would end the basename there.
				basenames.add("classpath:"+subPre);
			}
        	// Reached only when some file was found, so an empty scan leaves the existing
        	// basenames as they are.
        	super.setBasenames(basenames.toArray(new String[basenames.size()]));
        }
        
    }

}
