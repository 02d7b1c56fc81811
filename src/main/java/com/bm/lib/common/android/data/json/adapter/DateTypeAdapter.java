/*
 * Gson adapter that turns Dates to and from text in one fixed pattern by delegating to Gson's
 * internal DefaultDateTypeAdapter, reached by reflection. A single shared instance is built lazily
 * with the default pattern. The raw Gson interfaces are implemented so that the same object serves
 * as both serializer and deserializer.
 */
package com.bm.lib.common.android.data.json.adapter;

import com.bm.lib.common.android.common.file.CommonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.Date;

public class DateTypeAdapter implements JsonDeserializer, JsonSerializer {

	private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private JsonSerializer<Date> serializer;
	private JsonDeserializer<Date> deserializer;

	@Override
	public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
	throws JsonParseException {
		return deserializeDate(json, typeOfT, context);
	}

	@Override
	public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
		// Casts to Date, so only Date values can be passed here.
		return serializeDate((Date) src, typeOfSrc, context);
	}

	private static DateTypeAdapter instance;

	public static synchronized DateTypeAdapter getInstance() {
		if (instance == null) {
			// The pattern is fixed here, so every caller shares this one instance and format.
			instance = new DateTypeAdapter(DEFAULT_PATTERN);
		}
		return instance;
	}

	/**
	 * 通过反射使用Gson内部的DefaultDateTypeAdapter(String)构造器
	 */
	@SuppressWarnings("unchecked")
	private DateTypeAdapter(String pattern) {
		// If the class or constructor cannot be reached, the stack trace is printed and both
		// delegate fields stay null.
		try {
			Constructor<?> c = Class.forName("com.google.gson.DefaultDateTypeAdapter")
					.getDeclaredConstructor(String.class);
			c.setAccessible(true);
			Object o = c.newInstance(pattern);
			serializer = CommonUtils.cast(o);
			deserializer = CommonUtils.cast(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressWarnings({ "UnnecessaryLocalVariable" })
	public Date deserializeDate(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		// The delegate call is wrapped, with null given as the alternative value to
		// CommonUtils.callSilentlyOr.
		return CommonUtils.callSilentlyOr(() ->
				deserializer.deserialize(json, typeOfT, context), null);
	}

	public JsonElement serializeDate(Date src, Type typeOfSrc, JsonSerializationContext context) {
		return serializer.serialize(src, typeOfSrc, context);
	}
}
