/*
 * Declares the data operations the image-text edit presenter relies on. They load element data by
 * session or source id, load a session mould, load resource info for a cover resource, and save.
 * Each result comes back asynchronously through a DataCallback, and the model is Destroyable.
 */
package com.melsanor.activity.session.tiny.edit.imgtxt;

import com.library.base.BaseActivity;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementSetupBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.dao.Imgtxt;
import com.melsanor.model.SessionMouldData;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

public interface ImgtxtEditModel extends Destroyable {

    void fetchElementData(boolean isFromSession, final String uniqueId, DataCallback<ElementDataBean> callback);

    void fetchSessionMould(String mouldId, DataCallback<SessionMouldData> callback);

    void fetchResourceInfo(String sourceId, String coverResId, DataCallback<ResourceInfoBean> callback);

    void saveImgtxt(BaseActivity activity,
                    boolean isSubmit,
                    boolean isFinish,
                    boolean isTeaching,
                    ElementDataBean requireCardData, Imgtxt imgtxt,
                    ElementSetupBean setup, DataCallback<String> callback);
}
