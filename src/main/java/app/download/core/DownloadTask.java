/*
 * Runs one APK download on the calling thread: start() prunes the download folder, checks the
 * task, resolves the direct link, then streams the body into "<path>.download" and renames it to
 * path once the byte count matches. Progress is stored per task id in the shared download records,
 * so a later run can resume with a Range request from the partial file's length. cancel() only
 * sets a flag; the worker checks it between steps and after each chunk, and unwinds by throwing a
 * DownloadException whose message start() matches. Results reach the listener, and onRemove always
 * runs last with the task itself.
 */
package app.download.core;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.TouchInfo;
import app.ad.helper.AdHelperKt;
import app.runtime.RunningDownloads;
import app.sdk.api.AppEnvironmentWrapper;
import app.text.TextUtils2;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下载任务
 */

public class DownloadTask implements DownloadController {
    public Context context;
    public DownloadListener2 listener;
    public DownloadInfo2 task;
    /**
     * Volatile so that a cancel() made from another thread is seen by the read loop in
     * downloadApk.
     */
    public volatile boolean cancelled = false;

    public DownloadTask(Context context, DownloadInfo2 task, DownloadListener2 listener) {
        this.context = context;
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void start() {

        try {
            trimOldFiles(); // 每启动一次任务执行一次老文件清除
            // The flag is checked again after link resolution, so a cancel during that request
            // stops the task before the file connection opens.
            checkCancelled();
            validateParams(); // 检查参数是否合法
            resolveDirectUrl();
            checkCancelled();
            downloadApk(); // 下载apk主函数
        } catch (Exception e) {
            // Outcomes are told apart only by the exception message. Cancel wipes the partial file
            // and its record, so the next start begins from zero.
            if ("download cancel".equals(e.getMessage())) {
                clearCache();
                task.status = 1;
                DownloadInfo2 copy = task.copy(); // 回调前必做的事
                listener.onCancel(copy);
                return;
            } else if ("download pause".equals(e.getMessage())) {
                // A pause keeps the partial file and its record so a later start can resume, and
                // it is reported through onCancel with status 5.
                task.status = 5;
                listener.onCancel(task.copy()); // 回调前必做的事
                return;
            }
            // Any other failure, such as a network error, lack of space or a size mismatch, also
            // wipes the cache, so a retry downloads from scratch.
            clearCache();
            task.status = 1;
            DownloadInfo2 copy = task.copy(); // 回调前必做的事
            listener.onError(copy, new DownloadException(e.getMessage()));
        } finally {
            // Runs on every exit from start, including success and the early returns above.
            listener.onRemove(task);
        }
    }

    /**
     * task.id serves as the raw URL and as the key of the download record, so both it and the
     * target path must be non-blank.
     */
    public final void validateParams() throws DownloadException {
        if (AppEnvironmentWrapper.defaultInstance.isBlank(task.id)) {
            throw new DownloadException("rawUrl can't be null");
        }

        if (AppEnvironmentWrapper.defaultInstance.isBlank(task.path)) {
            throw new DownloadException("downloadPath can't be null");
        }
    }

    /**
     * The message must stay exactly "download cancel", because start() matches on that string.
     */
    public final void checkCancelled() throws DownloadException {
        if (cancelled) {
            throw new DownloadException("download cancel");
        }
    }

    @Override
    public void cancel() {
        cancelled = true;
    }


    /**
     * Only sets the silent flag: status 1 makes it true and any other value clears it. It does not
     * restart the download.
     */
    @Override
    public void resume(int status) {
        if (status == 1) {
            task.silent = true;
        } else {
            task.silent = false;
        }

    }

    // 清除缓存
    public final void clearCache() {
        // Removes the partial file, then the finished file, then the record under the same lock
        // that the other record reads in this class use, so the load, remove and save happen as
        // one step.
        AppEnvironmentWrapper.defaultInstance.removeFile(task.path + ".download");
        AppEnvironmentWrapper.defaultInstance.removeFile(task.path);
        String key = task.id;
        synchronized (AdHelperKt.class) {
            AdHelperKt.loadDownloadRecords();
            AdHelperKt.downloadRecords.remove(key);
            AdHelperKt.saveDownloadRecords();
        }
    }

    public final void downloadApk() throws Exception {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        BufferedOutputStream bufferedOutputStream = null;
        FileOutputStream apkFos = null;
        long refreshUITime = 0; // 上次刷新UI的时间

        // 检查是否支持断点续传
        DownloadRecord downloadJson = null;
        try {
            // fileName holds the direct link that resolveDirectUrl set.
            if (TextUtils.isEmpty(task.fileName)) {
                throw new DownloadException("directUrl==null");
            }
            String directUrl = replaceMacros(task.fileName, task.fetcher);
            long currentBytes = 0;

            DownloadRecord jsonDownload;
            synchronized (AdHelperKt.class) {
                AdHelperKt.loadDownloadRecords();
                jsonDownload = AdHelperKt.downloadRecords.get(task.id);
            }
            // A stored record decides whether to finish at once, resume, or start over.
            if (jsonDownload != null) {
                long startTime = jsonDownload.totalBytes;
                long endTime = jsonDownload.currentBytes;
                // 断点续传
                if (startTime != 0 && endTime == startTime) {
                    String mimeType = AppEnvironmentWrapper.defaultInstance.getApkPackageName(context, task.path);
                    if (mimeType != null) {
                        task.status = 2;
                        task.mimeType = mimeType;
                        listener.onProgress(task);
                        return;
                    } else {
                        clearCache();
                        jsonDownload = null;
                    }
                } else {
                    // The size of the partial file is trusted over the stored count, because the
                    // read loop advances the record only in memory. For example, if the record
                    // says 3000 but the file holds 4096 bytes, the download resumes from 4096.
                    File downloadFile = new File(task.path + ".download");
                    if (downloadFile.exists()) {
                        endTime = downloadFile.length();
                        currentBytes = endTime;
                        jsonDownload.currentBytes = currentBytes;
                        AdHelperKt.updateDownloadRecord(jsonDownload);
                    } else {
                        clearCache();
                        jsonDownload = null;
                    }
                }
            }

            // At most two attempts are made. The second is only reached after a ranged response
            // failed to match the record; it then runs without a Range header and without that
            // check.
            for (int i = 0; i < 2; i++) {
                checkCancelled();
                HashMap<String, String> headers = new HashMap<String, String>();
                // Asking for no content encoding keeps the reported length equal to the bytes
                // actually read.
                headers.put("Accept-Encoding", "none");
                if (jsonDownload != null) {
                    long tempBytes = currentBytes;
                    // For example "bytes=4096-" requests everything from offset 4096 to the end.
                    headers.put("RANGE", new StringBuilder().append("bytes=").append(tempBytes).append("-").toString());
                }
                URL url = new URL(directUrl);
                connection = new HttpRedirectConnector().openConnection(url, headers);
                listener.onStart(task.copy());
                // 2GB 以上的长度要按 long 读
                long totalBytes = Build.VERSION.SDK_INT >= 24 ? connection.getContentLengthLong() : connection.getContentLength(); // 开始下载
                if (!AppEnvironmentWrapper.defaultInstance.hasEnoughSpace(totalBytes)) {
                    throw new DownloadException("do not have enough space to download!");
                }

                if (jsonDownload != null) {
                    // A ranged response reports only the remaining length, so stored count plus
                    // remaining must equal the stored total, e.g. 4096 + 5904 = 10000. Any other
                    // sum drops the record and retries in full.
                    if (jsonDownload.currentBytes + totalBytes != jsonDownload.totalBytes) {
                        clearCache();
                        connection.disconnect();
                        jsonDownload = null;
                        continue;
                    }
                }

                File apkFile = new File(task.path + ".download");
                inputStream = connection.getInputStream();

                // Append mode lets a resumed download continue after the bytes already on disk.
                apkFos = new FileOutputStream(apkFile, true);
                bufferedOutputStream = new BufferedOutputStream(apkFos);

                // A fresh record takes its total from this response's length.
                if (jsonDownload == null) {
                    jsonDownload = new DownloadRecord();
                    jsonDownload.totalBytes = totalBytes;
                    currentBytes = 0;
                    jsonDownload.currentBytes = currentBytes;
                    jsonDownload.rawUrl = task.id;
                    jsonDownload.path = task.path;
                }

                task.totalBytes = jsonDownload.totalBytes;
                AdHelperKt.updateDownloadRecord(jsonDownload);
                byte[] apkBytes = new byte[4 * 1024];
                while (true) {
                    final int bytes = inputStream.read(apkBytes);
                    if (bytes == -1) {
                        break;
                    }
                    // Cancel is checked after each read and before the write, so a cancelled task
                    // stops within one 4 KB chunk.
                    checkCancelled();
                    bufferedOutputStream.write(apkBytes, 0, bytes);

                    currentBytes += bytes;
                    // Receiving more bytes than the expected total ends the download and wipes the
                    // cache.
                    if (currentBytes > jsonDownload.totalBytes) {
                        clearCache();
                        throw new DownloadException("currentBytes > totalBytes");
                    }

                    jsonDownload.currentBytes = currentBytes;
                    task.downloadedBytes = currentBytes;
                    task.status = 4;

                    // refreshUITime starts at 0, so the first chunk reports at once; after that,
                    // updates come at most about every 500 ms.
                    long spaceTime = SystemClock.elapsedRealtime() - refreshUITime;
                    if (spaceTime > 500) { // 0.5S左右刷新一次
                        DownloadInfo2 copy = task.copy();
                        listener.onUpdate(copy);
                        refreshUITime = SystemClock.elapsedRealtime();
                    }
                }
                bufferedOutputStream.flush();
                // 未下载完成的条件 1)  currentBytes != totalBytes 2)  apkFile名字改不过来
                if (jsonDownload.currentBytes == jsonDownload.totalBytes && apkFile.renameTo(new File(task.path))) {
                    String mimeType = AppEnvironmentWrapper.defaultInstance.getApkPackageName(context, task.path);
                    if (mimeType != null) { // 如果返回null说明下载的有问题
                        task.mimeType = mimeType;
                        task.status = 2;
                        DownloadInfo2 copy = task.copy();
                        listener.onProgress(copy);
                        return;
                    }
                }

                // Reached when the download is short, the rename fails or no package name can be
                // read. start() then wipes the cache and reports an error.
                throw new DownloadException("corrupt apk");
            }
        } finally {
            // Releases what the last attempt opened; an attempt dropped for a size mismatch
            // already disconnected its own connection.
            if (connection != null) {
                connection.disconnect();
            }
            AppEnvironmentWrapper.defaultInstance.closeQuietly(inputStream);
            AppEnvironmentWrapper.defaultInstance.closeQuietly(bufferedOutputStream);
            AppEnvironmentWrapper.defaultInstance.closeQuietly(apkFos);
        }
    }

    public final void resolveDirectUrl() throws IOException, JSONException {
        // An id containing "__CLICK_ID__" is a request whose JSON reply carries the real link; any
        // other id is used directly as the link.
        if (task.id.contains("__CLICK_ID__")) {
            InputStream inputStream = null;
            BufferedReader bufferedReader = null;
            HttpURLConnection urlConnection = null;
            try {
                String rawUrl = replaceMacros(task.id, task.fetcher);
                URL url = new URL(rawUrl);
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept-Encoding", "none");
                urlConnection = new HttpRedirectConnector().openConnection(url, headers);
                // Returning early leaves fileName as it was. If it is empty, downloadApk then
                // stops with "directUrl==null".
                if (urlConnection == null) {
                    return;
                }
                inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                StringBuffer stringBuffer = new StringBuffer();
                String temp = null;
                while ((temp = bufferedReader.readLine()) != null) {
                    stringBuffer.append(temp);
                }
                JSONObject jsonObject = new JSONObject(stringBuffer.toString());
                // Only a reply with ret equal to 0 and a data object is accepted.
                if (!jsonObject.has("ret")
                        || jsonObject.optInt("ret", -1) != 0
                        || !jsonObject.has("data")) {
                    return;
                }
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // optString yields "" for a missing key, so a reply without dstlink ends in the
                // "directUrl==null" error.
                String dstLink = dataObject.optString("dstlink");
                String clickId = dataObject.optString("clickid");
                task.etag = clickId;
                task.fileName = dstLink;
            } finally {
                AppEnvironmentWrapper.defaultInstance.closeQuietly(inputStream);
                AppEnvironmentWrapper.defaultInstance.closeQuietly(bufferedReader);
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }
        } else {
            task.fileName = task.id;
        }
    }


    public final void trimOldFiles() {
        String downloadPath = task.path;

        // The directory is everything before the last separator, so path must contain a separator
        // or substring(0, -1) throws.
        int lastIndexOf = downloadPath.lastIndexOf(File.separator);
        String downloadDir = downloadPath.substring(0, lastIndexOf);
        if (!TextUtils2.fileExists(downloadDir)) {
            return;
        }

        File file = new File(downloadDir);
        String userTag;
        final File[] files = file.listFiles();

        if (files == null || files.length == 0) {
            return;
        }
        int length = files.length;
        // The folder is trimmed only when it holds more than 8 entries, down to 8.
        int limitCount = 8;
        if (length > limitCount) {
            List files_LIST = new ArrayList(Arrays.asList(files));
            // Sorts newest first by modification time and breaks ties by locale-aware name, which
            // leaves the oldest files at the end of the list.
            Comparator<File> fp2 = new Comparator<File>() {

                Collator collator = Collator.getInstance(Locale.getDefault());

                @Override
                public int compare(File file1, File file2) {
                    long delta = file1.lastModified() - file2.lastModified();
                    if (delta <= 0) {
                        delta = file1.lastModified() - file2.lastModified();
                        if (delta < 0) {
                            return 1;
                        }
                        if (!file1.getName().equals(file2.getName())) {
                            return collator.compare(file1.getName(), file2.getName());
                        }
                    }
                    return -1;
                }
            };
            Collections.sort(files_LIST, fp2);
            int index = 0;
            // Deletes from the tail, the oldest first. index counts in-use paths already skipped
            // there. Removing an entry shrinks the list, so the same index then points to the next
            // older file. For example, with 11 files and the oldest in use, the 2nd, 3rd and 4th
            // oldest are deleted.
            while (files_LIST.size() > limitCount) {
                file = (File) files_LIST.get(files_LIST.size() - 1 - index);
                userTag = file.getAbsolutePath();
                // 正在使用的文件保留，跳过
                if (RunningDownloads.inUsePaths.contains(userTag)) {
                    index++;
                    continue;
                }
                files_LIST.remove(file);
                AppEnvironmentWrapper.defaultInstance.removeFile(userTag);
            }
        }
    }

    /**
     * An empty or null URL is returned unchanged, and a null touchInfo is replaced by a default
     * TouchInfo.
     */
    public final String replaceMacros(String url, TouchInfo touchInfo) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        TouchInfo lastTouchInfo = touchInfo != null ? touchInfo : new TouchInfo();
        // Each placeholder is replaced with the matching touch value. __UTC_TS__ becomes whole
        // seconds, e.g. 12345678 ms gives 12345.
        String realUrl = url.replace("__REQ_WIDTH__", String.valueOf(lastTouchInfo.width))
                .replace("__REQ_HEIGHT__", String.valueOf(lastTouchInfo.height))
                .replace("__WIDTH__", String.valueOf(lastTouchInfo.width))
                .replace("__HEIGHT__", String.valueOf(lastTouchInfo.height))
                .replace("__DOWN_X__", String.valueOf(lastTouchInfo.downX))
                .replace("__DOWN_Y__", String.valueOf(lastTouchInfo.downY))
                .replace("__UP_X__", String.valueOf(lastTouchInfo.upX))
                .replace("__UP_Y__", String.valueOf(lastTouchInfo.upY))
                .replace("__UTC_TS__", String.valueOf(System.currentTimeMillis() / 1000l));

        return realUrl;
    }

}
