/*
 * Stand-in for the app's native encoder library "videditor", which is absent. It runs Debian's
 * ffmpeg with the arguments after the first ("ve") and returns ffmpeg's exit status, so a real
 * mp4 is written.
 */
#include <jni.h>
#include <fcntl.h>
#include <stdlib.h>
#include <string.h>
#include <sys/wait.h>
#include <unistd.h>

JNIEXPORT jint JNICALL
Java_video_maker_video_editor_Photovideomakereditor_videditor(JNIEnv *env, jclass cls, jobjectArray args) {
    jsize count = (*env)->GetArrayLength(env, args);
    if (count < 1) {
        return -1;
    }
    char **argv = calloc(count + 1, sizeof(char *));
    argv[0] = strdup("ffmpeg");
    for (jsize i = 1; i < count; i++) {
        jstring arg = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        const char *chars = (*env)->GetStringUTFChars(env, arg, NULL);
        argv[i] = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, arg, chars);
        (*env)->DeleteLocalRef(env, arg);
    }
    int status = -1;
    pid_t pid = fork();
    if (pid == 0) {
        /* ffmpeg must not read the JVM's standard input. */
        int devnull = open("/dev/null", O_RDONLY);
        dup2(devnull, STDIN_FILENO);
        execvp(argv[0], argv);
        _exit(127);
    }
    if (pid > 0 && waitpid(pid, &status, 0) == pid) {
        status = WIFEXITED(status) ? WEXITSTATUS(status) : -1;
    }
    for (jsize i = 0; i < count; i++) {
        free(argv[i]);
    }
    free(argv);
    return status;
}
