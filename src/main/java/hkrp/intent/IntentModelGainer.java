/*
 * Reads homework routing values from an Intent's extras into a HomeworkRouterParams, logs the
 * result and returns it.
 */
package hkrp.intent;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.homework4.HomeworkRouterParams;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;
import com.melsanor.support.media.UMULog;

public class IntentModelGainer {

    public static HomeworkRouterParams gainFromIntent(@NonNull Intent intent) {
        // Missing extras fall back to false for the two flags, -1 for index, and null for the
        // strings and the point info.
        boolean fromOjt = intent.getBooleanExtra("ojt", false);
        String parentId = intent.getStringExtra("parent_id");
        String elementId = intent.getStringExtra("element_id");
        int templateGroup = intent.getIntExtra("index", -1);
        String elementName = intent.getStringExtra("title");
        String templateParentId = intent.getStringExtra("element_template_id");
        boolean parentState = intent.getBooleanExtra("element_template_state", false);
        // The cast throws ClassCastException if this extra holds a different Serializable type.
        ZenvoRioInfo feePointInfo = (ZenvoRioInfo) intent.getSerializableExtra("commercialization_umu_point");
        // The constructor takes parentState before templateParentId, the reverse of the order in
        // which they are read above.
        HomeworkRouterParams model = new HomeworkRouterParams(fromOjt, parentId, elementId, templateGroup, elementName,
                parentState, templateParentId, feePointInfo);
        UMULog.e("HkRPGainer" , "gainModelFromIntent : " + model.toString());
        return model;
    }
}
