/*
 * Contract for producing a non-null object of a requested class.
 */
package app.factory;

import androidx.annotation.NonNull;

public interface InstanceCreator {

    @NonNull
    <T> T create(@NonNull Class<T> clazz) throws Exception;
}
