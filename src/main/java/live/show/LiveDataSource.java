/*
 * Asynchronous data contract that LivePresenter uses, with LiveRepository as the implementation it
 * creates. Each load takes an id and reports through a DataCallback, and the replay flag chooses
 * which student list is fetched.
 */
package live.show;

import com.melsanor.bean.LiveShowBean;
import com.melsanor.bean.LiveSummary;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.http.api.body.ApiLiveStudentList;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

public interface LiveDataSource extends Destroyable {

    void loadStudents(String elementId, boolean replay, DataCallback<ApiLiveStudentList> body);
    void loadSummary(String elementId, DataCallback<LiveSummary> body);
    void loadLiveShow(String elementId, DataCallback<LiveShowBean> body);
    void loadResource(String resourceId, DataCallback<ResourceInfoBean> body);
}
