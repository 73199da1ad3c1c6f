/*
 * Supplies a maximum gesture count and a Flowable emitting the gesture list, and can be destroyed.
 */
package gesture;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.support.framework.Destroyable;

import java.util.List;

import io.reactivex.rxjava3.core.Flowable;

public interface GestureModel extends Destroyable {

  int getMaxCount();

  Flowable<List<GestureData>> loadGestures();

}
