/*
 * Network-error page state: supplies the error layout, fills its hint and retry texts from
 * LanguageResources, and wires the retry button to reload.
 */
package com.melsanor.business.widget;

import android.view.View;
import android.widget.TextView;

import com.melsanor.business.widget.load.callback.Callback;
import com.melsanor.business.widget.R;

import app.resource.LanguageResources;

public class NetWorkErrorLayout extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.widget_network_error;
    }

    @Override
    public View getRootView() {
        final View rootView = super.getRootView();
        // On Android a null listener still leaves the root clickable, so taps outside the button
        // are consumed here and do nothing.
        rootView.setOnClickListener(null);
        TextView textView = rootView.findViewById(R.id.tv_network_error_hint);
        textView.setText(LanguageResources.getString(R.string.network_error));
        textView = rootView.findViewById(R.id.bt_try_again);
        textView.setText(LanguageResources.getString(R.string.refresh));
        rootView.findViewById(R.id.bt_try_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onReloadListener is called only when onReloadEvent returns false, that is, when
                // the event wasn't handled there.
                if(!onReloadEvent(context, rootView)) {
                    if (onReloadListener!=null) {
                        onReloadListener.onReload(v);
                    }
                }
            }
        });
        return rootView;
    }
}
