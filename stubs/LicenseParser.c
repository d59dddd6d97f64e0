/*
 * A plain JNI stand-in for the native Windows machine-id library LicenseParser, which is not to be
 * had here. Mach.getMachInfo() gets this machine's host name as its id. Build: bash stubs/build-licenseparser.sh
 */
#include <jni.h>
#include <unistd.h>

JNIEXPORT jstring JNICALL Java_com_ixnodor_license_Mach_getMachInfo(JNIEnv *env, jclass cls)
{
    char name[256] = "";
    if (gethostname(name, sizeof(name) - 1) != 0) {
        return NULL;
    }
    return (*env)->NewStringUTF(env, name);
}
