/*
 * Contract for opening app routes and URLs; the default isUmuScheme simply returns the result of
 * isAppScheme.
 */
package app.router2;

import android.content.Context;

import java.util.Map;

public interface RouterManager {

    public void openRoute(Context context,String route,Map<String, Object> params);

    public boolean isAppScheme(String url);

    default boolean isUmuScheme(String url) {
        return isAppScheme(url);
    }

    public void openUrl(Context context,String url);

}
