/*
 * Turns rows of database values into objects of a caller-given class by calling one public setter
 * per column through reflection. Each column name becomes a setter name and is looked up among the
 * class's public methods. Setter i then receives element i of every row array. Any missing input
 * or any failure prints a message and returns null instead of a list.
 */
package com.renterix.mmy.share.android.db;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ResultExtractor {

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static List<Object> extractResult(String[] columns, List<Object[]> dataList,
			Class clazz) {
		List<Object> resultList = null;
		
		if (columns == null || columns.length <= 0 || 
				dataList == null || dataList.size() <= 0 ||
				clazz == null) {
			System.out
					.println("Extract android database result failed due to required parameters are not given integrallty.");
		} else {
			try {
				Method[] allMethods = clazz.getMethods();
				List<Method> setMethods = new ArrayList<Method>();
				for (String column : columns) {
					String methodName = getSetMethodName(column);
					Method setMethod = getMethod(methodName, allMethods);
					if (setMethod != null)
						setMethods.add(setMethod);
				}
				// A column without a setter was skipped above, so this check keeps setter
				// positions lined up with row positions.
				if (columns.length != setMethods.size())
					throw new Exception(
							"The length of columns does not match the one of set methods for Class: "
									+ clazz.getName());

				// A failure part way through returns null, as any other failure does, and not the
				// rows already built.
				resultList = new ArrayList<Object>();

				for (Object[] columnDatas : dataList) {
					// Needs an accessible no-argument constructor. A row shorter than columns, or
					// a null for a primitive setter parameter, throws and ends the whole call.
					Object result = clazz.newInstance();
					for (int i = 0; i < setMethods.size(); i++) {
						Method setMethod = setMethods.get(i);
						Object columnData = columnDatas[i];
						setMethod.invoke(result, columnData);
					}
					resultList.add(result);
				}
			} catch (Exception e) {
				resultList = null;
				e.printStackTrace();
				System.out
						.println("Exception encountered when extracting data from database result to "
								+ clazz.getName() + ": " + e.getMessage());
			}
		}
		return resultList;
	}

	public static String getSetMethodName(String column) {
		String methodName = null;
		if (column != null && column.trim().length() > 0) {
			// Column "userId" gives "setUserId". A blank column gives null, which getMethod never
			// matches.
			methodName = "set" + column.substring(0, 1).toUpperCase()
					+ column.substring(1, column.length());
		}
		return methodName;
	}

	public static Method getMethod(String methodName, Method[] allMethods) {
		if (methodName != null && allMethods != null && allMethods.length > 0) {
			for (Method method : allMethods) {
				// Ignores case and returns the first hit in the array.
				if (methodName.equalsIgnoreCase(method.getName())) {
					return method;
				}
			}
		}
		return null;
	}
}
