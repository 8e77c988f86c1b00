/*
 * Carries one game entry as a serializable bean whose setters store their arguments unchanged.
 * gameId, thumbUrl, gameName and type can be read back, while gameType, sort and hot are read only
 * by toString.
 */
package com.elnerel.yxcz.model;

import java.io.Serializable;

public final class MainItem implements Serializable {
	
	private Long gameId;//游戏表主键ID,
	private Long gameType;//游戏类型,
	private String thumbUrl;//游戏缩列图,
	private String gameName;//游戏名称,
	private boolean hot;
	/**
	 * sort and type are primitive ints, so they read 0 until set, whereas gameId and gameType are
	 * boxed Longs that read null.
	 */
	private int sort;
	private int type;
	

	public final Long getGameId() {
		return gameId;
	}

	public final void setSort(int sort) {
		this.sort = sort;
	}

	public final void setGameId(Long gameId) {
		this.gameId = gameId;
	}

	public final void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public final String getThumbUrl() {
		return thumbUrl;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setGameType(Long gameType) {
		this.gameType = gameType;
	}

	public final void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public final String getGameName() {
		return gameName;
	}

	public final int getType() {
		return type;
	}

	@Override
	public final String toString() {
		return "MainItem [gameId=" + gameId + ", gameType=" + gameType
				+ ", thumbUrl=" + thumbUrl + ", gameName=" + gameName
				+ ", isHot=" + hot + ", sort=" + sort + ", type=" + type + "]";
	}
}
