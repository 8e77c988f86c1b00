/*
 * Holds one notice as a serializable bean filled by setters. subject, content, datetime, show,
 * type and extension have getters, while id is written by setId and read only by toString.
 * datetime is a boxed Long, so it stays null until set, and unboxing it before then throws
 * NullPointerException.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;

public final class News implements Serializable {
	
	private Long id;//主键ID长整形 ,
	private String subject;//公告标题,
	private String content;//公告内容,
	private Long datetime;//插入时间,
	/**
	 * show is a primitive boolean and reads false until setShow is called.
	 */
	private boolean show;//终端GUI是否显示最新公告,
	private String type;//公告类型,
	private String extension;
	
	public final String getSubject() {
		return subject;
	}

	public final void setId(Long id) {
		this.id = id;
	}

	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final void setShow(boolean show) {
		this.show = show;
	}

	public final String getContent() {
		return content;
	}

	public final void setDatetime(Long datetime) {
		this.datetime = datetime;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final Long getDatetime() {
		return datetime;
	}

	public final void setType(String type) {
		this.type = type;
	}

	public final void setExtension(String extension) {
		this.extension = extension;
	}

	public final boolean isShow() {
		return show;
	}

	public final String getType() {
		return type;
	}

	public final String getExtension() {
		return extension;
	}

	@Override
	public final String toString() {
		return "News [id=" + id + ", subject=" + subject + ", content="
				+ content + ", datetime=" + datetime + ", show=" + show
				+ ", type=" + type + ", extention=" + extension + "]";
	}
}
