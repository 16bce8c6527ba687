/*
 * Stand-in for the engine's native boot library (libCppBoot.so), which can't be had here.
 * It holds the two JNI calls of com.pelvovex.gamecenter.util.UnityCppBootUtils: the ABI of the
 * machine it was built on, and a boot that only checks that the patch folder is there and writes
 * what it booted to the Android log (tag "CppBoot").
 */
#include <jni.h>
#include <stdio.h>
#include <sys/stat.h>

JNIEXPORT jstring JNICALL
Java_com_pelvovex_gamecenter_util_UnityCppBootUtils_getArchAbi(JNIEnv *env, jclass cls) {
#if defined(__aarch64__)
    return (*env)->NewStringUTF(env, "arm64-v8a");
#elif defined(__x86_64__)
    return (*env)->NewStringUTF(env, "x86_64");
#elif defined(__arm__)
    return (*env)->NewStringUTF(env, "armeabi-v7a");
#else
    return (*env)->NewStringUTF(env, "x86");
#endif
}

/* Returns 0 when the patch folder exists and -1 when it does not. */
JNIEXPORT jint JNICALL
Java_com_pelvovex_gamecenter_util_UnityCppBootUtils_unityBoot(JNIEnv *env, jclass cls,
                                                              jstring packageName, jstring patchPath) {
    const char *pkg = (*env)->GetStringUTFChars(env, packageName, NULL);
    const char *path = (*env)->GetStringUTFChars(env, patchPath, NULL);
    struct stat st;
    jint result = (stat(path, &st) == 0 && S_ISDIR(st.st_mode)) ? 0 : -1;
    char line[4096];
    snprintf(line, sizeof line, "unityBoot %s %s -> %d", pkg, path, result);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, info, (*env)->NewStringUTF(env, "CppBoot"), (*env)->NewStringUTF(env, line));
    (*env)->ReleaseStringUTFChars(env, packageName, pkg);
    (*env)->ReleaseStringUTFChars(env, patchPath, path);
    return result;
}
