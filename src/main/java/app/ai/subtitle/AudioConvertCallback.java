/*
 * Receives the result of converting a recorded audio file to MP3 and hands the next step to the
 * presenter's activity handler. On code 0 it deletes the source file and posts ConvertSuccessTask;
 * on any other code it posts ConvertFailTask. Both tasks read the presenter and the paths kept
 * here.
 */
package app.ai.subtitle;

import com.library.base.BaseActivity;

import java.io.File;

import media.AudioEditor;

class AudioConvertCallback implements AudioEditor.MixCallback {
    final TinySessionCreateAudioPresenter presenter;
    final String sourcePath;
    final String targetPath;

    AudioConvertCallback(TinySessionCreateAudioPresenter presenter, String sourcePath, String targetPath) {
        this.presenter = presenter;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public void onResult(int code) {
        if (code == 0) {
            // Only code 0 counts as success; the source is removed because the upload continues
            // with the target file.
            File audioFile = new File(sourcePath);
            if (audioFile.isFile()) {
                audioFile.delete();
            }
            // The success task is skipped when the activity is finishing, but the fail task is
            // still posted in that case.
            if (presenter.view != null
                    && presenter.view.getActivity() != null
                    && !presenter.view.getActivity().isFinishing()) {
                ((BaseActivity) presenter.view.getActivity()).getHandler().post(new ConvertSuccessTask(this));
            }
        } else if (presenter.view != null && presenter.view.getActivity() != null) {
            ((BaseActivity) presenter.view.getActivity()).getHandler().post(new ConvertFailTask(this));
        }
    }
}
