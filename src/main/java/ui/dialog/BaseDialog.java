/*
 * Base for full-screen dialogs: the constructor inflates the subclass layout, lets initViews bind
 * it, sets it as content and pads it for window insets, while initData runs on each onStart.
 */
package ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.melsanor.support.ui.R;
import com.melsanor.util.WindowInsetsHelper;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {
    protected Activity activity;

    public BaseDialog(@NonNull Activity activity) {
        this(activity, R.style.full_screen_dialog);
    }

    public BaseDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        // initViews runs inside the super constructor, so subclass field initializers run
        // afterwards and would overwrite anything initViews assigned to such fields.
        View v = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        initViews(v);
        setContentView(v);
        adjustLayout(v);
    }

    @Override
    protected void onStart() {
        super.onStart();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View v);

    protected abstract void initData();

    protected void adjustLayout(View v) {
        WindowInsetsHelper.applyInsetsPadding(v);
    }

    @Override
    public void onClick(View v) {

    }

}
