package gesture;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.support.framework.Destroyable;

import java.util.List;

import pw.e_2;

/**
 * Data source for the gesture list, with the limit it was built with.
 */
public interface GestureModel extends Destroyable {

  int getMaxCount();

  e_2<List<GestureData>> loadGestures();

}
