/*
 * Loads gestures through the model and shows them on the attached view. Each subscription goes
 * into a CompositeDisposable that onDestroy disposes.
 */
package gesture;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.support.media.UMULog;

import java.util.List;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public class GesturePresenter extends GesturePresenterBase {

  /**
   * Once it is disposed, anything added afterwards is disposed at once, so a loadData call after
   * onDestroy delivers nothing.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  public GesturePresenter(@NonNull GestureModelImpl model) {
    this.model = model;
  }

  public int getMaxCount() {
    return model.getMaxCount();
  }

  public void loadData() {
    disposables.add(model.loadGestures().subscribe(new NoOpConsumer<List<GestureData>>() {
      @Override
      public void accept(List<GestureData> gestureData) throws Exception {
        // The view may be detached by the time the list arrives.
        if (view != null) {
          view.showGestures(gestureData);
        }
      }
    }, new FailureConsumer() {
      @Override
      public boolean onInterceptHandleException(ErrorInfo error) {
        // Logs the error code and message, then leaves handling to FailureConsumer's default.
        UMULog.e("RallaRenAddPresenter", "loadData failure : " + error.getErrorCode() + " *** " + error.getErrorMessage());
        return super.onInterceptHandleException(error);
      }
    }));
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onDestroy() {
    disposables.dispose();
  }
}
