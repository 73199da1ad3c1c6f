package editsession;

import androidx.annotation.NonNull;

import editdata.EditSessionData;

/**
 * Receives edit session data from the "element" bridge namespace.
 */
public interface EditSessionListener {
    /**
     * Called only for the "editSessionDone" method, with data that parsed to a non-null result.
     */
    void onEditSession(@NonNull EditSessionData data);
}
