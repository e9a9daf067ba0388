/*
 * Stand-in for the native library clwKey that code/Key.java loads, which is not in the sources:
 * it hands out no key (null for both calls).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_welriza_signalenhancement_code_Key_buildKey(JNIEnv *env, jclass cls, jint index) {
	return NULL;
}

JNIEXPORT jstring JNICALL Java_com_welriza_signalenhancement_code_Key_buildId(JNIEnv *env, jclass cls, jint index) {
	return NULL;
}
