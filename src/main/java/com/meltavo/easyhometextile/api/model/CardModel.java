/*
 * Holds one card template's image id; JSON properties other than imageId are skipped when it is
 * read.
 */
package com.meltavo.easyhometextile.api.model;

import org.codehaus.jackson.annotate.JsonIgnoreProperties;

/**
 * 名片模板
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardModel {
	private int imageId;// 模板图片id

	public int getImageId() {
		return imageId;
	}

	public void setImageId(int imageId) {
		this.imageId = imageId;
	}

}
