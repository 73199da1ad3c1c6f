package app.action;

import android.content.ActivityNotFoundException;
import android.os.Bundle;

import androidx.annotation.NonNull;

import router.ActionRequest;

/**
 * Returns whether the start happened. Missing handlers and permission failures are thrown, not
 * returned as false.
 */
public interface ActionHandler {

    /**
     * Tries to start the given action with the given arguments.
     *
     * @param action action to start
     * @param param action start params
     * @throws ActivityNotFoundException when no activity can handle the start
     * @throws SecurityException when permissions are insufficient
     */
    boolean tryStart(@NonNull ActionRequest action, @NonNull Bundle param)
            throws ActivityNotFoundException, SecurityException;
}
