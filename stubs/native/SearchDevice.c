/*
 * Stand-in for the vendor's native device search library (libSearchDevice) that
 * com.wd.jni.SearchDevice loads. Each call goes on to the Java stand-in
 * com.wd.jni.standin.StandinSearch, which answers for the stand-in disk.
 */
#include <jni.h>

static jclass standin(JNIEnv *env)
{
    return (*env)->FindClass(env, "com/wd/jni/standin/StandinSearch");
}

static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *sig)
{
    if (cls == NULL)
        return NULL;
    return (*env)->GetStaticMethodID(env, cls, name, sig);
}

JNIEXPORT jint JNICALL Java_com_wd_jni_SearchDevice_InitSearchDeviceDll(JNIEnv *env, jobject thiz,
        jboolean multicast, jstring ip)
{
    jclass cls = standin(env);
    jmethodID m = method(env, cls, "initSearch", "(ZLjava/lang/String;)I");
    if (m == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, cls, m, multicast, ip);
}

JNIEXPORT jint JNICALL Java_com_wd_jni_SearchDevice_SendSearchMessage(JNIEnv *env, jobject thiz,
        jboolean multicast, jstring ip)
{
    jclass cls = standin(env);
    jmethodID m = method(env, cls, "sendSearch", "(ZLjava/lang/String;)I");
    if (m == NULL)
        return -1;
    return (*env)->CallStaticIntMethod(env, cls, m, multicast, ip);
}

JNIEXPORT void JNICALL Java_com_wd_jni_SearchDevice_RecallDeviceInfo(JNIEnv *env, jobject thiz,
        jobject list)
{
    jclass cls = standin(env);
    jmethodID m = method(env, cls, "recallDeviceInfo", "(Lcom/wd/jnibean/DeviceInfoList;)V");
    if (m == NULL)
        return;
    (*env)->CallStaticVoidMethod(env, cls, m, list);
}

JNIEXPORT void JNICALL Java_com_wd_jni_SearchDevice_ExitSearchDeviceDll(JNIEnv *env, jobject thiz)
{
    jclass cls = standin(env);
    jmethodID m = method(env, cls, "exitSearch", "()V");
    if (m == NULL)
        return;
    (*env)->CallStaticVoidMethod(env, cls, m);
}
