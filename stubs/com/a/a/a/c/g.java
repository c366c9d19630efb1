/*
 * Stand-in: a query of the ORM (see com.a.a.a_2): the rows of one entity class, optionally only
 * those matching a where clause.
 */
package com.a.a.a.c;

public class g {
	public final Class<?> entity;
	public k where;

	private g(Class<?> entity) {
		this.entity = entity;
	}

	public static g a(Class<?> entity) {
		return new g(entity);
	}

	public g a(k where) {
		this.where = where;
		return this;
	}
}
