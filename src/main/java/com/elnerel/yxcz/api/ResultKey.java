/*
 * Names the JSON response fields status, result, code and msg; status, code and msg match the keys
 * ResponseUtil.makeJsonString writes, while OK holds the value "200" rather than a field name.
 */
package com.elnerel.yxcz.api;

public enum ResultKey {
	OK("200", "成功"), STATUS("status", "状态"), RESULT("result", "结果"), CODE("code", "结果代码"), MSG(
			"msg", "结果信息");
	private final String key;
	private final String label;

	private ResultKey(String key, String label) {
		this.key = key;
		this.label = label;
	}

	public final String getKey() {
		return this.key;
	}
}
