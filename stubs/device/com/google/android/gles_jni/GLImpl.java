package com.google.android.gles_jni;

/**
 * Device stand-in for Robolectric (no GPU here): android-all's GLImpl has a JNI static init that
 * fails on a JVM. Nothing here draws.
 */
public class GLImpl {
}
