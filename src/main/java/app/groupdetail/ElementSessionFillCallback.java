/*
 * Turns the outcome of filling session times into the reply for an element list request. Success
 * hands the caller the original request, whose elements now carry open and close times. Failure
 * forwards the code and toast captured at construction, and end is passed through; a null caller
 * callback skips all three.
 */
package app.groupdetail;

import com.melsanor.bean.GroupElement;

import java.util.List;

import callback.DataCallback;

class ElementSessionFillCallback implements DataCallback<List<GroupElement>> {
    final ElementListRequestCallback outer;
    final String errorCode;
    final String errorMessage;

    ElementSessionFillCallback(ElementListRequestCallback apiElementListCallback, String code, String toast) {
        this.outer = apiElementListCallback;
        this.errorCode = code;
        this.errorMessage = toast;
    }

    @Override
    public void success(List<GroupElement> groupElements) {
        if (outer.callback != null) {
            outer.callback.success(outer.request);
        }
    }

    @Override
    public void failure(String code, String toast) {
        if (outer.callback != null) {
            outer.callback.failure(errorCode, errorMessage);
        }
    }

    @Override
    public void end() {
        if (outer.callback != null) {
            outer.callback.end();
        }
    }
}
