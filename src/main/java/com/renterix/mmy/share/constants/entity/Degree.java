/*
 * Lists eight education levels in ascending order and maps each one to a Chinese label, a search
 * label and an int value from 1 to 8. getSearchNameCn appends "或以上" to the label, and
 * getDegreeByName strips that suffix and matches the label back to a constant. getStringValue
 * chains getDegreeByName with getValue, so search text round-trips to a numeric string.
 */
package com.renterix.mmy.share.constants.entity;

public enum Degree {

	JUNIOR_HIGH_SCHOOL,
	TECHNICAL_SECONDARY_SCHOOL,
	SENIOR_HIGH_SCHOOL,
	JUNIOR_COLLAGE,
	BACHELOR,
	MASTER,
	DOCTOR,
	POSTDOCTOR;
	
	/**
	 * Builds a new array in declaration order on each call, with the same contents and order as
	 * values().
	 */
	public static Degree[] getAllDegrees() {
		return new Degree[] { JUNIOR_HIGH_SCHOOL, TECHNICAL_SECONDARY_SCHOOL,
				SENIOR_HIGH_SCHOOL, JUNIOR_COLLAGE, BACHELOR, MASTER, DOCTOR,
				POSTDOCTOR };
	}
	
	public String getNameCn() {
		if (JUNIOR_HIGH_SCHOOL.equals(this)) {
			return "初中";
		}else if (TECHNICAL_SECONDARY_SCHOOL.equals(this)) {
			return "中专/职高/技校";
		}else if (SENIOR_HIGH_SCHOOL.equals(this)) {
			return "高中";
		}else if (JUNIOR_COLLAGE.equals(this)) {
			return "大专";
		}else if (BACHELOR.equals(this)) {
			return "本科";
		}else if (MASTER.equals(this)) {
			return "硕士";
		}else if (DOCTOR.equals(this)) {
			return "博士";
		}else if (POSTDOCTOR.equals(this)) {
			return "博士后";
		}else {
			return "";
		}
	}
	
	public String getSearchNameCn() {
		String nameCn = getNameCn();
		if (nameCn !=null && !"".equals(nameCn)) {
			// Every label except "博士" gets the suffix: BACHELOR yields "本科或以上", DOCTOR stays "博士"
			// and POSTDOCTOR becomes "博士后或以上".
			if(!"博士".equalsIgnoreCase(nameCn)){
				nameCn+="或以上";
			}
		}
		if (nameCn ==null && "".equals(nameCn)) {
			nameCn="无所谓";
		}
		return nameCn;
	}
	
	public static Degree getDegreeByName(String nameCn) {
		Degree degree=null;
		if(nameCn !=null){
			String replaceStr="或以上";
			if(nameCn.indexOf(replaceStr)>=0){
				// Removes the suffix before matching, so "本科或以上" and "本科" both resolve to
				// BACHELOR. Matching is case-insensitive equality, and null or unmatched text
				// returns null.
				nameCn=nameCn.replaceAll(replaceStr, "");
			}
			if(JUNIOR_HIGH_SCHOOL.getNameCn().equalsIgnoreCase(nameCn)){
				degree=JUNIOR_HIGH_SCHOOL;
			}else if(TECHNICAL_SECONDARY_SCHOOL.getNameCn().equalsIgnoreCase(nameCn)){
				degree=TECHNICAL_SECONDARY_SCHOOL;
			}else if(SENIOR_HIGH_SCHOOL.getNameCn().equalsIgnoreCase(nameCn)){
				degree=SENIOR_HIGH_SCHOOL;
			}else if(JUNIOR_COLLAGE.getNameCn().equalsIgnoreCase(nameCn)){
				degree=JUNIOR_COLLAGE;
			}else if(BACHELOR.getNameCn().equalsIgnoreCase(nameCn)){
				degree=BACHELOR;
			}else if(MASTER.getNameCn().equalsIgnoreCase(nameCn)){
				degree=MASTER;
			}else if(DOCTOR.getNameCn().equalsIgnoreCase(nameCn)){
				degree=DOCTOR;
			}else if(POSTDOCTOR.getNameCn().equalsIgnoreCase(nameCn)){
				degree=POSTDOCTOR;
			}
		}
		return degree;
	}
	
	public static String getStringValue(String nameCn) {
		Degree degree=getDegreeByName(nameCn);
		// Null or unmatched text gives "0", a value no constant uses, while "硕士" gives "6".
		return (degree != null) ? String.valueOf(degree.getValue()) : "0";
	}
	
	/**
	 * Values follow declaration order, from 1 for JUNIOR_HIGH_SCHOOL up to 8 for POSTDOCTOR.
	 */
	public int getValue() {
		if (JUNIOR_HIGH_SCHOOL.equals(this)) {
			return 1;
		}else if (TECHNICAL_SECONDARY_SCHOOL.equals(this)) {
			return 2;
		}else if (SENIOR_HIGH_SCHOOL.equals(this)) {
			return 3;
		}else if (JUNIOR_COLLAGE.equals(this)) {
			return 4;
		}else if (BACHELOR.equals(this)) {
			return 5;
		}else if (MASTER.equals(this)) {
			return 6;
		}else if (DOCTOR.equals(this)) {
			return 7;
		}else if (POSTDOCTOR.equals(this)) {
			return 8;
		}else {
			return 0;
		}
	}

	/**
	 * Inverse of getValue: each number from 1 to 8 returns its constant, and any other number
	 * returns null.
	 */
	public static Degree getDegree(int value) {
		if (JUNIOR_HIGH_SCHOOL.getValue()==value) {
			return JUNIOR_HIGH_SCHOOL;
		}else if (TECHNICAL_SECONDARY_SCHOOL.getValue() == value) {
			return TECHNICAL_SECONDARY_SCHOOL;
		}else if (SENIOR_HIGH_SCHOOL.getValue() == value) {
			return SENIOR_HIGH_SCHOOL;
		}else if (JUNIOR_COLLAGE.getValue() == value) {
			return JUNIOR_COLLAGE;
		}else if (BACHELOR.getValue() == value) {
			return BACHELOR;
		}else if (MASTER.getValue() == value) {
			return MASTER;
		}else if (DOCTOR.getValue() == value) {
			return DOCTOR;
		}else if (POSTDOCTOR.getValue() == value) {
			return POSTDOCTOR;
		}else {
			return null;
		}
	}
}
