package com.tormelin.common.data;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tormelin.netprotocol.ProtocolData;
import com.tormelin.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Requests a URL of the server (GET, or POST when a body is given) and parses the JSON answer
 * into the ProtocolData class asked for: each public field takes the value of the key of its
 * name. requestData runs on the calling thread; request runs in the background and reports to
 * its listener on this instance's looper (the main looper unless another is given). Every request
 * carries the common parameters (AppUtils.buildUrl).
 */
public class DataRequest {

	public enum RequestType {
		/** A server action, routed by the URL's actionid. */
		ACT
	}

	/** onError's errCode when the server could not be reached. */
	public static final int ERROR_NETWORK = -1;
	/** onError's errCode when the answer was not a JSON object. */
	public static final int ERROR_PARSE = -2;

	private static final String TAG = "DataRequest";

	/** What a listener is told about the request it answers. */
	public static class Params {
		public final String url;
		public final int code;

		Params(String url, int code) {
			this.url = url;
			this.code = code;
		}
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, TAG);
		thread.setDaemon(true);
		return thread;
	});

	private final Handler handler;
	/** Raised by cancel: answers of requests made before are dropped. */
	private int generation;
	private boolean destroyed;

	public DataRequest() {
		this(Looper.getMainLooper());
	}

	public DataRequest(Looper looper) {
		handler = new Handler(looper);
	}

	/**
	 * Requests url on the calling thread. Returns the parsed answer, or null when the server cannot
	 * be reached, answers with an HTTP error or does not answer a JSON object.
	 */
	public <T> T requestData(RequestType type, int code, String url, Class<T> cls) {
		try {
			Answer answer = fetch(url, null);
			return answer.status == HttpURLConnection.HTTP_OK ? parse(answer.body, cls) : null;
		} catch (Exception e) {
			Log.w(TAG, url + ": " + e);
			return null;
		}
	}

	/**
	 * Requests url in the background (a POST of post when it is not null) and calls listener's
	 * onPulled or onError on the looper, unless cancel or destroy came first. x and y are not used.
	 */
	public <T> void request(RequestType type, final int code, final String url, final Class<T> cls, Object x,
			Object y, final DataListener<T> listener, final byte[] post) {
		final Params params = new Params(url, code);
		final int requestGeneration;
		synchronized (this) {
			if (destroyed)
				return;
			requestGeneration = generation;
		}
		EXECUTOR.execute(() -> {
			T result = null;
			int error = 0;
			try {
				Answer answer = fetch(url, post);
				if (answer.status != HttpURLConnection.HTTP_OK) {
					error = answer.status;
				} else {
					try {
						result = parse(answer.body, cls);
					} catch (Exception e) {
						error = ERROR_PARSE;
					}
				}
			} catch (Exception e) {
				Log.w(TAG, url + ": " + e);
				error = ERROR_NETWORK;
			}
			final T pulled = result;
			final int errCode = error;
			handler.post(() -> {
				if (listener == null || !isCurrent(requestGeneration))
					return;
				if (errCode == 0)
					listener.onPulled(code, pulled, params);
				else
					listener.onError(code, errCode, params);
			});
		});
	}

	/** Drops the answers of the requests made so far; later requests still report. */
	public synchronized void cancel() {
		generation++;
	}

	/** Drops all answers and makes no more requests. */
	public synchronized void destroy() {
		destroyed = true;
	}

	private synchronized boolean isCurrent(int requestGeneration) {
		return !destroyed && requestGeneration == generation;
	}

	private static class Answer {
		int status;
		String body;
	}

	private static Answer fetch(String url, byte[] post) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(AppUtils.buildUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (post != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				conn.setFixedLengthStreamingMode(post.length);
				try (OutputStream out = conn.getOutputStream()) {
					out.write(post);
				}
			}
			Answer answer = new Answer();
			answer.status = conn.getResponseCode();
			if (answer.status == HttpURLConnection.HTTP_OK) {
				try (InputStream in = conn.getInputStream()) {
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1;)
						bytes.write(buffer, 0, n);
					answer.body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
				}
			}
			return answer;
		} finally {
			conn.disconnect();
		}
	}

	/** Parses a JSON object text into a new cls; throws when text is not a JSON object. */
	static <T> T parse(String text, Class<T> cls) throws Exception {
		return cls.cast(fill(cls, new JSONObject(text)));
	}

	private static Object fill(Class<?> cls, JSONObject json) throws Exception {
		Object target = newInstance(cls);
		for (Field field : cls.getFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !json.has(field.getName()))
				continue;
			Object value = convert(json.get(field.getName()), field.getType(), field.getGenericType());
			if (value != null || !field.getType().isPrimitive())
				field.set(target, value);
		}
		return target;
	}

	/** The value as type, or null when it is JSON null or does not fit. */
	private static Object convert(Object value, Class<?> type, Type genericType) throws Exception {
		if (value == null || value == JSONObject.NULL)
			return null;
		if (type == String.class)
			return value.toString();
		if (type == boolean.class || type == Boolean.class) {
			if (value instanceof Boolean)
				return value;
			if (value instanceof Number)
				return ((Number) value).doubleValue() != 0;
			return "true".equalsIgnoreCase(value.toString()) || "1".equals(value.toString());
		}
		if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
			BigDecimal number;
			try {
				number = new BigDecimal(value.toString().trim());
			} catch (NumberFormatException e) {
				return null;
			}
			if (type == int.class || type == Integer.class)
				return number.intValue();
			if (type == long.class || type == Long.class)
				return number.longValue();
			if (type == float.class || type == Float.class)
				return number.floatValue();
			if (type == double.class || type == Double.class)
				return number.doubleValue();
			if (type == short.class || type == Short.class)
				return number.shortValue();
			return null;
		}
		if (List.class.isAssignableFrom(type)) {
			if (!(value instanceof JSONArray) || !(genericType instanceof ParameterizedType))
				return null;
			Type item = ((ParameterizedType) genericType).getActualTypeArguments()[0];
			if (!(item instanceof Class))
				return null;
			JSONArray array = (JSONArray) value;
			ArrayList<Object> list = new ArrayList<Object>(array.length());
			for (int i = 0; i < array.length(); i++)
				list.add(convert(array.get(i), (Class<?>) item, item));
			return list;
		}
		if (value instanceof JSONObject) {
			JSONObject object = (JSONObject) value;
			return fill(pickClass(type, object), object);
		}
		return null;
	}

	/** A PortalItem_BaseStyle item becomes the PortalItem_Style&lt;N&gt; class its "style" names. */
	private static Class<?> pickClass(Class<?> type, JSONObject json) {
		if (ProtocolData.PortalItem_BaseStyle.class.isAssignableFrom(type) && json.has("style")) {
			try {
				Class<?> styleClass = Class.forName(
						ProtocolData.class.getName() + "$PortalItem_Style" + json.getInt("style"));
				if (type.isAssignableFrom(styleClass))
					return styleClass;
			} catch (Exception e) {
				// no class for that style: the declared one
			}
		}
		return type;
	}

	private static Object newInstance(Class<?> cls) throws Exception {
		if (cls.isMemberClass() && !Modifier.isStatic(cls.getModifiers())) {
			Class<?> outer = cls.getDeclaringClass();
			Constructor<?> constructor = cls.getDeclaredConstructor(outer);
			constructor.setAccessible(true);
			return constructor.newInstance(outer == ProtocolData.class ? ProtocolData.getInstance() : newInstance(outer));
		}
		Constructor<?> constructor = cls.getDeclaredConstructor();
		constructor.setAccessible(true);
		return constructor.newInstance();
	}
}
