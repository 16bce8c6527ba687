/*
 * Serves WebView requests from versioned copies of web resources kept in the app's private html
 * directory, with one numeric subdirectory per version holding host/path trees. cleanupCache runs
 * on an IO thread. With a non-empty directory it records the highest numeric version and deletes
 * every other entry; with an empty one it unpacks the bundled zips under assets/hgc_res and
 * records the highest version they produced. loadCachedResponse maps an http(s) URL to
 * version/host/path and returns a file-backed response. Two static fields are shared state:
 * cacheVersion blocks all interception until it is non-negative, and offline, set by
 * checkOfflineParam, switches interception off.
 */
package com.hihonor.gamecenter.gcjointoperationsdk.offlinecache;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.hihonor.gamecenter.gcjointoperationsdk.utils.MultipleExecutor2;
import com.hihonor.gamecenter.gcjointsdk.app.AppTraces;
import com.hihonor.gamecenter.gcjointsdk.utils.GCLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 离线资源文件缓存管理
 */
public final class OfflineResourceCache {

    @NotNull
    public static final OfflineResourceCache INSTANCE = new OfflineResourceCache();

    /**
     * 为 true 时不使用离线缓存（url 参数 offline=0 时设置）
     */
    private static boolean offline = false;

    /**
     * 缓存包版本号
     */
    private static int cacheVersion = -1;

    private OfflineResourceCache() {
    }

    public final void setOffline(boolean offline) {
        OfflineResourceCache.offline = offline;
    }

    public final int getCacheVersion() {
        return cacheVersion;
    }

    public final void setCacheVersion(int version) {
        cacheVersion = version;
    }

    /**
     * 清理过期缓存；缓存目录为空时重新导入包内静态资源
     */
    public final void cleanupCache() {
        // The work runs asynchronously, so cacheVersion can still be -1 when the first requests
        // arrive, and nothing is intercepted until this task has set it.
        MultipleExecutor2.INSTANCE.executeIOTask(() -> {
            try {
                File localDir = getCacheDir(AppTraces.INSTANCE.getApplication());
                String[] list = localDir.list();
                // A null listing (unreadable or not a directory) skips both branches and leaves
                // cacheVersion unchanged.
                if (list != null) {
                    if (list.length != 0) {
                        // Besides listing names, this raises cacheVersion to the largest numeric
                        // directory name and leaves that one name out. The loop therefore deletes
                        // everything else, non-numeric entries included. Example: entries 3, 5 and
                        // tmp with cacheVersion -1 keep 5 and delete 3 and tmp.
                        ArrayList<String> dirPaths = listCachedVersions();
                        for (String dirPath : dirPaths) {
                            GCLog.Companion.i("deleteRecursively localDir->" + localDir + ",dirPath->" + dirPath);
                            deleteRecursively(new File(localDir, dirPath));
                        }
                    } else {
                        // 缓存目录为空时，重新导入包内静态资源
                        String[] assetsList = AppTraces.INSTANCE.getApplication().getAssets()
                                .list("hgc_res");
                        if (assetsList != null) {
                            for (String fileName : assetsList) {
                                try (InputStream inputStream = AppTraces.INSTANCE.getApplication().getAssets()
                                        .open(Intrinsics.stringPlus("hgc_res/", fileName))) {
                                    // Each zip is unpacked directly into the cache directory, so
                                    // its entries are expected to begin with a version folder. The
                                    // scan below runs after every zip, so cacheVersion ends at the
                                    // highest number seen across all of them.
                                    extractZip(inputStream);
                                }
                                File dir = getCacheDir(AppTraces.INSTANCE.getApplication());
                                if (dir == null) {
                                    continue;
                                }
                                String[] versionDirs = dir.list();
                                if (versionDirs == null) {
                                    continue;
                                }
                                for (String dirName : versionDirs) {
                                    try {
                                        int version = Integer.parseInt(dirName);
                                        if (version > getCacheVersion()) {
                                            setCacheVersion(version);
                                        }
                                    } catch (NumberFormatException e) {
                                        // 目录名不是版本号，忽略
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException e) {
                // The lambda cannot declare a checked exception, so the IOException is rethrown
                // unchanged to the executor. sneakyThrow itself throws, so the outer throw never
                // runs.
                throw sneakyThrow(e);
            }
        });
    }

    public final void checkOfflineParam(@NotNull String url) {
        try {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String scheme = uri.getScheme();
                boolean isHttp = scheme != null
                        && (Intrinsics.areEqual(scheme, "http") || Intrinsics.areEqual(scheme, "https"));
                if (isHttp) {
                    String queryParameter = uri.getQueryParameter("offline");
                    if (queryParameter != null && queryParameter.hashCode() == 48) {
                        if (queryParameter.equals("0")) {
                            setOffline(true);
                        } else {
                            setOffline(false);
                        }
                    } else {
                        setOffline(false);
                    }
                }
            }
        } catch (Exception e) {
            // 解析失败时保持原状态
        }
    }

    @Nullable
    public final WebResourceResponse loadCachedResponse(@NotNull WebView webview, @NotNull Uri uri) {
        Intrinsics.checkNotNullParameter(webview, "webview");
        Intrinsics.checkNotNullParameter(uri, "uri");
        WebResourceResponse webResourceResponse = null;
        // A negative version means no cache has been recorded yet, so null is returned before any
        // disk access.
        if (cacheVersion < 0) {
            return null;
        }
        if (offline) {
            return null;
        }
        String uriString = uri.toString();
        Intrinsics.checkNotNullExpressionValue(uriString, "uri.toString()");
        // The check is case-sensitive and applies to the whole URL. A query after the extension,
        // as in a.svg?v=1, therefore does not match.
        boolean isSvg = StringsKt.endsWith(uriString, ".svg", false);
        if (isSvg) {
            return null;
        }
        try {
            String scheme = uri.getScheme();
            boolean isHttp = scheme != null
                    && (Intrinsics.areEqual(scheme, "http") || Intrinsics.areEqual(scheme, "https"));
            if (isHttp) {
                String host = uri.getHost();
                Context context = webview.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "webview.context");
                File cacheFile = resolveCacheFile(context, host, uri.getPath());
                // Only an existing regular file is served; any other outcome leaves null, meaning
                // no cached copy.
                if (cacheFile != null && cacheFile.exists() && cacheFile.isFile()) {
                    webResourceResponse = buildResponse(cacheFile, getMimeType(uri.toString()));
                }
            }
        } catch (Exception e) {
            // 出错时不拦截该请求
        }
        return webResourceResponse;
    }

    /**
     * On API 21 and later the response also carries status 200, reason "ok" and an
     * Access-Control-Allow-Headers header. Older versions pass only the MIME type, the encoding
     * and the stream. UTF-8 is declared for every type, images included.
     */
    private final WebResourceResponse buildResponse(File file, String mimeType) {
        InputStream stream = openStream(file);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Map<String, String> headers = new HashMap<>(2);
            headers.put("Access-Control-Allow-Headers", "Content-Type");
            return new WebResourceResponse(mimeType, "UTF-8", 200, "ok", headers, stream);
        }
        return new WebResourceResponse(mimeType, "UTF-8", stream);
    }

    /**
     * An empty host, a null path, or a path ending in "/" yields null, so directory URLs are never
     * served. The canonical-path test rejects anything that resolves outside the cache directory.
     * For example, version 5 with host h and path /../../../f resolves to the directory's parent
     * and returns null. An IOException while canonicalizing also gives null.
     */
    private final File resolveCacheFile(Context context, String host, String path) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        if (path != null && !StringsKt.endsWith(path, "/", false)) {
            File cacheDir = getCacheDir(context);
            File cacheFile = new File(cacheDir, cacheVersion + File.separator + host + path);
            try {
                if (!cacheFile.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                    return null;
                }
            } catch (IOException e) {
                return null;
            }
            return cacheFile;
        }
        return null;
    }

    private final File getCacheDir(Context context) {
        // getDir creates the directory when it is missing, so every caller gets the same private
        // directory.
        File diskCacheDir = context.getDir("html", Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(diskCacheDir, "context.getDir(\"html\", Context.MODE_PRIVATE)");
        return diskCacheDir;
    }

    /**
     * Any exception while opening the file yields null instead of propagating.
     */
    private final InputStream openStream(File file) {
        InputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
        } catch (Exception e) {
            // 打开失败时返回 null
        }
        if (fileInputStream == null) {
            return null;
        }
        return new BufferedInputStream(fileInputStream);
    }

    /**
     * Matching is case-sensitive and looks only at the URL path. Anything unmatched, such as .json
     * or .PNG, is labelled text/html.
     */
    private final String getMimeType(String urlString) {
        String mimeType = "text/html";
        String path = Uri.parse(urlString).getPath();
        Intrinsics.checkNotNull(path);
        if (StringsKt.endsWith(path, ".css", false)) {
            mimeType = "text/css";
        } else if (StringsKt.endsWith(path, ".js", false)) {
            mimeType = "application/x-javascript";
        } else if (StringsKt.endsWith(path, ".jpg", false)
                || StringsKt.endsWith(path, ".gif", false)
                || StringsKt.endsWith(path, ".png", false)
                || StringsKt.endsWith(path, ".jpeg", false)
                || StringsKt.endsWith(path, ".webp", false)
                || StringsKt.endsWith(path, ".bmp", false)) {
            mimeType = "image/*";
        }
        return mimeType;
    }

    /**
     * Every directory name is collected first, and the one equal to the final cacheVersion is then
     * removed, so the result is the list to delete. If cacheVersion was already above every name,
     * nothing is removed and every entry is returned.
     */
    private final ArrayList<String> listCachedVersions() {
        ArrayList<String> arrayList = new ArrayList<>();
        File file = getCacheDir(AppTraces.INSTANCE.getApplication());
        if (file != null) {
            String[] list = file.list();
            if (list != null) {
                for (String str : list) {
                    arrayList.add(str);
                    try {
                        int version = Integer.parseInt(str);
                        if (version > getCacheVersion()) {
                            setCacheVersion(version);
                        }
                    } catch (NumberFormatException e) {
                        // 目录名不是版本号，忽略
                    }
                }
            }
        }
        if (cacheVersion != -1) {
            arrayList.remove(String.valueOf(cacheVersion));
        }
        return arrayList;
    }

    private final void extractZip(InputStream inputStream) throws IOException {
        File file = getCacheDir(AppTraces.INSTANCE.getApplication());
        if (!file.exists()) {
            file.mkdirs();
        }
        try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            ZipEntry nextEntry = zipInputStream.getNextEntry();
            while (nextEntry != null) {
                // Directory entries are skipped because parent folders are created for each file
                // as it is written.
                if (nextEntry.isDirectory()) {
                    nextEntry = zipInputStream.getNextEntry();
                    continue;
                }
                File newFile = new File(file, nextEntry.getName());
                String absolutePath = newFile.getAbsolutePath();
                Intrinsics.checkNotNullExpressionValue(absolutePath, "newFile.absolutePath");
                // getAbsolutePath does not normalize the path, so this tests the entry name's own
                // segments. An entry containing "../" is skipped and not written.
                if (StringsKt.contains(absolutePath, "../", false)) {
                    nextEntry = zipInputStream.getNextEntry();
                    continue;
                }
                new File(newFile.getParent()).mkdirs();
                try (FileOutputStream fileOutputStream = new FileOutputStream(newFile)) {
                    // copyTo stops at the end of the current entry, because ZipInputStream reports
                    // end of stream at each entry boundary. It copies through an 8192-byte buffer.
                    ByteStreamsKt.copyTo(zipInputStream, fileOutputStream, 8192);
                }
                nextEntry = zipInputStream.getNextEntry();
            }
            zipInputStream.closeEntry();
        }
    }

    /**
     * Children are deleted before their directory, because File.delete fails on a non-empty
     * directory. The results of delete are not checked, so failures go unnoticed.
     */
    private final void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null) {
                    for (File item : files) {
                        deleteRecursively(item);
                    }
                }
                file.delete();
            }
        }
    }

    // 以非受检方式重新抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at runtime and the original exception
        // object is thrown as is, without wrapping.
        throw (T) thrown;
    }
}
