/*
 * Adds a white text of at most two lines at the bottom start of the parent and hands it to the
 * inherited text wrapper. It answers the wrapper's layout questions by looking up sibling zones on
 * the owner panel by name. The parent of the rules list and the volume view serve as anchors, and
 * the list's expanded state says whether the list is shown. When a sibling or its view is missing,
 * the own parent becomes the anchor and the list counts as hidden.
 */
package app.gsa.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.panel.BasePanel;
import app.ralmevex.MivoViaBaseView;
import app.status.CommonStatusHub;
import mivovia.ui.ExpandContentWrapper;
import mivovia.ui.TextZoneWrapper;
import mivovia.ui.VolumeZoneWrapper;

/**
 * The barrage text line of the record page, placed between the volume indicator and the rules
 * list (found through the panel owner).
 */
public class TextZoneView extends TextZoneWrapper<CommonStatusHub, MivoViaBaseView> {

    /**
     * Kept because both the text view and the fallback anchors need the parent.
     */
    private final ViewGroup parent;

    public TextZoneView(ViewGroup parent, Activity activity, BasePanel owner) {
        super(parent, activity, owner);
        this.parent = parent;
    }

    @Override
    public void initViews() {
        TextView textView = new TextView(parent.getContext());
        textView.setTextColor(Color.WHITE);
        textView.setMaxLines(2);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        parent.addView(textView, layoutParams);
        setTextView(textView);
    }

    @Override
    protected View getWrapperView() {
        // The lookup uses the plain string "ExpandContentWrapper"; if nothing is registered under
        // that name, the result is null and the parent is used instead.
        ExpandContentWrapper<?, ?> wrapper = (ExpandContentWrapper<?, ?>) owner.find("ExpandContentWrapper");
        return wrapper != null ? wrapper.getParent() : parent;
    }

    @Override
    protected View getVolumeView() {
        VolumeZoneWrapper<?, ?> volume = (VolumeZoneWrapper<?, ?>) owner.find("VolumeZoneWrapper");
        return volume != null && volume.getVolumeView() != null ? volume.getVolumeView() : parent;
    }

    @Override
    protected boolean isWrapperShown() {
        ExpandContentWrapper<?, ?> wrapper = (ExpandContentWrapper<?, ?>) owner.find("ExpandContentWrapper");
        return wrapper != null && wrapper.isExpanded();
    }
}
