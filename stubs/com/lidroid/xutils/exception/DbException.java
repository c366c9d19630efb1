/*
 * Stand-in: the ORM's exception (see com.lidroid.xutils.DbUtils); wraps whatever went wrong underneath.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	private static final long serialVersionUID = 1L;

	public DbException(Throwable cause) {
		super(cause);
	}

	public DbException(String message) {
		super(message);
	}
}
