package com.mob.tools.tasks;

import android.content.Context;

public class ContextQuery8 extends QueryRunner.Query {

	public ContextQuery8(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public Context queryContext(java.util.ArrayList<java.lang.Object> args) {
		// The result is cast to an Android Context; any other non-null type throws
		// ClassCastException here.
		return (Context) cast(com.mob.tools.dispatch.Dispatcher.dispatch("gaplcn", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryContext(args);
	}
}
