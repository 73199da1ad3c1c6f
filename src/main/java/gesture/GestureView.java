/*
 * View contract that receives the loaded gesture list to display.
 */
package gesture;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import java.util.List;

import mvp.BaseView;

public interface GestureView extends BaseView {

  void showGestures(List<GestureData> data);

}
