package com.mob.tools.tasks;

public class BooleanQuery5 extends QueryRunner.Query {

	public BooleanQuery5(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public Boolean queryBoolean(java.util.ArrayList<java.lang.Object> args) {
		// The dispatch key must match the dispatcher's registered key; the result is converted by
		// toBoolean.
		return toBoolean(com.mob.tools.dispatch.Dispatcher.dispatch("ciafgd", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryBoolean(args);
	}
}
