package app.mediation.storage;

/**
 * SdkCore 持有的安装包存储。
 */
public class ApkStore {
}
