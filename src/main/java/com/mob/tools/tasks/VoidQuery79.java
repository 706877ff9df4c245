package com.mob.tools.tasks;

public class VoidQuery79 extends QueryRunner.Query {

	public VoidQuery79(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public Void queryVoid(java.util.ArrayList<java.lang.Object> args) {
		// Any non-null result would fail this Void cast, since Void has no instances; only null
		// can pass.
		return (Void) cast(com.mob.tools.dispatch.Dispatcher.dispatch("gbtrstt", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryVoid(args);
	}
}
