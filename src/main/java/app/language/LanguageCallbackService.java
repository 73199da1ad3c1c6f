/*
 * Contract for uploading language CSV data to a URL and downloading string pairs for given keys,
 * with results returned through callbacks.
 */
package app.language;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import app.callbacks.ResultCallback;

import app.callbacks.TypedCallback;

import com.melsanor.business.language.bean.StringPairBean;

public interface LanguageCallbackService {
    /**
     * The upload callback may be null; the download callback carries no nullability annotation.
     */
    void uploadLanguages(@NonNull List<String> csvs, @NonNull String url, @Nullable ResultCallback callback);
    void downloadLanguages(@NonNull List<String> keys, @NonNull String url, @NonNull String sources, TypedCallback<StringPairBean> callback);
}
