/*
 * Stand-in: the ORM's exception (see com.a.a.a_2); wraps whatever went wrong underneath.
 */
package com.a.a.b;

public class b extends Exception {
	private static final long serialVersionUID = 1L;

	public b(Throwable cause) {
		super(cause);
	}

	public b(String message) {
		super(message);
	}
}
