/*
 * Holds the download tasks, both keyed in a map and kept in a list.
 */
package app.download.core;

import app.download.DownloadTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载管理
 */
public class DownloadStore {
    public final Map<String, DownloadTask> items = new HashMap<>();
    public final List<DownloadTask> itemList = new ArrayList<>(10);
}
