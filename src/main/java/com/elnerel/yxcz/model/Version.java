/*
 * Holds update details as a serializable bean: an int code, a name, an info text, a url and two
 * booleans. Each field starts at 0, null or false and is set independently, and forceUpdate is
 * read only by toString.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;

public final class Version implements Serializable {
	
	private int code;//更新版本code值,
	private String name;//更新版本名称,
	private String info;//更新信息
	private String url;//更新地址
	private boolean forceUpdate;//是否强制更新
	/**
	 * needUpdate is a separate field set by callers; nothing here derives it from code or
	 * forceUpdate.
	 */
	private boolean needUpdate;
	
	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public final String getName() {
		return name;
	}

	public final void setInfo(String info) {
		this.info = info;
	}

	public final void setNeedUpdate(boolean needUpdate) {
		this.needUpdate = needUpdate;
	}

	public final String getInfo() {
		return info;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

	public final boolean isNeedUpdate() {
		return needUpdate;
	}
	
	@Override
	public final String toString() {
		return "Version [code=" + code + ", name=" + name + ", info=" + info
				+ ", url=" + url + ", forceUpdate=" + forceUpdate
				+ ", needUpdate=" + needUpdate + "]";
	}
}
