/*
 * Formats amounts with the default locale's number format, grouping digits and rounding to at most
 * two decimals; trailing zeros are not padded, so 2.50 prints as 2.5, and a null BigDecimal gives
 * null.
 */
package com.renterix.utils;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class NumberUtils {

	public final static String formatPrice(BigDecimal amount){
		String str = null;
		if(amount!=null){
			NumberFormat formatter = NumberFormat.getNumberInstance();
			formatter.setMaximumFractionDigits(2);
			str = formatter.format(amount);
		}
		return str;
	}
	
	
	public final static String formatDoublePrice(double amount){
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(2);
		String str = formatter.format(amount);
		return str;
	}
}
