/*
 * Supplies label text: the title is AppInfo2's version name and the subtitle is its product code.
 */
package config.bridge;

import app.bridge.LabelProvider;
import app.product.AppInfo2;

public class LangPathProvider implements LabelProvider {


    @Override
    public String getTitle() {
        return AppInfo2.getVersionName();
    }

    @Override
    public String getSubtitle() {
        return AppInfo2.getProductCode();
    }
}
