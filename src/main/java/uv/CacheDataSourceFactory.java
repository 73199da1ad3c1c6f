/*
 * Builds ExoPlayer data sources that read media through a disk cache in the app cache folder
 * "media", with HTTP or local sources behind it. The SimpleCache is static and is created by the
 * first constructor only, so later maxCacheSize values have no effect. Each createDataSource call
 * pairs that shared cache with a new upstream source.
 */
package uv;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSink;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * Data sources that read media through one shared on-disk LRU cache of at most maxCacheSize bytes,
 * cutting cached files at maxFileSize bytes.
 */
public class CacheDataSourceFactory implements DataSource.Factory {
    private static SimpleCache simpleCache;

    private final DataSource.Factory upstreamFactory;
    private final long maxFileSize;

    public CacheDataSourceFactory(Context context, long maxCacheSize, long maxFileSize) {
        this.maxFileSize = maxFileSize;
        this.upstreamFactory = new DefaultDataSource.Factory(context, new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true));
        // The class lock makes one SimpleCache for the folder; SimpleCache refuses a second
        // instance on the same folder.
        synchronized (CacheDataSourceFactory.class) {
            if (simpleCache == null) {
                simpleCache = new SimpleCache(new File(context.getCacheDir(), "media"),
                        new LeastRecentlyUsedCacheEvictor(maxCacheSize), new StandaloneDatabaseProvider(context));
            }
        }
    }

    @Override
    public DataSource createDataSource() {
        // FLAG_BLOCK_ON_CACHE waits while another reader locks a span; FLAG_IGNORE_CACHE_ON_ERROR
        // falls back to upstream after a cache error. Writes are split into files of maxFileSize
        // bytes.
        return new CacheDataSource(simpleCache, upstreamFactory.createDataSource(), new FileDataSource(),
                new CacheDataSink(simpleCache, maxFileSize),
                CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
    }
}
