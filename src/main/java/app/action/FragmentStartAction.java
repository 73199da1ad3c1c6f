/*
 * Action request that, when executed, stores the handler from createAction under the
 * "StartFragmentAction" key before running the base request, so a subclass only supplies the
 * handler.
 */
package app.action;

import android.content.Context;

import androidx.annotation.NonNull;

import router.ActionRequest;

public abstract class FragmentStartAction extends ActionRequest {

    public FragmentStartAction(@NonNull Context context, String uri) {
        super(context, uri);
    }

    protected abstract ActionHandler createAction();

    @Override
    public void execute() {
        putValue("StartFragmentAction", createAction());

        super.execute();
    }
}
