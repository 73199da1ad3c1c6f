// Stand-in for FlutterBoost's FlutterBoostFragment (not served): no Flutter engine runs, so the
// page shows an empty view; url, params and id come from the arguments as with the real container.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.Map;
import java.util.UUID;

public class FlutterBoostFragment extends Fragment implements FlutterViewContainer {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // in front, the page has the engine's plugins work for its activity
        FlutterBoost.instance().getEngine().attachToActivity(getActivity());
        onUpdateSystemUiOverlays();
    }

    @Override
    public void onDestroy() {
        FlutterBoost.instance().getEngine().detachFromActivity(getActivity());
        super.onDestroy();
    }

    protected void onUpdateSystemUiOverlays() {
    }

    @Override
    public Activity getContextActivity() {
        return getActivity();
    }

    @Override
    public String getUrl() {
        Bundle args = getArguments();
        return args == null ? null : args.getString(FlutterBoostActivity.EXTRA_URL);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Map<String, Object> getUrlParams() {
        Bundle args = getArguments();
        return args == null ? null : (Map<String, Object>) args.getSerializable(FlutterBoostActivity.EXTRA_URL_PARAM);
    }

    @Override
    public String getUniqueId() {
        Bundle args = getArguments();
        if (args == null) {
            return null;
        }
        String id = args.getString(FlutterBoostActivity.EXTRA_UNIQUE_ID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            args.putString(FlutterBoostActivity.EXTRA_UNIQUE_ID, id);
        }
        return id;
    }
}
