/*
 * Mode and listener should be set before the dialog is first shown. onCreate reads the mode once
 * to fill the text, so a later setTrainMode does not change a dialog that has already been
 * created.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melsanor.R;

/**
 * Asks before a GSA training starts, showing the template's mode (1 training, 2 lecture); the
 * start button runs the listener.
 */
public class TrainModeDialog extends Dialog {

    private int trainMode = 1;
    private View.OnClickListener onStartClickListener;

    public TrainModeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_train_mode);
        TextView modeView = findViewById(R.id.tv_train_mode);
        // Only mode 2 shows the lecture text; 1 and any other value show the training text.
        modeView.setText(trainMode == 2 ? R.string.gsa_train_mode_lecture : R.string.gsa_train_mode_training);
        // The listener field is read at click time, so setting it after showing still works. The
        // dialog stays open unless the listener dismisses it.
        findViewById(R.id.btn_train_start).setOnClickListener(view -> {
            if (onStartClickListener != null) {
                onStartClickListener.onClick(view);
            }
        });
    }

    public void setTrainMode(int trainMode) {
        this.trainMode = trainMode;
    }

    public void setOnStartClickListener(View.OnClickListener listener) {
        this.onStartClickListener = listener;
    }
}
