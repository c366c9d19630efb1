/*
 * A response type that adds no fields of its own to ModelResponse.
 */
package com.fennovo.reponse;

public class DeletMsgResponse extends ModelResponse {
}
