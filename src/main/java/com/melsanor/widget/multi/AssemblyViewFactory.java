/*
 * Base for view factories. isForItem picks the factory for a data object, and obtainView delegates
 * to the subclass's createView for the given position and parent.
 */
package com.melsanor.widget.multi;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class AssemblyViewFactory<DATA> {

    public abstract boolean isForItem(Object object);

    public abstract View createView(Context context, ViewGroup parent, int position, DATA data);

    protected View obtainView(Context context, ViewGroup parent, int position, DATA data) {

        View itemView = createView(context, parent, position, data);

        return itemView;
    }
}
