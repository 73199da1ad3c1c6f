/*
 * Base for input-list rows; it stores whether a row is a parent or child entry, and subclasses
 * choose their layout from that flag.
 */
package com.melsanor.view.listInput;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class InputListItemView extends LinearLayout {

    protected boolean parent;

    public InputListItemView(Context context, boolean isParent) {
        super(context);
        this.parent = isParent;
    }

    protected boolean isParent() {
        return parent;
    }
}
