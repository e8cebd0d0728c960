/*
 * Immutable rate record for one currency pair: all four values are fixed by the constructor and
 * only read afterwards, as when ExchangeActivity saves a freshly fetched rate.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 汇率
 */
public class ExchangeRateView {
	private String fromRate;// 原币种
	private String toRate;// 目标币种
	private double rate;
	private String updateDate;

	public ExchangeRateView(String fromRate, String toRate, double rate, String updateDate) {
		this.fromRate = fromRate;
		this.toRate = toRate;
		this.rate = rate;
		this.updateDate = updateDate;
	}

	public String getFromRate() {
		return fromRate;
	}

	public String getToRate() {
		return toRate;
	}

	public double getRate() {
		return rate;
	}

	public String getUpdateDate() {
		return updateDate;
	}

}
