/*
 * Stand-in: the message formats of the RPC client (stubs/com/c/b/d); its name is the value sent
 * in the format parameter.
 */
package com.c;

public enum b_2 {
	xml, json
}
