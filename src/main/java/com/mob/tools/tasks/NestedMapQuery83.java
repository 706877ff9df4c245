package com.mob.tools.tasks;

import java.util.HashMap;

public class NestedMapQuery83 extends QueryRunner.Query {

	public NestedMapQuery83(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public HashMap<String, HashMap<String, Long>> queryNestedHashMap(java.util.ArrayList<java.lang.Object> args) {
		// The nested map cast is unchecked, so an inner value that is not a Long only fails when
		// it is read.
		return (HashMap<String, HashMap<String, Long>>) cast(com.mob.tools.dispatch.Dispatcher.dispatch("gszin", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryNestedHashMap(args);
	}
}
