/*
 * Stand-in: the result of one call of the RPC client (stubs/com/c), under the name that the
 * message tasks use; see com.common.net.ApiResponse.
 */
package com.http.result;

import com.common.net.ApiResponse;

public abstract class CallResult<T> extends ApiResponse<T> {

	public T getBody() {
		return b();
	}
}
