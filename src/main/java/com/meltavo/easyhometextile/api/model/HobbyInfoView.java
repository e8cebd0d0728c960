/*
 * Pairs a hobby type with a list of hobby names.
 */
package com.meltavo.easyhometextile.api.model;

import java.util.List;

/**
 * 爱好
 * 
 */
public class HobbyInfoView {
	private String SpecialtyType;// 爱好类型
	private List<String> Specialty;// 爱好名称

	public String getSpecialtyType() {
		return SpecialtyType;
	}

	public void setSpecialtyType(String specialtyType) {
		SpecialtyType = specialtyType;
	}

	/**
	 * Returns the stored list reference itself, so a caller's changes to it show up in this
	 * object.
	 */
	public List<String> getSpecialty() {
		return Specialty;
	}

	public void setSpecialty(List<String> specialty) {
		Specialty = specialty;
	}

}
