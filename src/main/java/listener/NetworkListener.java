package listener;

/**
 * App-wide hook told about request failures that no caller handled, with the message to show.
 */
public interface NetworkListener {

    void onError(String errorMessage);
}
