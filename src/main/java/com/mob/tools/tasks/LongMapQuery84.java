package com.mob.tools.tasks;

import java.util.HashMap;

public class LongMapQuery84 extends QueryRunner.Query {

	public LongMapQuery84(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public HashMap<String, Long> queryLongHashMap(java.util.ArrayList<java.lang.Object> args) {
		// The map cast is unchecked, so a value that is not a Long only fails later, when it is
		// read.
		return (HashMap<String, Long>) cast(com.mob.tools.dispatch.Dispatcher.dispatch("gmrin", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryLongHashMap(args);
	}
}
