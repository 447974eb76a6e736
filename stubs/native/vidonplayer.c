/*
 * Stand-in for libvidonplayer, the native video engine behind org.selvevel.player.VidonPlayer
 * (a renderer; the decoder can't be had). It is a plain player without picture or sound:
 * it opens the file it is given (a local file must exist and be readable; of an http URL the
 * server must answer the head of the file, read with a byte range on a plain socket), keeps a
 * play/pause state and a clock that runs on monotonic time while playing, and reports times
 * from them. The duration comes from the file header where that is cheap (MP4/3GP/MOV "mvhd",
 * AVI "avih"; of a URL, within its head), otherwise it is 0 (unknown). Events go back
 * to the Java object through its OnMeida.../OnPlayBack... methods, as the engine does.
 * One player at a time, as the app uses it.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <time.h>
#include <sys/stat.h>
#include <unistd.h>
#include <netdb.h>
#include <sys/socket.h>

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;

static struct {
    int env_ready;          /* ntInitEnvironment was called */
    int created;            /* ntCreatePlayer was called */
    int open;               /* a file is open */
    int paused;
    int completed;          /* the clock reached the duration */
    int view_mode;
    char path[4096];
    long long duration;     /* ms, 0 = unknown */
    long long base;         /* position (ms) at the last resume, seek or pause */
    long long resumed_at;   /* monotonic ms at the last resume or seek */
} g;

static long long now_ms(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return (long long) ts.tv_sec * 1000 + ts.tv_nsec / 1000000;
}

static long long position_locked(void)
{
    long long pos;
    if (!g.open)
        return 0;
    pos = g.base;
    if (!g.paused)
        pos += now_ms() - g.resumed_at;
    if (g.duration > 0 && pos > g.duration)
        pos = g.duration;
    return pos;
}

/* Calls a void Java callback; a missing method is ignored, an exception stays pending. */
static void notify(JNIEnv *env, jobject thiz, const char *name)
{
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID m = (*env)->GetMethodID(env, cls, name, "()V");
    if (m == NULL) {
        (*env)->ExceptionClear(env);
        return;
    }
    (*env)->CallVoidMethod(env, thiz, m);
}

static void throw_state(JNIEnv *env, const char *msg)
{
    jclass cls = (*env)->FindClass(env, "java/lang/IllegalStateException");
    if (cls != NULL)
        (*env)->ThrowNew(env, cls, msg);
}

static unsigned long long be(const unsigned char *p, int n)
{
    unsigned long long v = 0;
    int i;
    for (i = 0; i < n; i++)
        v = (v << 8) | p[i];
    return v;
}

static unsigned long le32(const unsigned char *p)
{
    return (unsigned long) p[0] | ((unsigned long) p[1] << 8) | ((unsigned long) p[2] << 16)
            | ((unsigned long) p[3] << 24);
}

/* Finds box `type` in [start, end); sets its payload range. */
static int find_box(FILE *f, long long start, long long end, const char *type,
        long long *pstart, long long *pend)
{
    unsigned char h[16];
    long long pos = start;
    while (pos + 8 <= end) {
        long long size, hlen = 8;
        if (fseeko(f, pos, SEEK_SET) != 0 || fread(h, 1, 8, f) != 8)
            return 0;
        size = (long long) be(h, 4);
        if (size == 1) {
            if (fread(h + 8, 1, 8, f) != 8)
                return 0;
            size = (long long) be(h + 8, 8);
            hlen = 16;
        } else if (size == 0) {
            size = end - pos;
        }
        if (size < hlen)
            return 0;
        if (memcmp(h + 4, type, 4) == 0) {
            *pstart = pos + hlen;
            *pend = pos + size < end ? pos + size : end;
            return 1;
        }
        pos += size;
    }
    return 0;
}

/* MP4/3GP/MOV: moov/mvhd time scale and duration. */
static long long mp4_duration(FILE *f, long long fsize)
{
    long long ms, me, hs, he;
    unsigned char d[32];
    unsigned long long scale, dur;
    if (!find_box(f, 0, fsize, "moov", &ms, &me) || !find_box(f, ms, me, "mvhd", &hs, &he))
        return 0;
    if (fseeko(f, hs, SEEK_SET) != 0 || fread(d, 1, 1, f) != 1)
        return 0;
    if (d[0] == 1) {
        if (fread(d + 1, 1, 31, f) != 31)
            return 0;
        scale = be(d + 20, 4);
        dur = be(d + 24, 8);
    } else {
        if (fread(d + 1, 1, 19, f) != 19)
            return 0;
        scale = be(d + 12, 4);
        dur = be(d + 16, 4);
    }
    return scale > 0 ? (long long) (dur * 1000 / scale) : 0;
}

/* AVI: the main header's microseconds per frame times the frame count. */
static long long avi_duration(FILE *f)
{
    unsigned char h[52];
    if (fseeko(f, 0, SEEK_SET) != 0 || fread(h, 1, sizeof h, f) != sizeof h)
        return 0;
    if (memcmp(h, "RIFF", 4) != 0 || memcmp(h + 8, "AVI ", 4) != 0
            || memcmp(h + 12, "LIST", 4) != 0 || memcmp(h + 20, "hdrl", 4) != 0
            || memcmp(h + 24, "avih", 4) != 0)
        return 0;
    return (long long) ((unsigned long long) le32(h + 32) * le32(h + 48) / 1000);
}

/* Takes and closes f, a stream of `size` bytes. */
static long long stream_duration(FILE *f, long long size)
{
    long long d = 0;
    if (f == NULL)
        return 0;
    d = mp4_duration(f, size);
    if (d == 0)
        d = avi_duration(f);
    fclose(f);
    return d;
}

static long long file_duration(const char *path)
{
    struct stat st;
    if (stat(path, &st) != 0)
        return 0;
    return stream_duration(fopen(path, "rb"), (long long) st.st_size);
}

static int is_url(const char *p)
{
    return strncmp(p, "http://", 7) == 0;
}

/* Reads the head of the file of an http URL into buf (GET with a byte range); returns the
 * bytes of the body, or -1 when the server can't be reached or does not have the file. */
static long url_head(const char *url, char *buf, long cap)
{
    char host[256], req[4400], *port, *body;
    const char *path = strchr(url + 7, '/');
    struct addrinfo hints, *ai;
    long n = 0, r;
    int fd, status = 0;

    snprintf(host, sizeof host, "%.*s", path ? (int) (path - url - 7) : 255, url + 7);
    port = strchr(host, ':');
    if (port != NULL)
        *port++ = 0;
    memset(&hints, 0, sizeof hints);
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port ? port : "80", &hints, &ai) != 0)
        return -1;
    fd = socket(ai->ai_family, ai->ai_socktype, ai->ai_protocol);
    if (fd >= 0 && connect(fd, ai->ai_addr, ai->ai_addrlen) == 0) {
        snprintf(req, sizeof req, "GET %s HTTP/1.0\r\nHost: %s\r\nRange: bytes=0-%ld\r\n"
                "Connection: close\r\n\r\n", path ? path : "/", host, cap - 4097);
        if (write(fd, req, strlen(req)) == (ssize_t) strlen(req))
            while (n < cap && (r = read(fd, buf + n, cap - n)) > 0)
                n += r;
    }
    if (fd >= 0)
        close(fd);
    freeaddrinfo(ai);
    body = n > 0 ? memmem(buf, n, "\r\n\r\n", 4) : NULL;
    if (body == NULL || sscanf(buf, "HTTP/%*s %d", &status) != 1 || (status != 200 && status != 206))
        return -1;
    n -= body + 4 - buf;
    memmove(buf, body + 4, n);
    return n;
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_player_VidonPlayer_ntInitEnvironment(JNIEnv *env,
        jclass cls, jobject context, jstring libPath)
{
    pthread_mutex_lock(&g_lock);
    g.env_ready = 1;
    pthread_mutex_unlock(&g_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_player_VidonPlayer_ntDeInit(JNIEnv *env, jclass cls)
{
    pthread_mutex_lock(&g_lock);
    memset(&g, 0, sizeof g);
    pthread_mutex_unlock(&g_lock);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntSetup(JNIEnv *env, jobject thiz)
{
    int ready;
    pthread_mutex_lock(&g_lock);
    ready = g.env_ready;
    memset(&g, 0, sizeof g);
    g.env_ready = ready;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_player_VidonPlayer_ntCreatePlayer(JNIEnv *env,
        jobject thiz)
{
    int ready;
    pthread_mutex_lock(&g_lock);
    ready = g.env_ready;
    if (ready)
        g.created = 1;
    pthread_mutex_unlock(&g_lock);
    if (!ready) {
        throw_state(env, "ntInitEnvironment was not called");
        return JNI_FALSE;
    }
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_player_VidonPlayer_ntOpenFile(JNIEnv *env,
        jobject thiz, jstring first, jstring second)
{
    /* Callers pass the media path first and "" second. */
    jstring arg = first;
    const char *s;
    char path[4096];
    int created, ok;
    long long duration = 0;
    struct stat st;

    if (arg == NULL || (*env)->GetStringUTFLength(env, arg) == 0)
        arg = second;
    if (arg == NULL) {
        notify(env, thiz, "OnMeidaPlayBackFailed");
        return JNI_FALSE;
    }
    s = (*env)->GetStringUTFChars(env, arg, NULL);
    if (s == NULL)
        return JNI_FALSE;
    snprintf(path, sizeof path, "%s", strncmp(s, "file://", 7) == 0 ? s + 7 : s);
    (*env)->ReleaseStringUTFChars(env, arg, s);

    pthread_mutex_lock(&g_lock);
    created = g.created;
    pthread_mutex_unlock(&g_lock);
    if (!created) {
        throw_state(env, "ntCreatePlayer was not called");
        return JNI_FALSE;
    }

    if (is_url(path)) {
        static char head[64 * 1024 + 4096];
        long n = url_head(path, head, sizeof head);
        ok = n >= 0;
        if (n > 0)
            duration = stream_duration(fmemopen(head, n, "rb"), n);
    } else {
        ok = stat(path, &st) == 0 && S_ISREG(st.st_mode) && access(path, R_OK) == 0;
        if (ok)
            duration = file_duration(path);
    }

    pthread_mutex_lock(&g_lock);
    if (ok) {
        snprintf(g.path, sizeof g.path, "%s", path);
        g.open = 1;
        g.paused = 0;
        g.completed = 0;
        g.duration = duration;
        g.base = 0;
        g.resumed_at = now_ms();
    } else {
        g.open = 0;
        g.path[0] = 0;
    }
    pthread_mutex_unlock(&g_lock);

    notify(env, thiz, ok ? "OnMeidaPlayBackStart" : "OnMeidaPlayBackFailed");
    return ok ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_org_selvevel_player_VidonPlayer_ntGetTime(JNIEnv *env, jobject thiz)
{
    long long pos;
    int ended = 0;
    pthread_mutex_lock(&g_lock);
    pos = position_locked();
    if (g.open && !g.paused && !g.completed && g.duration > 0 && pos >= g.duration) {
        g.base = g.duration;
        g.paused = 1;
        g.completed = 1;
        ended = 1;
    }
    pthread_mutex_unlock(&g_lock);
    if (ended)
        notify(env, thiz, "OnMeidaPlayBackComplete");
    return (jint) pos;
}

JNIEXPORT jint JNICALL Java_org_selvevel_player_VidonPlayer_ntGetTotalTime(JNIEnv *env,
        jobject thiz)
{
    long long d;
    pthread_mutex_lock(&g_lock);
    d = g.open ? g.duration : 0;
    pthread_mutex_unlock(&g_lock);
    return (jint) d;
}

JNIEXPORT jint JNICALL Java_org_selvevel_player_VidonPlayer_ntGetCacheLevel(JNIEnv *env,
        jobject thiz)
{
    int open;
    pthread_mutex_lock(&g_lock);
    open = g.open;
    pthread_mutex_unlock(&g_lock);
    return open ? 100 : 0;
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_player_VidonPlayer_ntIsCaching(JNIEnv *env,
        jobject thiz)
{
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_player_VidonPlayer_ntIsPaused(JNIEnv *env,
        jobject thiz)
{
    int paused;
    pthread_mutex_lock(&g_lock);
    paused = !g.open || g.paused;
    pthread_mutex_unlock(&g_lock);
    return paused ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntPauseOrResume(JNIEnv *env,
        jobject thiz)
{
    const char *event = NULL;
    pthread_mutex_lock(&g_lock);
    if (g.open) {
        if (g.paused) {
            if (g.completed) {
                g.completed = 0;
                g.base = 0;
            }
            g.paused = 0;
            g.resumed_at = now_ms();
            event = "OnMeidaPlayBackResumed";
        } else {
            g.base = position_locked();
            g.paused = 1;
            event = "OnMeidaPlayBackPause";
        }
    }
    pthread_mutex_unlock(&g_lock);
    if (event != NULL)
        notify(env, thiz, event);
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntSeekTo(JNIEnv *env, jobject thiz,
        jint msec)
{
    long long target = msec, old = 0;
    int open;
    pthread_mutex_lock(&g_lock);
    open = g.open;
    if (open) {
        old = position_locked();
        if (target < 0)
            target = 0;
        if (g.duration > 0 && target > g.duration)
            target = g.duration;
        g.base = target;
        g.resumed_at = now_ms();
        g.completed = 0;
    }
    pthread_mutex_unlock(&g_lock);
    if (open) {
        jclass cls = (*env)->GetObjectClass(env, thiz);
        jmethodID m = (*env)->GetMethodID(env, cls, "OnMeidaPlayBackSeek", "(II)V");
        if (m == NULL)
            (*env)->ExceptionClear(env);
        else
            (*env)->CallVoidMethod(env, thiz, m, (jint) target, (jint) (target - old));
    }
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntSetVideoSurface(JNIEnv *env,
        jobject thiz, jobject surface)
{
    /* No picture is drawn. */
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntUnSetVideoSurface(JNIEnv *env,
        jobject thiz)
{
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntCloseFile(JNIEnv *env, jobject thiz)
{
    int was_open;
    pthread_mutex_lock(&g_lock);
    was_open = g.open;
    g.open = 0;
    g.paused = 0;
    g.completed = 0;
    g.base = 0;
    g.duration = 0;
    g.path[0] = 0;
    pthread_mutex_unlock(&g_lock);
    if (was_open)
        notify(env, thiz, "OnMeidaPlayBackStopped");
}

JNIEXPORT jboolean JNICALL Java_org_selvevel_player_VidonPlayer_ntDestoryPlayer(JNIEnv *env,
        jobject thiz)
{
    pthread_mutex_lock(&g_lock);
    g.created = 0;
    g.open = 0;
    pthread_mutex_unlock(&g_lock);
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntSetViewModeEx(JNIEnv *env,
        jobject thiz, jint mode)
{
    pthread_mutex_lock(&g_lock);
    g.view_mode = mode;
    pthread_mutex_unlock(&g_lock);
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntSupportDTS(JNIEnv *env, jobject thiz,
        jboolean support)
{
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntSupportAC3(JNIEnv *env, jobject thiz,
        jboolean support)
{
}

/* No demuxer: no selectable audio or subtitle streams. */
JNIEXPORT jint JNICALL Java_org_selvevel_player_VidonPlayer_ntGetAudioStreamIndex(JNIEnv *env,
        jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL Java_org_selvevel_player_VidonPlayer_ntGetAudioStreamCount(JNIEnv *env,
        jobject thiz)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_org_selvevel_player_VidonPlayer_ntGetAudioStreamInfoByIndex(
        JNIEnv *env, jobject thiz, jint index)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntSetAudioStreamIndex(JNIEnv *env,
        jobject thiz, jint index)
{
}

JNIEXPORT jint JNICALL Java_org_selvevel_player_VidonPlayer_ntGetSubtitleStreamIndex(JNIEnv *env,
        jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL Java_org_selvevel_player_VidonPlayer_ntGetSubtitleCount(JNIEnv *env,
        jobject thiz)
{
    return 0;
}

JNIEXPORT jstring JNICALL Java_org_selvevel_player_VidonPlayer_ntGetSubtitleStreamInfoByIndex(
        JNIEnv *env, jobject thiz, jint index)
{
    return NULL;
}

JNIEXPORT void JNICALL Java_org_selvevel_player_VidonPlayer_ntSetSubtitleIndex(JNIEnv *env,
        jobject thiz, jint index)
{
}

/* No decoder, so no thumbnail can be made. */
JNIEXPORT jboolean JNICALL Java_org_selvevel_player_VidonPlayer_ntExtractThumb(JNIEnv *env,
        jclass cls, jstring file, jint timeMs, jint type, jstring output)
{
    return JNI_FALSE;
}
