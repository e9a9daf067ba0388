/*
 * Loads a native library when the class initializes and exposes two native methods that each
 * return a String.
 */
package com.welriza.signalenhancement.code;

public class Key {

	static {
		System.loadLibrary("clwKey");
	}

	public native static String buildKey(int signatureIndex);

	public native static String buildId(int signatureIndex);
}
