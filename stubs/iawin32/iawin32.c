/*
 * Stand-in for iawin32, the Windows helper library that WindowsFileServicesWrapper loads.
 * It implements the JNI natives of Win32File, Win32FolderDialog, Win32ShellLink and
 * WindowsFileServicesWrapper with their POSIX equivalents: a path is its own short and long
 * form, free space comes from statvfs, volumes from the mount table, a shell link is a symbolic
 * link, the folder dialog answers its default folder, delete and move on reboot are recorded in
 * the file PendingFileRenameOperations of the Windows folder (WindowsFolders.getFolder(255)), and
 * the in-use check answers error 32 (sharing violation) for a file another process holds locked.
 * Built by the Maven build with gcc and the JDK's jni.h into target/iawin32.dll.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <mntent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>
#include <sys/file.h>
#include <sys/stat.h>
#include <sys/statvfs.h>
#include <sys/sysmacros.h>

#define W32(name) Java_com_zerog_util_nativelib_win32_##name

enum { DRIVE_UNKNOWN, DRIVE_NO_ROOT_DIR, DRIVE_REMOVABLE, DRIVE_FIXED, DRIVE_REMOTE, DRIVE_CDROM, DRIVE_RAMDISK };

static void throwIOException(JNIEnv *env, const char *what, int err)
{
    char msg[512];
    jclass cls = (*env)->FindClass(env, "java/io/IOException");
    snprintf(msg, sizeof msg, "%s: %s", what, strerror(err));
    if (cls != NULL)
        (*env)->ThrowNew(env, cls, msg);
}

/* Copies a Java string into a malloc'ed C string; NULL for a null string. */
static char *cstr(JNIEnv *env, jstring s)
{
    const char *utf;
    char *copy;
    if (s == NULL)
        return NULL;
    utf = (*env)->GetStringUTFChars(env, s, NULL);
    if (utf == NULL)
        return NULL;
    copy = strdup(utf);
    (*env)->ReleaseStringUTFChars(env, s, utf);
    return copy;
}

static FILE *openMounts(void)
{
    FILE *f = setmntent("/proc/mounts", "r");
    return f != NULL ? f : setmntent("/etc/mtab", "r");
}

/* Win32File: a POSIX path has no 8.3 form, so it is its own short and long path. */
JNIEXPORT jstring JNICALL W32(Win32File_getShortPathJNI)(JNIEnv *env, jclass cls, jstring path)
{
    return path;
}

JNIEXPORT jstring JNICALL W32(Win32File_getLongPathJNI)(JNIEnv *env, jclass cls, jstring path)
{
    return path;
}

/* One "cluster" is one fragment of the file system: free = f_bavail * 1 * f_frsize. */
JNIEXPORT jint JNICALL W32(Win32File_freeSpaceJNI)(JNIEnv *env, jclass cls, jstring dir,
    jlongArray freeClusters, jlongArray sectorsPerCluster, jlongArray bytesPerSector, jlongArray totalClusters)
{
    struct statvfs st;
    jlong value;
    char *path = cstr(env, dir);
    int rc = path == NULL ? EINVAL : (statvfs(path, &st) == 0 ? 0 : errno);
    free(path);
    if (rc != 0)
        return rc;
    value = (jlong) st.f_bavail;
    (*env)->SetLongArrayRegion(env, freeClusters, 0, 1, &value);
    value = 1;
    (*env)->SetLongArrayRegion(env, sectorsPerCluster, 0, 1, &value);
    value = (jlong) st.f_frsize;
    (*env)->SetLongArrayRegion(env, bytesPerSector, 0, 1, &value);
    value = (jlong) st.f_blocks;
    (*env)->SetLongArrayRegion(env, totalClusters, 0, 1, &value);
    return 0;
}

/* The mount points of the mount table, separated by \001. */
JNIEXPORT jstring JNICALL W32(Win32File_getAllVolumesJNI)(JNIEnv *env, jclass cls)
{
    struct mntent *m;
    size_t len = 0, cap = 256;
    char *all = malloc(cap);
    jstring result;
    FILE *f = openMounts();
    if (f == NULL || all == NULL) {
        free(all);
        return NULL;
    }
    all[0] = '\0';
    while ((m = getmntent(f)) != NULL) {
        size_t n = strlen(m->mnt_dir);
        if (len + n + 2 > cap) {
            cap = 2 * (len + n + 2);
            all = realloc(all, cap);
        }
        if (len > 0)
            all[len++] = '\001';
        memcpy(all + len, m->mnt_dir, n + 1);
        len += n;
    }
    endmntent(f);
    result = (*env)->NewStringUTF(env, all);
    free(all);
    return result;
}

static int isRemovable(dev_t dev)
{
    char name[96];
    int c = '0';
    FILE *f;
    snprintf(name, sizeof name, "/sys/dev/block/%u:%u/removable", major(dev), minor(dev));
    f = fopen(name, "r");
    if (f == NULL) {
        /* a partition: the flag is on its disk */
        snprintf(name, sizeof name, "/sys/dev/block/%u:%u/../removable", major(dev), minor(dev));
        f = fopen(name, "r");
    }
    if (f != NULL) {
        c = fgetc(f);
        fclose(f);
    }
    return c == '1';
}

static int typeIn(const char *type, const char *const *list)
{
    for (; *list != NULL; list++)
        if (strcmp(type, *list) == 0)
            return 1;
    return 0;
}

/* The drive type of the mount that holds the path (the longest mount point that prefixes it). */
JNIEXPORT jint JNICALL W32(Win32File_getDriveTypeJNI)(JNIEnv *env, jclass cls, jstring dir)
{
    static const char *const remote[] = { "nfs", "nfs4", "cifs", "smb3", "smbfs", "sshfs", "fuse.sshfs", "9p", "afs", "ceph", "glusterfs", NULL };
    static const char *const cdrom[] = { "iso9660", "udf", NULL };
    static const char *const ram[] = { "tmpfs", "ramfs", NULL };
    char real[4096], type[256] = "";
    size_t best = 0;
    struct mntent *m;
    struct stat st;
    FILE *f;
    char *path = cstr(env, dir);
    int ok = path != NULL && realpath(path, real) != NULL && stat(real, &st) == 0;
    free(path);
    if (!ok)
        return DRIVE_NO_ROOT_DIR;
    if ((f = openMounts()) == NULL)
        return DRIVE_UNKNOWN;
    while ((m = getmntent(f)) != NULL) {
        size_t n = strlen(m->mnt_dir);
        int prefix = strncmp(real, m->mnt_dir, n) == 0 && (n == 1 || real[n] == '/' || real[n] == '\0');
        if (prefix && n >= best) {
            best = n;
            snprintf(type, sizeof type, "%s", m->mnt_type);
        }
    }
    endmntent(f);
    if (type[0] == '\0')
        return DRIVE_UNKNOWN;
    if (typeIn(type, remote))
        return DRIVE_REMOTE;
    if (typeIn(type, cdrom))
        return DRIVE_CDROM;
    if (typeIn(type, ram))
        return DRIVE_RAMDISK;
    return isRemovable(st.st_dev) ? DRIVE_REMOVABLE : DRIVE_FIXED;
}

/* Win32FolderDialog: no one to ask here, so the dialog answers its default folder. */
JNIEXPORT jstring JNICALL W32(Win32FolderDialog_getDirectoryJNI)(JNIEnv *env, jobject self,
    jstring defaultDirectory, jboolean showFiles, jstring title, jstring prompt)
{
    return defaultDirectory;
}

/* Win32ShellLink: a symbolic link has no working directory, description, arguments, hot key,
 * show command or icon; the settings are accepted (0, as S_OK) and create() makes the link. */
JNIEXPORT jint JNICALL W32(Win32ShellLink_setWorkingDirectoryJNI)(JNIEnv *env, jobject self, jstring s) { return 0; }
JNIEXPORT jint JNICALL W32(Win32ShellLink_setDescriptionJNI)(JNIEnv *env, jobject self, jstring s) { return 0; }
JNIEXPORT jint JNICALL W32(Win32ShellLink_setArgumentsJNI)(JNIEnv *env, jobject self, jstring s) { return 0; }
JNIEXPORT jint JNICALL W32(Win32ShellLink_setHotKeyJNI)(JNIEnv *env, jobject self, jchar c, jint k) { return 0; }
JNIEXPORT jint JNICALL W32(Win32ShellLink_setShowCommandJNI)(JNIEnv *env, jobject self, jint c) { return 0; }
JNIEXPORT jint JNICALL W32(Win32ShellLink_setIconJNI)(JNIEnv *env, jobject self, jstring s, jint i) { return 0; }

/* Makes linkDestPath a symbolic link to originalFilePath, replacing a link or file already there. */
JNIEXPORT jint JNICALL W32(Win32ShellLink_createJNI)(JNIEnv *env, jobject self, jstring original, jstring dest)
{
    struct stat st;
    int err = 0;
    char *from = cstr(env, original), *to = cstr(env, dest);
    if (from == NULL || to == NULL)
        err = EINVAL;
    else {
        if (lstat(to, &st) == 0 && !S_ISDIR(st.st_mode))
            unlink(to);
        if (symlink(from, to) != 0)
            err = errno;
    }
    if (err != 0)
        throwIOException(env, to != NULL ? to : "shell link", err);
    free(from);
    free(to);
    return err;
}

/* Appends "source<TAB>destination" to PendingFileRenameOperations in the Windows folder; an empty
 * destination is a delete, as in the Windows registry value of that name. */
static void recordPending(JNIEnv *env, jstring source, jstring dest)
{
    jclass folders = (*env)->FindClass(env, "unnamed/WindowsFolders");
    jmethodID getFolder;
    jstring folder;
    char *dir, *from, *to, name[4096];
    FILE *f;
    if (folders == NULL)
        return;
    getFolder = (*env)->GetStaticMethodID(env, folders, "getFolder", "(I)Ljava/lang/String;");
    if (getFolder == NULL)
        return;
    folder = (jstring) (*env)->CallStaticObjectMethod(env, folders, getFolder, (jint) 255);
    if ((*env)->ExceptionCheck(env) || folder == NULL)
        return;
    dir = cstr(env, folder);
    from = cstr(env, source);
    to = cstr(env, dest);
    snprintf(name, sizeof name, "%s/PendingFileRenameOperations", dir != NULL ? dir : ".");
    f = fopen(name, "a");
    if (f == NULL)
        throwIOException(env, name, errno);
    else {
        fprintf(f, "%s\t%s\n", from != NULL ? from : "", to != NULL ? to : "");
        fclose(f);
    }
    free(dir);
    free(from);
    free(to);
}

JNIEXPORT void JNICALL W32(WindowsFileServicesWrapper_registerFileForDeleteOnRebootJNI)(JNIEnv *env, jclass cls, jstring path)
{
    recordPending(env, path, NULL);
}

JNIEXPORT void JNICALL W32(WindowsFileServicesWrapper_registerFileForMoveOnRebootJNI)(JNIEnv *env, jclass cls, jstring from, jstring to)
{
    recordPending(env, from, to);
}

/* Opens the file the way CreateFile with no sharing would and answers the Windows error code as
 * text: 0 when it could be had alone, 32 (sharing violation) when another process holds a lock
 * on it (flock or fcntl), 2 when it is missing, 5 when access is denied. */
JNIEXPORT jstring JNICALL W32(WindowsFileServicesWrapper_createFileGetError)(JNIEnv *env, jclass cls, jstring jpath)
{
    char code[16];
    int rc = 0, fd;
    struct flock lk;
    char *path = cstr(env, jpath);
    fd = path == NULL ? -1 : open(path, O_RDONLY);
    if (fd < 0) {
        int e = path == NULL ? EINVAL : errno;
        rc = (e == ENOENT || e == ENOTDIR) ? 2 : (e == EACCES || e == EPERM) ? 5 : 87;
    } else {
        memset(&lk, 0, sizeof lk);
        lk.l_type = F_WRLCK;
        lk.l_whence = SEEK_SET;
        if (fcntl(fd, F_GETLK, &lk) == 0 && lk.l_type != F_UNLCK)
            rc = 32;
        else if (flock(fd, LOCK_EX | LOCK_NB) != 0)
            rc = errno == EWOULDBLOCK ? 32 : 5;
        close(fd);
    }
    free(path);
    snprintf(code, sizeof code, "%d", rc);
    return (*env)->NewStringUTF(env, code);
}
