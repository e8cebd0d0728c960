/*
 * Immutable row of a product calculation table: a title and nine columns, all set once in the
 * constructor. getTJ returns column 8 unchanged, and getWHG parses that column as centimetres to
 * give cubic metres. toString joins all ten values with commas.
 */
package com.meltavo.easyhometextile.api.model;

import java.math.BigDecimal;

/**
 * 产品计算项：title为商品名，subTitle1~9为各项（规格）。
 * 最后一个数据列subTitle8为外箱尺寸"长*宽*高"（厘米），TJ为该尺寸，WHG为每件体积（立方米）。
 */
public class ProductCaluateItem {
	private String title;
	private String subTitle1;
	private String subTitle2;
	private String subTitle3;
	private String subTitle4;
	private String subTitle5;
	private String subTitle6;
	private String subTitle7;
	private String subTitle8;
	private String subTitle9;

	public ProductCaluateItem(String title, String subTitle1, String subTitle2, String subTitle3,
			String subTitle4, String subTitle5, String subTitle6, String subTitle7, String subTitle8,
			String subTitle9) {
		this.title = title;
		this.subTitle1 = subTitle1;
		this.subTitle2 = subTitle2;
		this.subTitle3 = subTitle3;
		this.subTitle4 = subTitle4;
		this.subTitle5 = subTitle5;
		this.subTitle6 = subTitle6;
		this.subTitle7 = subTitle7;
		this.subTitle8 = subTitle8;
		this.subTitle9 = subTitle9;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle1() {
		return subTitle1;
	}

	public String getSubTitle2() {
		return subTitle2;
	}

	public String getSubTitle3() {
		return subTitle3;
	}

	public String getSubTitle4() {
		return subTitle4;
	}

	public String getSubTitle5() {
		return subTitle5;
	}

	public String getSubTitle6() {
		return subTitle6;
	}

	public String getSubTitle7() {
		return subTitle7;
	}

	public String getSubTitle8() {
		return subTitle8;
	}

	/**
	 * 体积：外箱尺寸"长*宽*高"（厘米）
	 */
	public String getTJ() {
		return subTitle8;
	}

	/**
	 * 外箱体积（立方米）= 长*宽*高/1000000
	 */
	public String getWHG() {
		// Splits on a literal asterisk, so "50 * 40 * 30" still works after trimming. Fewer than
		// three parts throw ArrayIndexOutOfBoundsException, and a non-number throws
		// NumberFormatException.
		String[] size = subTitle8.split("\\*");
		// Dividing by 10^6 always terminates, so BigDecimal.divide without a rounding mode cannot
		// throw here; for example, 50*40*30 = 60000 gives 0.06.
		BigDecimal whg = new BigDecimal(size[0].trim()).multiply(new BigDecimal(size[1].trim()))
				.multiply(new BigDecimal(size[2].trim())).divide(new BigDecimal(1000000));
		// stripTrailingZeros can leave an exponent: 100*100*1000 gives 10, which becomes 1E+1, and
		// toPlainString turns that back into "10".
		return whg.stripTrailingZeros().toPlainString();
	}

	@Override
	public String toString() {
		return title + "," + subTitle1 + "," + subTitle2 + "," + subTitle3 + "," + subTitle4 + ","
				+ subTitle5 + "," + subTitle6 + "," + subTitle7 + "," + subTitle8 + "," + subTitle9;
	}

}
