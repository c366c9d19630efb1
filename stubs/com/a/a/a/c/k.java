/*
 * Stand-in: a where clause of the ORM (see com.a.a.a_2): column, operator and a value that goes in
 * as an SQL parameter.
 */
package com.a.a.a.c;

public class k {
	/** The clause, with ? for the value. */
	public final String sql;
	public final String[] args;

	private k(String sql, String[] args) {
		this.sql = sql;
		this.args = args;
	}

	/** column op value, e.g. a("sn", "=", sn); a null value matches IS NULL (or IS NOT NULL). */
	public static k a(String column, String op, Object value) {
		if (value == null)
			return new k("\"" + column + "\" IS " + ("=".equals(op) ? "" : "NOT ") + "NULL",
					new String[0]);
		return new k("\"" + column + "\" " + op + " ?", new String[] { String.valueOf(value) });
	}
}
