/*
 * Stand-in: a where clause of the ORM (see com.lidroid.xutils.DbUtils): column, operator and a value that goes in
 * as an SQL parameter.
 */
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {
	/** The clause, with ? for the value. */
	public final String sql;
	public final String[] args;

	private WhereBuilder(String sql, String[] args) {
		this.sql = sql;
		this.args = args;
	}

	/** column op value, e.g. b("sn", "=", sn); a null value matches IS NULL (or IS NOT NULL). */
	public static WhereBuilder b(String column, String op, Object value) {
		if (value == null)
			return new WhereBuilder("\"" + column + "\" IS " + ("=".equals(op) ? "" : "NOT ") + "NULL",
					new String[0]);
		return new WhereBuilder("\"" + column + "\" " + op + " ?", new String[] { String.valueOf(value) });
	}
}
