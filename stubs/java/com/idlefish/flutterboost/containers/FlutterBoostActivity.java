// Stand-in for FlutterBoost's FlutterBoostActivity (not served): no Flutter engine runs, so the
// page shows an empty view; url, params and id come from the intent as with the real container.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * This extends plain Activity, whereas FlutterBoost's own container extends Flutter's
 * FlutterActivity, so no FlutterActivity methods or hooks exist on this page.
 */
public class FlutterBoostActivity extends Activity implements FlutterViewContainer {
    static final String EXTRA_URL = "url";
    static final String EXTRA_URL_PARAM = "url_param";
    static final String EXTRA_UNIQUE_ID = "unique_id";
    static final String EXTRA_DESTROY_ENGINE = "destroy_engine_with_activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    /** In front, the page has the engine's plugins work for it (those that need an activity). */
    @Override
    protected void onResume() {
        super.onResume();
        FlutterBoost.instance().getEngine().attachToActivity(this);
    }

    @Override
    protected void onDestroy() {
        FlutterBoost.instance().getEngine().detachFromActivity(this);
        super.onDestroy();
    }

    @Override
    public Activity getContextActivity() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public String getUrl() {
        return getIntent().getStringExtra(EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getUrlParams() {
        return (Map<String, Object>) getIntent().getSerializableExtra(EXTRA_URL_PARAM);
    }

    @Override
    public String getUniqueId() {
        String id = getIntent().getStringExtra(EXTRA_UNIQUE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            getIntent().putExtra(EXTRA_UNIQUE_ID, id);
        }
        return id;
    }

    /** Closes the page, handing the result back to the opener. */
    public void finishContainer(Map<String, Object> result) {
        if (result != null) {
            setResult(RESULT_OK, new Intent().putExtra("result", new HashMap<>(result)));
        }
        finish();
    }

    public static class CachedEngineIntentBuilder {
        private final Class<? extends FlutterBoostActivity> activityClass;
        private boolean destroyEngine;
        private String url;
        private HashMap<String, Object> params;

        public CachedEngineIntentBuilder(Class<? extends FlutterBoostActivity> activityClass) {
            this.activityClass = activityClass;
        }

        public CachedEngineIntentBuilder destroyEngineWithActivity(boolean destroyEngine) {
            this.destroyEngine = destroyEngine;
            return this;
        }

        public CachedEngineIntentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineIntentBuilder urlParams(Map<String, Object> params) {
            this.params = params == null ? null : new HashMap<>(params);
            return this;
        }

        public Intent build(Context context) {
            return new Intent(context, activityClass)
                    .putExtra(EXTRA_DESTROY_ENGINE, destroyEngine)
                    .putExtra(EXTRA_URL, url)
                    .putExtra(EXTRA_URL_PARAM, params)
                    .putExtra(EXTRA_UNIQUE_ID, UUID.randomUUID().toString());
        }
    }
}
