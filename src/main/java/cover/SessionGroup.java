/*
 * A title with its list of options. options starts as an empty list rather than null, but
 * setOptions stores whatever list it is given, null included.
 */
package cover;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of cover options (banners or illustrations).
 */
public class SessionGroup {
    private String title;
    private List<SessionOption> options = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<SessionOption> getOptions() {
        return options;
    }

    public void setOptions(List<SessionOption> options) {
        this.options = options;
    }
}
