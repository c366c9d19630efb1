/*
 * Stand-in: a query of the ORM (see com.lidroid.xutils.DbUtils): the rows of one entity class, optionally only
 * those matching a where clause.
 */
package com.lidroid.xutils.db.sqlite;

public class Selector {
	public final Class<?> entity;
	public WhereBuilder where;

	private Selector(Class<?> entity) {
		this.entity = entity;
	}

	public static Selector from(Class<?> entity) {
		return new Selector(entity);
	}

	public Selector where(WhereBuilder where) {
		this.where = where;
		return this;
	}
}
