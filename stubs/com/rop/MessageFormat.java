/*
 * Stand-in: the message formats of the RPC client (see client.DefaultRopClient); its name is the
 * value sent in the format parameter.
 */
package com.rop;

public enum MessageFormat {
	xml, json
}
