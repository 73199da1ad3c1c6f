/*
 * Checks that readFromParcel, called on a freshly constructed bean, restores resource_id, id and
 * url exactly as writeToParcel wrote them. The two methods pass because they read and write the
 * same fields in the same order.
 */
package com.melsanor.bean;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A video resource read back into an existing bean keeps every field. */
@RunWith(RobolectricTestRunner.class)
public class ResourceVideoBeanTest {

    @Test
    public void readFromParcelRestoresWhatWriteToParcelWrote() {
        ResourceVideoBean bean = new ResourceVideoBean();
        bean.resource_id = "r1";
        bean.id = "v1";
        bean.url = "http://host/v.mp4";

        Parcel parcel = Parcel.obtain();
        bean.writeToParcel(parcel, 0);
        // Rewinds so readFromParcel starts at the first field writeToParcel put in.
        parcel.setDataPosition(0);
        ResourceVideoBean copy = new ResourceVideoBean();
        copy.readFromParcel(parcel);
        parcel.recycle();

        assertEquals("r1", copy.resource_id);
        assertEquals("v1", copy.id);
        assertEquals("http://host/v.mp4", copy.url);
    }
}
