/*
 * Checks ApiClazzSave's request body and reply handling: getBody puts the ClazzEdit into
 * class_data as JSON and adds class_id only when clazz_id is set, and setResult takes the reply's
 * class_id only when no id was set before.
 */
package com.melsanor.http.api.body.clazz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.melsanor.bean.ClazzEdit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** Course classes: a save without an id creates (the reply's id is taken), with an id it edits. */
@RunWith(RobolectricTestRunner.class)
public class ApiClazzSaveTest {

    @Test
    public void createSendsNoIdAndTakesTheNewIdFromTheReply() throws Exception {
        ApiClazzSave api = new ApiClazzSave();
        api.clazz_data = new ClazzEdit();
        api.clazz_data.name = "Morning class";
        HashMap<String, String> body = api.getBody();
        assertFalse(body.containsKey("class_id"));
        JSONObject data = new JSONObject(body.get("class_data"));
        assertEquals("Morning class", data.getString("name"));
        // A cover image that was never set is not written into class_data.
        assertFalse(data.has("cover_img"));
        // The reply's "5001" fills clazz_id because none was set.
        api.setResult("{\"class_id\":\"5001\"}");
        assertEquals("5001", api.clazz_id);
    }

    @Test
    public void editKeepsItsIdWhateverTheReplySays() {
        ApiClazzSave api = new ApiClazzSave();
        api.clazz_id = "42";
        api.clazz_data = new ClazzEdit();
        assertEquals("42", api.getBody().get("class_id"));
        api.setResult("{\"class_id\":\"99\"}");
        // The reply's "99" is ignored, because an id was already set.
        assertEquals("42", api.clazz_id);
    }
}
