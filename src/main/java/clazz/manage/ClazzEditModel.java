/*
 * Contract for loading a class, saving its name and cover, saving its element settings and
 * uploading a cover image; every result arrives asynchronously through a DataCallback.
 */
package clazz.manage;

import com.melsanor.bean.Clazz;
import com.melsanor.support.framework.Destroyable;

import callback.DataCallback;

public interface ClazzEditModel extends Destroyable {
    void getClazz(String clazzId, DataCallback<Clazz> listener);

    void saveElementSetup(String id, boolean autoCheck, boolean forbidLearnerExit, int accessPermission, DataCallback<String> listener);

    void uploadCover(String imgFile, DataCallback<String> listener);
    void saveClazz(String clazzId, String name, String coverImg, DataCallback<String> listener);
}
