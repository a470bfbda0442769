// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served): the builder the app configures; URLs are played directly.
package com.danikula.videocache;

import android.content.Context;

import com.danikula.videocache.file.Md5FileNameGenerator;

import java.io.File;

public class HttpProxyCacheServer {
    public final File cacheRoot;
    public final long maxCacheSize;

    HttpProxyCacheServer(Builder builder) {
        this.cacheRoot = builder.cacheRoot;
        this.maxCacheSize = builder.maxCacheSize;
    }

    /**
     * Returns the URL unchanged in this stub, unlike AndroidVideoCache, which returns a local
     * proxy address so that playback fills the cache.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {
        File cacheRoot;
        long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder fileNameGenerator(Md5FileNameGenerator generator) {
            return this;
        }

        public Builder maxCacheSize(long bytes) {
            maxCacheSize = bytes;
            return this;
        }

        public HttpProxyCacheServer build() {
            cacheRoot.mkdirs();
            return new HttpProxyCacheServer(this);
        }
    }
}
