// Stand-in for MPAndroidChart's Legend (not served): this chart draws no legend; it can only be switched off.
package com.github.mikephil.charting.components;

public class Legend {
    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
