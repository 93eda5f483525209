/*
 * Converts between JSON and Java objects through one shared Gson instance: parseObject reads a
 * single value of a given class, parseCollection reads a generic container of an element class,
 * and toJSON writes any value back, with JSON keys taken from field names.
 */
package com.obnevel.core;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * JSON helpers of Task and Response. JSON keys are the entities' field names.
 */
public class CoreFunc {
	private static final Gson gson = new Gson();

	public static Object parseObject(String json, Class<?> type) {
		return gson.fromJson(json, type);
	}

	/**
	 * Builds the full generic type from the two classes, so (List.class, TaxiEntity.class) yields
	 * List<TaxiEntity> and Gson fills the list with TaxiEntity objects rather than maps.
	 */
	public static Object parseCollection(String json, Class<?> collectionType, Class<?> elementType) {
		return gson.fromJson(json, TypeToken.getParameterized(collectionType, elementType).getType());
	}

	/**
	 * True for beans, which go as JSON; strings, numbers, booleans and characters go as they are.
	 */
	public static boolean isObject(Class<?> type) {
		// Integer.class and Double.class fall under Number and give false, as does int.class;
		// TaxiEntity.class gives true.
		return !(type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
				|| type == Boolean.class || type == Character.class);
	}

	public static String toJSON(Object value) {
		return gson.toJson(value);
	}
}
