/*
 * Result filter for paged lists: it normalizes the response with EmptyArray2Object and
 * SessionMouldData.CORRECT_PARAMS, then returns the JSON "list" array as text.
 */
package list;

import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.model.SessionMouldData;

import org.json.JSONObject;

public class PageListConverter implements PageRecyclerLayout.ResultFilter {
    @Override
    public String filterResult(String result) {
        try {
            result = new EmptyArray2Object.Builder(result, SessionMouldData.CORRECT_PARAMS).transform();
            final JSONObject json = new JSONObject(result);
            // Any failure returns result as it stands: the original input if transform threw, or
            // the normalized text otherwise.
            return json.optJSONArray("list").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
