/*
 * Stand-in for the camera vendor's P2P SDK (not available here): the session information record.
 * The app only creates one; nothing reads it.
 */
package com.tutk.IOTC;

public class St_SInfo {
}
