package panel;

/**
 * A status that also names what changed last, so a panel reacts only to its own key.
 */
public class KeyedStatus<T> extends StatusItem<T> {

    public String changeKey;

    public KeyedStatus(T data) {
        super(data);
    }

    public boolean isKeyChanged(String key) {
        return key != null && key.equals(changeKey);
    }

    public void resetChangeKey() {
        changeKey = null;
    }
}
