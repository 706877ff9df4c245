package com.mob.tools.dispatch;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Registry of handlers by key; queries of com.mob.tools.tasks dispatch their arguments here.
 */
public class Dispatcher {

	public interface Handler {
		Object handle(ArrayList<Object> args);
	}

	/**
	 * A concurrent map, so register and dispatch may run on different threads. Null keys or
	 * handlers throw.
	 */
	public static final Map<String, Handler> handlers = new ConcurrentHashMap<>();

	/**
	 * Registering the same key again replaces the earlier handler.
	 */
	public static void register(String key, Handler handler) {
		handlers.put(key, handler);
	}

	// A key with no handler gives null
	public static Object dispatch(String key, ArrayList<Object> args) {
		// A null key throws here instead of giving null.
		Handler handler = handlers.get(key);
		return handler == null ? null : handler.handle(args);
	}
}
