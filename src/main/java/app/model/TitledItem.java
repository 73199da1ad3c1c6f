package app.model;

/**
 * @Description: Data model for objects with a title and enabled state.
 */
public class TitledItem {

    public String title;
    /**
     * Defaults to true, so items start enabled unless set otherwise.
     */
    private boolean enabled = true;

    public String getTitle() {
        return this.title;
    }
    public boolean getEnabled() {
        return this.enabled;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
