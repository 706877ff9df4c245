package com.mob.tools.tasks;

import java.util.HashMap;

public class ListOfMapsQuery70 extends QueryRunner.Query {

	public ListOfMapsQuery70(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public java.util.ArrayList<HashMap<String, Object>> queryArrayList(java.util.ArrayList<java.lang.Object> args) {
		// The cast to a list of maps is unchecked, so a wrongly shaped element only fails later,
		// when it is read.
		return (java.util.ArrayList<HashMap<String, Object>>) cast(com.mob.tools.dispatch.Dispatcher.dispatch("gavlwls", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryArrayList(args);
	}
}
