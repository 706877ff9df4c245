package com.mob.tools.tasks;

public class StringQuery75 extends QueryRunner.Query {

	public StringQuery75(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public String queryString(java.util.ArrayList<java.lang.Object> args) {
		// The dispatch key must match the dispatcher's registered key; the result is cast to
		// String here.
		return (String) cast(com.mob.tools.dispatch.Dispatcher.dispatch("gocnty", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryString(args);
	}
}
