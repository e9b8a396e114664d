/*
 * Copies property values between objects through ConvertClassUtil's getter and setter lookup,
 * driven by the target class's own declared fields. The copy methods create the target with its
 * no-argument constructor and then copy every field, all but excluded names or types, or only
 * listed names; updateProperties writes into an existing object instead. Each field is tried on
 * its own, so one missing accessor is printed and skipped without stopping the rest.
 */
package com.renterix.utils;

import java.lang.reflect.Field;

public class ReflectionUtils {

	public final static Object copyProperties(Object fromObj, Class toClass) {
		Object toObj = null;
		try {
			toObj = toClass.newInstance();
			// getDeclaredFields covers only fields declared in toClass itself, so inherited fields
			// are not copied; a source without the matching getter yields null, which sets
			// object-typed target fields to null.
			Field[] fields = toClass.getDeclaredFields();
			for (Field toField : fields) {
				try {
					ConvertClassUtil.setByFieldName(toObj, toField.getType(),
							toField.getName(), ConvertClassUtil.getByFieldName(
									fromObj, toField.getName()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (InstantiationException e) {
			// Reached when toClass is abstract, an interface, or lacks an accessible no-argument
			// constructor; the method then returns null.
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return toObj;
	}

	public final static Object copyPropertiesWithoutFields(Object fromObj,
			Class toClass, String[] exclusiveFields) {
		Object toObj = null;
		try {
			toObj = toClass.newInstance();
			Field[] fields = toClass.getDeclaredFields();
			for (Field toField : fields) {
				try {
					if (!isExclusiveField(toField, exclusiveFields)) {
						ConvertClassUtil.setByFieldName(toObj,
								toField.getType(), toField.getName(),
								ConvertClassUtil.getByFieldName(fromObj,
										toField.getName()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return toObj;
	}

	public final static Object copyPropertiesWithoutTypes(Object fromObj,
			Class toClass, Class[] exclusiveFieldTypes) {
		Object toObj = null;
		try {
			toObj = toClass.newInstance();
			Field[] fields = toClass.getDeclaredFields();
			for (Field toField : fields) {
				try {
					if (!isExclusiveField(toField, exclusiveFieldTypes)) {
						ConvertClassUtil.setByFieldName(toObj,
								toField.getType(), toField.getName(),
								ConvertClassUtil.getByFieldName(fromObj,
										toField.getName()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return toObj;
	}

	public final static Object copyPropertiesWithoutFieldsAndTypes(
			Object fromObj, Class toClass, String[] exclusiveFields,
			Class[] exclusiveFieldTypes) {
		Object toObj = null;
		try {
			toObj = toClass.newInstance();
			Field[] fields = toClass.getDeclaredFields();
			for (Field toField : fields) {
				try {
					// A field is copied only when neither its name nor its type is excluded.
					if (!isExclusiveField(toField, exclusiveFields)
							&& !isExclusiveField(toField, exclusiveFieldTypes)) {
						ConvertClassUtil.setByFieldName(toObj,
								toField.getType(), toField.getName(),
								ConvertClassUtil.getByFieldName(fromObj,
										toField.getName()));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return toObj;
	}

	public final static Object copyProperties(Object fromObj, Class toClass,
			String[] fieldNames) {
		Object toObj = null;
		try {
			toObj = toClass.newInstance();
			for (String toFieldName : fieldNames) {
				try {
					// A name not declared in toClass throws NoSuchFieldException here, which is
					// printed and skipped.
					Field toField = toClass.getDeclaredField(toFieldName);
					ConvertClassUtil.setByFieldName(toObj, toField.getType(),
							toField.getName(), ConvertClassUtil.getByFieldName(
									fromObj, toField.getName()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return toObj;
	}

	public final static Object updateProperties(Object fromObj, Object toObj,
			String[] fieldNames) {
		try {
			// Unlike the copy methods, no new object is made: the given toObj is changed in place
			// and returned, so the result is the same reference.
			Class toClass = toObj.getClass();
			for (String toFieldName : fieldNames) {
				try {
					Field toField = toClass.getDeclaredField(toFieldName);
					ConvertClassUtil.setByFieldName(toObj, toField.getType(),
							toField.getName(), ConvertClassUtil.getByFieldName(
									fromObj, toField.getName()));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return toObj;
	}

	public final static boolean isExclusiveField(Field field,
			Class[] exclusiveFieldTypes) {
		try {
			boolean isExclusive = false;
			// Types match by class name, so int.class excludes only primitive int fields and
			// Integer.class only Integer fields.
			String type = field.getType().getName();
			for (Class clazz : exclusiveFieldTypes) {
				if (type.equals(clazz.getName())) {
					return true;
				}
			}
			return isExclusive;
		} catch (Exception e) {
			// A null exclusion array fails in the loop and lands here, which counts the field as
			// excluded, so every field is skipped.
			e.printStackTrace();
			return true;
		}
	}

	public final static boolean isExclusiveField(Field field,
			String[] exclusiveFields) {
		try {
			boolean isExclusive = false;

			for (String exclusiveField : exclusiveFields) {
				if (field.getName().equals(exclusiveField)) {
					return true;
				}
			}
			return isExclusive;
		} catch (Exception e) {
			// Same rule for the name list: a null array excludes every field.
			e.printStackTrace();
			return true;
		}
	}

}
