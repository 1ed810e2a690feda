/*
 * Stand-in for the native audio engine libAmpliTubeUniversal (JNI side of
 * com.soltarix.android.amplitube.engine.AppEngine). It is not a DSP and speaks no device firmware:
 * it keeps the state the app sends (slot effects and parameters, globals, 15 presets, purchase
 * flags) and answers from that state. A request (verbs 4, 6, 9, 12, and 13 with parameter 392) is
 * answered within the Set() call that asks; other replies wait for Idle() on the main thread.
 * requestValues(2) reports the settings' globals. With a USB device it plays the connect status
 * codes 400..425, one per Idle(). Parameter changes travel between engine and device as 8-byte
 * packets, both ways: verb, slot, parameter (2 bytes, little endian), value (float).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SLOTS 4
#define PARAMS 512
#define PRESETS 15
#define TEXT 128

typedef struct { int effect; float value[PARAMS]; unsigned char set[PARAMS]; } Slot;
typedef struct { int used; char name[TEXT]; Slot slot[SLOTS]; } Preset;
typedef struct { int text, verb, slot, param, sub; float value; char str[TEXT]; int step; } Reply;

static Slot slots[SLOTS];
static float globals[PARAMS];
static unsigned char globalSet[PARAMS];
static char globalText[PARAMS][TEXT];
static Preset presets[PRESETS];
static unsigned char purchased[PARAMS];
static int connected;
static jobject session;

static JNIEnv *directEnv;     /* set while a request's replies go straight back */
static jobject directThiz;
static Reply *queue;
static int queued, capacity;
static unsigned char packets[64][8];
static int packetCount;

static const char *VERSIONS = "stand-in engine 1.0";

static void reset(void)
{
    memset(slots, 0, sizeof slots);
    memset(globals, 0, sizeof globals);
    memset(globalSet, 0, sizeof globalSet);
    memset(presets, 0, sizeof presets);
    memset(purchased, 0, sizeof purchased);
    slots[0].effect = 36;
    slots[1].effect = 36;
    slots[2].effect = 16;
    slots[3].effect = 36;
    globals[344] = 367;            /* chain order 0 - 1 - 2 - 3 */
    globalSet[344] = 1;
    connected = packetCount = queued = 0;
}

/* A new AppEngine object starts a new session with fresh state. */
static void enter(JNIEnv *env, jobject thiz)
{
    if (session == NULL || !(*env)->IsSameObject(env, session, thiz)) {
        if (session != NULL)
            (*env)->DeleteWeakGlobalRef(env, session);
        session = (*env)->NewWeakGlobalRef(env, thiz);
        reset();
    }
}

static void deliver(JNIEnv *env, jobject thiz, const Reply *r)
{
    if ((*env)->ExceptionCheck(env))
        return;
    jclass cls = (*env)->GetObjectClass(env, thiz);
    if (r->text) {
        jmethodID onText = (*env)->GetMethodID(env, cls, "OnUpdateText", "(IIIILjava/lang/String;)V");
        jstring s = (*env)->NewStringUTF(env, r->str);
        (*env)->CallVoidMethod(env, thiz, onText, r->verb, r->slot, r->param, r->sub, s);
        (*env)->DeleteLocalRef(env, s);
    } else {
        jmethodID onUpdate = (*env)->GetMethodID(env, cls, "OnUpdate", "(IIIIF)V");
        (*env)->CallVoidMethod(env, thiz, onUpdate, r->verb, r->slot, r->param, r->sub, r->value);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static Reply *push(int text, int verb, int slot, int param, int sub, float value, const char *str)
{
    Reply reply = { text, verb, slot, param, sub, value, "", 0 };
    snprintf(reply.str, TEXT, "%s", str ? str : "");
    if (directEnv != NULL) {
        deliver(directEnv, directThiz, &reply);
        return NULL;
    }
    if (queued == capacity) {
        capacity = capacity ? capacity * 2 : 256;
        queue = realloc(queue, capacity * sizeof(Reply));
    }
    queue[queued] = reply;
    return &queue[queued++];
}

static void update(int verb, int slot, int param, int sub, float value)
{
    push(0, verb, slot, param, sub, value, NULL);
}

/* A connect-sequence step: delivered alone, one per Idle, so the progress shows. */
static void step(int code, float progress)
{
    push(0, 13, 0, code, 0, progress, NULL)->step = 1;
}

static int inParams(int p) { return p >= 0 && p < PARAMS; }

static void replaySlot(int s)
{
    update(2, s, 0, 0, (float) slots[s].effect);
    update(3, s, 1, 0, (float) slots[s].effect);   /* panel resets its controls */
    for (int p = 0; p < PARAMS; p++)
        if (slots[s].set[p])
            update(3, s, p, 0, slots[s].value[p]);
}

static void replayGlobals(void)
{
    for (int p = 0; p < PARAMS; p++)
        if (globalSet[p])
            update(8, 0, p, 0, globals[p]);
}

static void presetEntry(int i)
{
    push(1, 12, 0, i, presets[i].used ? 1 : 0, 0, presets[i].used ? presets[i].name : "");
}

static void toDevice(int verb, int slot, int param, float value)
{
    if (!connected || packetCount == 64)
        return;
    unsigned char *p = packets[packetCount++];
    p[0] = (unsigned char) verb;
    p[1] = (unsigned char) slot;
    p[2] = (unsigned char) (param & 0xff);
    p[3] = (unsigned char) (param >> 8);
    memcpy(p + 4, &value, 4);
}

static void set(int verb, int slot, int param, int arg, float value)
{
    int s = slot >= 0 && slot < SLOTS ? slot : -1;
    int v = (int) value;
    switch (verb) {
    case 1:
        if (inParams(param)) {
            purchased[param] = value != 0;
            update(1, 0, param, 0, purchased[param]);
        }
        break;
    case 2:
        if (s >= 0) {   /* a new effect starts from its defaults */
            memset(&slots[s], 0, sizeof(Slot));
            slots[s].effect = v;
            update(2, s, 0, 0, value);
            update(3, s, 1, 0, value);
        }
        break;
    case 3:
        if (s >= 0 && inParams(param)) {
            slots[s].value[param] = value;
            slots[s].set[param] = 1;
            update(3, s, param, 0, value);
        }
        break;
    case 4:
        if (s >= 0)
            replaySlot(s);
        else if (slot == 4)
            replayGlobals();
        break;
    case 5:
        if (s >= 0 && inParams(param)) {
            slots[s].value[param] = 0.5f;
            slots[s].set[param] = 1;
            update(3, s, param, 0, 0.5f);
        }
        break;
    case 6:
        if (s >= 0)
            for (int m = s == 2 ? 16 : 36; m <= (s == 2 ? 35 : 55); m++)
                update(7, s, 0, 0, (float) m);
        break;
    case 8:
        if (inParams(param)) {
            globals[param] = value;
            globalSet[param] = 1;
            update(8, 0, param, 0, value);
        }
        break;
    case 9:
        update(9, 0, 0, 0, value);
        if (v == 2) {
            static const int settings[] = { 333, 334, 336, 338, 341, 342 };
            for (int i = 0; i < 6; i++)
                update(8, 0, settings[i], 0, globals[settings[i]]);
        }
        break;
    case 11:
        if (v >= 0 && v < PRESETS && presets[v].used) {
            memcpy(slots, presets[v].slot, sizeof slots);
            for (int i = 0; i < SLOTS; i++)
                replaySlot(i);
        }
        break;
    case 12:
        for (int i = 0; i < PRESETS; i++)
            presetEntry(i);
        break;
    case 14:
        if (v >= 0 && v < PRESETS) {
            presets[v].used = 0;
            presets[v].name[0] = 0;
            presetEntry(v);
        }
        break;
    case 13:
        if (param == 407 && !connected)
            update(13, 0, 406, 0, 0);
        else if (param == 392)
            push(1, 13, 0, 392, 0, 0, VERSIONS);
        else if (param != 407)
            update(13, 0, param, 0, value);   /* acknowledged */
        break;
    }
}

JNIEXPORT void JNICALL Java_com_soltarix_android_amplitube_engine_AppEngine_Set
    (JNIEnv *env, jobject thiz, jint verb, jint slot, jint param, jint arg, jfloat value)
{
    enter(env, thiz);
    JNIEnv *outerEnv = directEnv;
    jobject outerThiz = directThiz;
    int request = verb == 4 || verb == 6 || verb == 9 || verb == 12 || (verb == 13 && param == 392);
    directEnv = request ? env : NULL;
    directThiz = thiz;
    set(verb, slot, param, arg, value);
    directEnv = outerEnv;
    directThiz = outerThiz;
    if (verb == 3 || verb == 8)
        toDevice(verb, slot, param, value);
}

JNIEXPORT void JNICALL Java_com_soltarix_android_amplitube_engine_AppEngine_SetText
    (JNIEnv *env, jobject thiz, jint verb, jint slot, jint param, jint arg, jstring text)
{
    enter(env, thiz);
    const char *str = text ? (*env)->GetStringUTFChars(env, text, NULL) : NULL;
    if (verb == 10 && arg >= 0 && arg < PRESETS) {
        Preset *p = &presets[arg];
        p->used = 1;
        snprintf(p->name, TEXT, "%s", str ? str : "");
        memcpy(p->slot, slots, sizeof slots);
        presetEntry(arg);
    } else if (verb == 8 && inParams(param)) {
        snprintf(globalText[param], TEXT, "%s", str ? str : "");
        push(1, 8, 0, param, 0, 0, globalText[param]);
    }
    if (str)
        (*env)->ReleaseStringUTFChars(env, text, str);
}

JNIEXPORT void JNICALL Java_com_soltarix_android_amplitube_engine_AppEngine_Idle
    (JNIEnv *env, jobject thiz)
{
    enter(env, thiz);
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID onWrite = (*env)->GetMethodID(env, cls, "OnAndroidWriteDataToUsb", "([B)V");

    /* Take this round's replies first: listeners may send more while they run. */
    int count = 0;
    if (queued > 0 && queue[0].step)
        count = 1;
    else
        while (count < queued && !queue[count].step)
            count++;
    Reply *batch = malloc((count ? count : 1) * sizeof(Reply));
    memcpy(batch, queue, count * sizeof(Reply));
    memmove(queue, queue + count, (queued - count) * sizeof(Reply));
    queued -= count;

    for (int i = 0; i < count; i++)
        deliver(env, thiz, &batch[i]);
    free(batch);

    for (int i = 0; i < packetCount && !(*env)->ExceptionCheck(env); i++) {
        jbyteArray data = (*env)->NewByteArray(env, 8);
        (*env)->SetByteArrayRegion(env, data, 0, 8, (const jbyte *) packets[i]);
        (*env)->CallVoidMethod(env, thiz, onWrite, data);
        (*env)->DeleteLocalRef(env, data);
    }
    packetCount = 0;
}

JNIEXPORT void JNICALL Java_com_soltarix_android_amplitube_engine_AppEngine_AndroidSetWorkingPaths
    (JNIEnv *env, jclass cls, jstring dataPath, jstring userPath)
{
}

JNIEXPORT void JNICALL Java_com_soltarix_android_amplitube_engine_AppEngine_AndroidUsbConnectionChanged
    (JNIEnv *env, jobject thiz, jboolean isConnected)
{
    static const int sequence[] = { 400, 401, 402, 403, 408, 409, 415, 416, 418, 419, 420, 421, 423 };
    const int n = sizeof sequence / sizeof sequence[0];
    enter(env, thiz);
    connected = isConnected;
    if (connected) {
        for (int i = 0; i < n; i++)
            step(sequence[i], (float) (i + 1) / (n + 1));
        push(1, 13, 0, 394, 0, 0, VERSIONS);
        step(425, 1.0f);
    } else {
        update(13, 0, 406, 0, 0);
    }
}

JNIEXPORT void JNICALL Java_com_soltarix_android_amplitube_engine_AppEngine_AndroidReadDataFromUsb
    (JNIEnv *env, jobject thiz, jbyteArray data, jint size)
{
    static unsigned char packet[8];
    static int filled;
    enter(env, thiz);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    for (int i = 0; i < size; i++) {
        packet[filled++] = (unsigned char) bytes[i];
        if (filled == 8) {   /* a control moved on the device */
            float value;
            memcpy(&value, packet + 4, 4);
            if (packet[0] == 3 || packet[0] == 8)
                set(packet[0], packet[1], packet[2] | packet[3] << 8, 0, value);
            filled = 0;
        }
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
}

JNIEXPORT void JNICALL Java_com_soltarix_android_amplitube_engine_AppEngine_AndroidUsbReadWriteError
    (JNIEnv *env, jobject thiz, jint code)
{
    enter(env, thiz);
    update(13, 0, 430, 0, 0);
}
