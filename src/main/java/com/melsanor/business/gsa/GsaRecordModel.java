/*
 * Model that combines BaseModel with the ActivityHostView contract, and its onDestroy does
 * nothing.
 */
package com.melsanor.business.gsa;

import com.melsanor.support.framework.BaseModel;

import app.activity.ActivityHostView;

public class GsaRecordModel extends BaseModel implements ActivityHostView {

    @Override
    public void onDestroy() {
    }

}
