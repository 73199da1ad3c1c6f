package app.gsa.view;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melsanor.support.ui.media.dialog.ExpandContentFloatContainer;

import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.ExpandContentWrapper;

/**
 * The expandable training-rules list in the lower end corner of the record page.
 */
public class ExpandContentView extends ExpandContentWrapper<CommonStatusHub, MivoViaBaseView> {

    public ExpandContentView(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void initViews() {
        ExpandContentFloatContainer container = new ExpandContentFloatContainer(getParent().getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        getParent().addView(container, layoutParams);
        setupContainer(getParent(), container);
    }

    /** The list takes its rows from the adapter status, not from the view. */
    public void bindModel(MivoViaBaseView view) {
    }
}
