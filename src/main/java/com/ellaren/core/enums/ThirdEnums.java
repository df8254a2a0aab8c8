/*
 * Holds the enum of interface type keys, each constant mapped to a distinct string that
 * getEnumByValue resolves back to the constant.
 */
package com.ellaren.core.enums;

import com.ellaren.core.utils.ToolUtil;

public class ThirdEnums {

	public enum InterfaceTypeEnum {
		K3_CLOUD("k3cloud"), U9_CLOUD("u9cloud"), SAP_CLOUD("sapcloud"), SAP_CLOUD_WEB("sapcloudweb"),EOS_CLOUD("eoscloud"), API_CLOUD_V1("apicloudv1"),
		NC_CLOUD("nccloud"), WEAVER_OA("weaveroa"), WEAVER_OA_WEB("weaveroaweb"),
		OA_CLOUDBIZIMPL("OACloudBizImpl"), DD_CLOUDBIZIMPL("ddCloudBizImpl"),
		OTHER_CLOUD("other"), ANT_CHAIN("antchain"), QYS_CLOUD("qyscloud"), ASIGN_CLOUD("asigncloud"),ARIBA_CLOUD("aribacloud"),
		XA_CLOUD("xacloud"), BJMOA_CLOUD("bjmoacloud"),YJ_SAP_CLOUD("yjsapcloud");

		private String value;

		private InterfaceTypeEnum(String value) {
			this.value = value;
		}

		/**
		 * Compares through ToolUtil.equals against each of the 19 values in declaration order,
		 * e.g. "k3cloud" gives K3_CLOUD; an unmatched string gives null.
		 */
		public static InterfaceTypeEnum getEnumByValue(String value) {
			for (InterfaceTypeEnum typeEnum : InterfaceTypeEnum.values()) {
				if (ToolUtil.equals(typeEnum.getValue(), value)) {
					return typeEnum;
				}
			}
			return null;
		}

		public String getValue() {
			return value;
		}
	}
	
}
