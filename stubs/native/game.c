/*
 * Stand-in for the game's C++ side (the cocos2d-x game, not in this project): every native method
 * of com.rendabex.java.Test. Each prints "name(arg, ...)" through Java's System.out and returns 0.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static void say(JNIEnv *env, const char *line)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
	jobject out = (*env)->GetStaticObjectField(env, system, outField);
	jclass printStream = (*env)->GetObjectClass(env, out);
	jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

/* Appends a Java string (or "null") to the buffer. */
static void addString(JNIEnv *env, char *buf, size_t size, jstring s)
{
	if (s == NULL) {
		strncat(buf, "null", size - strlen(buf) - 1);
		return;
	}
	const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
	strncat(buf, chars, size - strlen(buf) - 1);
	(*env)->ReleaseStringUTFChars(env, s, chars);
}

static void sayInt(JNIEnv *env, const char *name, jint value)
{
	char buf[256];
	snprintf(buf, sizeof buf, "%s(%d)", name, (int) value);
	say(env, buf);
}

static void sayStrings(JNIEnv *env, const char *name, int count, jstring a, jstring b)
{
	char buf[4096];
	snprintf(buf, sizeof buf, "%s(", name);
	addString(env, buf, sizeof buf, a);
	if (count == 2) {
		strncat(buf, ", ", sizeof buf - strlen(buf) - 1);
		addString(env, buf, sizeof buf, b);
	}
	strncat(buf, ")", sizeof buf - strlen(buf) - 1);
	say(env, buf);
}

#define INT_CALL(ret, name) \
	JNIEXPORT ret JNICALL Java_com_rendabex_java_Test_##name(JNIEnv *env, jclass cls, jint v) \
	{ sayInt(env, #name, v); return (ret) 0; }
#define VOID_INT_CALL(name) \
	JNIEXPORT void JNICALL Java_com_rendabex_java_Test_##name(JNIEnv *env, jclass cls, jint v) \
	{ sayInt(env, #name, v); }
#define STRING_CALL(name) \
	JNIEXPORT void JNICALL Java_com_rendabex_java_Test_##name(JNIEnv *env, jclass cls, jstring a) \
	{ sayStrings(env, #name, 1, a, NULL); }
#define TWO_STRING_CALL(name) \
	JNIEXPORT void JNICALL Java_com_rendabex_java_Test_##name(JNIEnv *env, jclass cls, jstring a, jstring b) \
	{ sayStrings(env, #name, 2, a, b); }

INT_CALL(jlong, onGetZsMoney)
TWO_STRING_CALL(sayHello)
TWO_STRING_CALL(sayHelloTencent)
TWO_STRING_CALL(onWebViewCallBack)
INT_CALL(jlong, onSetPcOk)
INT_CALL(jlong, onSetTyOk)
INT_CALL(jlong, onSetWxFxOk)
VOID_INT_CALL(setDjOk)
VOID_INT_CALL(onGoRoomBack)
VOID_INT_CALL(setMoneyOk)
VOID_INT_CALL(setMoneyOkDD)
VOID_INT_CALL(setZuanShiOk)
VOID_INT_CALL(onGoSalaBack)
STRING_CALL(onXiuGaiName)
STRING_CALL(setMacDiZhi)
STRING_CALL(setImageShow)
VOID_INT_CALL(setImcc)

JNIEXPORT void JNICALL Java_com_rendabex_java_Test_setHeadOk(JNIEnv *env, jclass cls, jint result, jstring path, jstring name)
{
	char buf[4096];
	snprintf(buf, sizeof buf, "setHeadOk(%d, ", (int) result);
	addString(env, buf, sizeof buf, path);
	strncat(buf, ", ", sizeof buf - strlen(buf) - 1);
	addString(env, buf, sizeof buf, name);
	strncat(buf, ")", sizeof buf - strlen(buf) - 1);
	say(env, buf);
}
