/*
 * Sets up app-wide services once per process in onCreate: the image loader with its disk and
 * memory caches, several startup singletons, a logging tree, the privacy (RODO) connector and the
 * IWA tracker. The TrackingListener methods then forward lifecycle and event callbacks to IWA
 * unchanged, apart from argument order and fixed page-view values. Nothing is stored in fields, so
 * every later call reaches the libraries through their singletons.
 */
package pl.zenteno.android.mybaby;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.Pair;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

import pl.obsalix.iwamobilesdk.IWA;
import pl.obsalix.rodo.RodoAppConnector;
import pl.obsalix.rodo.RodoConfig;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import unnamed.AppSettings;
import timber.log.Timber;
import unnamed.ApplicationRegistry;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import unnamed.DebugConfig;
import unnamed.TrackingListener;
import unnamed.StartupInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import unnamed.RemoteConfig;

public class App extends Application implements TrackingListener {
    @Override
    public void onCreate() {
        super.onCreate();

        //initialise UniversalImageLoader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // LruMemoryCache takes a byte limit: 2 * 1024 * 1024 = 2,097,152 bytes. With RGB_565 at
        // two bytes per pixel, that is about one 1024x1024 bitmap in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions)
                .memoryCache(new LruMemoryCache(2 * 1024 * 1024))
                .build();

        // ImageLoader must be initialised before any display call, so it comes first in onCreate.
        ImageLoader.getInstance().init(config);

        StartupInitializer.init(getApplicationContext());

        RemoteConfig.Companion.init(this);

        DebugConfig.Companion.setEnabled(true);

        ApplicationRegistry.Companion.register(this);

        AppSettings.Companion.getInstance(this).setEnabled(true);

        //forward info-level log messages to logcat
        Timber.plant(new Timber.Tree() {
            @Override
            public void log(int priority, String tag, String message, Throwable t) {
                // Only INFO passes. Every other priority is dropped, and the caller's tag is
                // replaced by the fixed one.
                if (priority == Log.INFO) {
                    Log.i("MOJE_DZIECKO", message, t);
                }
            }
        });

        RodoAppConnector rodoAppConnector = RodoAppConnector.INSTANCE;
        rodoAppConnector.init(this, new RodoConfig.Builder()
                .application(this)
                .color(R.color.colorPrimary)
                .client(RodoAppConnector.RodoClient.ZENTENO)
                .build());

        // Startup marks the app as not ready. MainActivity.onResume later passes true.
        rodoAppConnector.dynamicBoardAppReadiness(false);

        IWA.INSTANCE.init(getApplicationContext(), "MOJE_DZIECKO");
    }

    @Override
    public void onStateResumed(int activityId) {
        // The activity id is whatever the caller passes. BaseActivity uses its hashCode for the
        // same calls.
        IWA.INSTANCE.appState.onResumed(activityId);
    }

    @Override
    public void onStatePaused(int activityId) {
        IWA.INSTANCE.appState.onPaused(activityId);
    }

    @Override
    public void onEventWithValues(String category, String action, String label, List<Pair<String, String>> valuesWithNames) {
        // IWA receives the value pairs first, ahead of category, action and label.
        IWA.INSTANCE.onEvent(valuesWithNames, category, action, label);
    }

    @Override
    public void onEvent(String category, String action, String label) {
        IWA.INSTANCE.onEvent(category, action, label);
    }

    @Override
    public void onPageView() {
        IWA.INSTANCE.onPageView("MOJE_DZIECKO_rodo", null, null, null, null, null, false);
    }

    @Override
    public void onEndPageView() {
        // Ends the page view with zero values and false.
        IWA.INSTANCE.onEndPageView(0.0F, 0.0F, 0.0F, false);
    }
}
