/*
 * Inflates the top bar layout into the parent and passes the result to the inherited
 * initViews(View); bindModel sets the page view as listener.
 */
package app.gsa.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsanor.business.common.R;

import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.MivoViaTopZoneWrapper;

/**
 * Top bar of the record page: cancel button, record time and the AI / blur switches.
 */
public class TopBusinessView extends MivoViaTopZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    private final ViewGroup parentView;

    public TopBusinessView(Activity activity, ViewGroup parentView) {
        super(parentView, activity);
        this.parentView = parentView;
    }

    @Override
    public void initViews() {
        // With attachToRoot true, inflate returns the parent itself rather than the layout's top
        // view, so initViews(View) receives the parent.
        View root = LayoutInflater.from(parentView.getContext()).inflate(R.layout.gsa_top_business_view, parentView, true);
        initViews(root);
    }

    public void bindModel(MivoViaBaseView view) {
        setListener(view);
    }
}
