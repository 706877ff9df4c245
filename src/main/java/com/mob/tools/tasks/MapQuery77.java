package com.mob.tools.tasks;

import java.util.HashMap;

public class MapQuery77 extends QueryRunner.Query {

	public MapQuery77(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public HashMap<String, Object> queryHashMap(java.util.ArrayList<java.lang.Object> args) {
		// The map cast is unchecked, so a value of the wrong type only fails later, when it is
		// read.
		return (HashMap<String, Object>) cast(com.mob.tools.dispatch.Dispatcher.dispatch("gcuin", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryHashMap(args);
	}
}
