package com.mob.tools.tasks;

public class StringArrayQuery44 extends QueryRunner.Query<String[]> {

	public StringArrayQuery44(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public String[] queryStringArray(java.util.ArrayList<java.lang.Object> args) {
		// The dispatch key must match the key the dispatcher is registered under; the result is
		// returned as String[].
		return cast(com.mob.tools.dispatch.Dispatcher.dispatch("qryisi", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryStringArray(args);
	}
}
