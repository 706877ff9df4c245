package com.mob.tools.tasks;

public class IntegerQuery61 extends QueryRunner.Query {

	public IntegerQuery61(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public Integer queryInteger(java.util.ArrayList<java.lang.Object> args) {
		// The dispatch key must match the dispatcher's registered key; the result is converted by
		// toInteger.
		return toInteger(com.mob.tools.dispatch.Dispatcher.dispatch("gpcmt", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryInteger(args);
	}
}
