/*
 * native-lib: the settings that MyApplication reads through its native methods. Each method
 * returns a Java system property that points the app at this machine (see README, "Settings").
 */
#include <jni.h>

static jstring setting(JNIEnv *env, const char *name) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name));
}

JNIEXPORT jstring JNICALL Java_com_velranor_MyApplication_getDo(JNIEnv *env, jclass cls) {
    return setting(env, "app.doUrl");
}

JNIEXPORT jstring JNICALL Java_com_velranor_MyApplication_getUpd(JNIEnv *env, jclass cls) {
    return setting(env, "app.updateUrl");
}

JNIEXPORT jstring JNICALL Java_com_velranor_MyApplication_getPri(JNIEnv *env, jclass cls) {
    return setting(env, "app.privacyUrl");
}

JNIEXPORT jstring JNICALL Java_com_velranor_MyApplication_get(JNIEnv *env, jclass cls) {
    return setting(env, "app.token");
}

JNIEXPORT jstring JNICALL Java_com_velranor_MyApplication_getCount(JNIEnv *env, jclass cls) {
    return setting(env, "app.countUrl");
}

JNIEXPORT jstring JNICALL Java_com_velranor_MyApplication_getForCount(JNIEnv *env, jclass cls) {
    return setting(env, "app.countKey");
}
