package com.mob.tools.tasks;

public class NestedListQuery78 extends QueryRunner.Query {

	public NestedListQuery78(QueryRunner owner, Object...obs) {
		owner.super(obs);
	}
	public java.util.ArrayList<java.util.ArrayList<String>> queryNestedList(java.util.ArrayList<java.lang.Object> args) {
		// The nested list cast is unchecked, so an inner element that is not a String only fails
		// when it is read.
		return (java.util.ArrayList<java.util.ArrayList<String>>) cast(com.mob.tools.dispatch.Dispatcher.dispatch("gtydvin", args));
	}
	@Override
	public Object run(java.util.ArrayList args) {
		return queryNestedList(args);
	}
}
