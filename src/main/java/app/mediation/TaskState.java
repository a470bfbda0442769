package app.mediation;

/**
 * 下载任务的状态对象（DownloadTask.state）。
 */
public class TaskState {
}
