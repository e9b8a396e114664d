/*
 * Builds an object of a class named in convertClass.properties and fills it from a source object
 * by pairing getters and setters derived from field names. convert picks the fields to copy, while
 * getByFieldName and setByFieldName capitalise the first letter and call getX on the source and
 * setX on the target, printing and swallowing any failure.
 */
package com.renterix.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ConvertClassUtil {


	public static Object convert(Object obj, String whichMethodKey) {
		Object returnObj = null;
		try {
			// A missing key throws here and lands in the outer catch, so the caller gets null.
			String wantMethods = PropertyUtils.getProperty(whichMethodKey);
			if (wantMethods == null)
				throw new IllegalArgumentException("Methods there is no");
			try {
				Class clazz = Class.forName(wantMethods);
				returnObj = clazz.newInstance();
				Field[] fields = clazz.getDeclaredFields();
				
				for (Field field : fields) {
					Class<?> fieldType = field.getType();
					//检测该字段是否需要赋值
					RemoveAttribute removeAttribute = field.getAnnotation(RemoveAttribute.class);
					if(removeAttribute!=null&&removeAttribute.value())
						continue;
					// Only these wrapper and String types are copied; primitive and other field
					// types keep their defaults.
					if (fieldType == String.class
							|| fieldType == Integer.class
							|| fieldType == Long.class
							|| fieldType == Character.class) {
						String fieldName = field.getName();
						Object val = getByFieldName(obj, fieldName);
						setByFieldName(returnObj, fieldType, fieldName, val);
					} 
				}
			} catch (ClassNotFoundException e) {
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnObj;
	}

	
	public static Object getByFieldName(Object obj, String fieldAttribute) {
		Object getByFieldName = null;
		try {
			Class clazz = obj.getClass();
			StringBuilder sb = new StringBuilder(fieldAttribute);
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			
			Method method = clazz.getMethod("get" + sb.toString());
			getByFieldName = method.invoke(obj);
			
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return getByFieldName;
	}

	
	public static void setByFieldName(Object obj, Class<?> fieldType,
			String fieldAttribute, Object val) {
		try {
			Class clazz = obj.getClass();
			
			StringBuilder sb = new StringBuilder(fieldAttribute);
			sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
			// The setter must take exactly the field's declared type: for a field count of type
			// Integer this finds setCount(Integer), not setCount(int).
			Method method = clazz.getMethod("set" + sb.toString(), fieldType);
			method.invoke(obj, val);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
}
