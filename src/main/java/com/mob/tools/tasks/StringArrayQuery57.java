package com.mob.tools.tasks;

public class StringArrayQuery57 extends QueryRunner.Query<String[]> {

	public StringArrayQuery57(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public String[] queryStringArray(java.util.ArrayList<java.lang.Object> args) {
		// The dispatch key must match the dispatcher's registered key; the result is returned as
		// String[].
		return cast(com.mob.tools.dispatch.Dispatcher.dispatch("qriei", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryStringArray(args);
	}
}
