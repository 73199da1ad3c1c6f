/*
 * Keeps the max count fixed at construction and loads the default gesture list from GestureApi on
 * the HOST_API_NEW host, with NetworkRxHelper's default schedulers applied.
 */
package gesture;

import com.library.util.HostUtil;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;

import java.util.List;

import app.net.ApiClient;
import app.net.NetworkRxHelper;

import gesture.api2.GestureApi;

import io.reactivex.rxjava3.core.Flowable;

public class GestureModelImpl implements GestureModel {

    /**
     * Holds no subscriptions, so there is nothing to release.
     */
    @Override
    public void onDestroy() {
    }

  private final int maxCount;

  public GestureModelImpl(int maxCount) {
    this.maxCount = maxCount;
  }

  @Override
  public int getMaxCount() {
    return maxCount;
  }

  @Override
  public Flowable<List<GestureData>> loadGestures() {
    return NetworkRxHelper.applyDefaultSchedulers(ApiClient.getInstance(HostUtil.HOST_API_NEW)
        .createService(GestureApi.class).fetchDefaultList());
  }
}
