/*
 * Runnable that hands one delivery outcome to a LoadCallback: the ad through onSuccess, or, when
 * no ad was available, an AdException with code 3 through onError.
 */
package ad.cache;

import app.ad.listener.LoadCallback;

/**
 * 分发加载结果
 */
public class ResultDispatcher implements Runnable {
    public final AdEntity config;
    public final LoadCallback listener;

    public ResultDispatcher(AdLoader2.LoadCallback call, AdEntity config, LoadCallback listener) {
        this.config = config;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (config != null) {
            listener.onSuccess(config); // 分发数据
        } else {
            AdException cause = new AdException(3, "empty_config");
            listener.onError(cause); // 回调错误
        }
    }
}
