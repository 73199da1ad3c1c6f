/*
 * Declares two checks on a context and a nullable url: a yes/no query, and a boolean-returning
 * handler that also takes a redirect flag.
 */
package app.router2;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface RouteInterceptor {

    public boolean canHandle(@NonNull Context context, @Nullable String url);

    public boolean handleWithFlag(@NonNull Context context, @Nullable String url, boolean redirect);
}
