package app.mediation.util;

/**
 * SdkCore 持有的任务注册表。
 */
public class TaskRegistry {
}
