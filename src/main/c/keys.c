/* The native "keys" library that common/Config loads: the four build settings (pom properties
   admin.panel.url, file.path.url, paytm.url, access.key), Base64-encoded by tools/android_build.py
   and compiled in as KEY1..KEY4. Config decodes them. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_belvifen_dataentry_common_Config_getNativeKey1(JNIEnv *env, jclass clazz) {
  return (*env)->NewStringUTF(env, KEY1);
}

JNIEXPORT jstring JNICALL
Java_com_belvifen_dataentry_common_Config_getNativeKey2(JNIEnv *env, jclass clazz) {
  return (*env)->NewStringUTF(env, KEY2);
}

JNIEXPORT jstring JNICALL
Java_com_belvifen_dataentry_common_Config_getNativeKey3(JNIEnv *env, jclass clazz) {
  return (*env)->NewStringUTF(env, KEY3);
}

JNIEXPORT jstring JNICALL
Java_com_belvifen_dataentry_common_Config_getNativeKey5(JNIEnv *env, jclass clazz) {
  return (*env)->NewStringUTF(env, KEY4);
}
