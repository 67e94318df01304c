/*
 * An immutable holder for one ad's image URL.
 */
package com.teltetec.sdk.vo;

/** One ad. */
public class GameInfoItemVo {

	private final String imgUrl;

	public GameInfoItemVo(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
