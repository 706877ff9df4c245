package com.mob.tools.tasks;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Runs queries: each query is built with its arguments and, when run, hands them to the
 * Dispatcher and converts the result to its own type.
 */
public class QueryRunner {

	/**
	 * Returns whatever the query's run gives. cast, toBoolean and toInteger convert it.
	 */
	public <T> Object run(Query<T> query) {
		return query.run(query.args);
	}

	/**
	 * An inner class, so a query is created through a runner: runner.new Query<…>(…) { … }.
	 */
	public abstract class Query<T> {

		public final ArrayList<Object> args;

		public Query(Object... obs) {
			// The arguments are copied into a list that run may change.
			args = new ArrayList<>(Arrays.asList(obs));
		}

		public abstract Object run(ArrayList<Object> args);

		@SuppressWarnings("unchecked")
		public T cast(Object value) {
			// Unchecked, so a wrong type fails later where the caller uses the value, not here.
			return (T) value;
		}

		// Booleans pass through; numbers are true unless zero; strings "true" or a non-zero number
		public Boolean toBoolean(Object value) {
			// null gives null, not false.
			if (value == null || value instanceof Boolean) {
				return (Boolean) value;
			}
			if (value instanceof Number) {
				// Any non-zero value, including 0.5, is true.
				return ((Number) value).doubleValue() != 0;
			}
			String text = value.toString().trim();
			Integer number = toInteger(text);
			// "1" and " 2 " are true and "0" is false. Otherwise only "true" in any case counts,
			// so "yes" and "2.5" are false.
			return number != null ? number != 0 : Boolean.parseBoolean(text);
		}

		// Numbers are truncated; strings are parsed; anything else, or an unparsable string, is null
		public Integer toInteger(Object value) {
			if (value instanceof Number) {
				// Truncates, so 3.9 gives 3. A long beyond int range wraps.
				return ((Number) value).intValue();
			}
			if (value instanceof String) {
				try {
					// Only whole numbers parse: " 42 " gives 42, "4.2" gives null.
					return Integer.valueOf(((String) value).trim());
				} catch (NumberFormatException e) {
					return null;
				}
			}
			return null;
		}
	}
}
