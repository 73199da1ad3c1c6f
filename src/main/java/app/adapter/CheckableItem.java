/*
 * Lets a list item store and report whether it is checked.
 */
package app.adapter;

/**
 * 列表数据是否选择标记
 */
public interface CheckableItem {
    void setChecked(boolean checked);

    boolean isChecked();
}
