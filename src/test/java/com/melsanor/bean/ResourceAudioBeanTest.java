/*
 * Checks that a ResourceAudioBean survives a full Android Parcel round trip with its resource id
 * and its act_arr list intact. writeParcelable and readParcelable go through the bean's Parcelable
 * creator, so the nested TinyRecordAction entries are written and rebuilt too, and two of their
 * fields are compared after the trip.
 */
package com.melsanor.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.melsanor.model.TinyRecordAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** An audio resource passed between screens keeps its recorded actions. */
@RunWith(RobolectricTestRunner.class)
public class ResourceAudioBeanTest {

    @Test
    public void parcelKeepsTheRecordedActions() {
        ResourceAudioBean bean = new ResourceAudioBean();
        bean.resource_id = "r1";
        TinyRecordAction action = new TinyRecordAction();
        action.id = 3;
        action.a = 1;
        action.t = 1500;
        action.idx = 2;
        bean.act_arr = new ArrayList<>();
        bean.act_arr.add(action);

        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(bean, 0);
        // Parcel keeps one position for both writing and reading, so it is set back to 0 here;
        // reading without this would start past the bean.
        parcel.setDataPosition(0);
        ResourceAudioBean copy = parcel.readParcelable(ResourceAudioBean.class.getClassLoader());
        parcel.recycle();

        assertEquals("r1", copy.resource_id);
        assertEquals(1, copy.act_arr.size());
        assertEquals(1500, copy.act_arr.get(0).t);
        assertEquals(2, copy.act_arr.get(0).idx);
    }
}
