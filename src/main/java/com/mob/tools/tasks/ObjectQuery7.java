package com.mob.tools.tasks;

public class ObjectQuery7 extends QueryRunner.Query<Object> {

	public ObjectQuery7(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	@Override
	public Object run(java.util.ArrayList<java.lang.Object> args) {
		// The result is returned as Object, so callers must cast it themselves.
		return cast(com.mob.tools.dispatch.Dispatcher.dispatch("crtavthd", args));
	}
}
