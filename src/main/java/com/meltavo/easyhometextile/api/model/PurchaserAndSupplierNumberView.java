/*
 * Holds the purchaser and supplier counts as ints, which default to 0 when not set.
 */
package com.meltavo.easyhometextile.api.model;

/**
 * 采购商与供应商人数
 */
public class PurchaserAndSupplierNumberView {
	private int Purchaser;//采购商人数
	private int Supplier;//供应商人数

	public int getPurchaser() {
		return Purchaser;
	}

	public void setPurchaser(int purchaser) {
		Purchaser = purchaser;
	}

	public int getSupplier() {
		return Supplier;
	}

	public void setSupplier(int supplier) {
		Supplier = supplier;
	}

}
