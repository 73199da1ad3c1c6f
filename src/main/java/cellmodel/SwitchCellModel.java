/*
 * Holds the data of one switch row for the cell list: a title, an icon given as an icon font or as
 * an image URL, an optional divider, the current switch state and the change callback. getType
 * marks the model as a SWITCH_CELL for the list.
 */
package cellmodel;

import com.melsanor.widget.composite.cell.CellModel;
import com.melsanor.widget.composite.cell.CellType;
import com.melsanor.widget.composite.cell.DividerType;
import com.melsanor.widget.iconfont.UmuIconFont;

import app.callback.Callback2;

/**
 * A row with a switch; each toggle stores the new state and hands it to onCheckedChange.
 */
public class SwitchCellModel implements CellModel {
    private final String title;
    private final UmuIconFont icon;
    private final String iconStyle;
    private final DividerType divider;
    private final Callback2<Boolean> onCheckedChange;
    /**
     * The only mutable field. setChecked just stores the value and does not call onCheckedChange,
     * so code that binds the row must do both when the switch is toggled.
     */
    private boolean checked;

    public SwitchCellModel(String title, UmuIconFont icon, String iconStyle, DividerType divider,
                           boolean checked, Callback2<Boolean> onCheckedChange) {
        this.title = title;
        this.icon = icon;
        this.iconStyle = iconStyle;
        this.divider = divider;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
    }

    public String getTitle() {
        return title;
    }

    public UmuIconFont getIcon() {
        return icon;
    }

    /** An image URL for the icon, used instead of the icon font when set. */
    public String getIconStyle() {
        return iconStyle;
    }

    public DividerType getDivider() {
        return divider;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Callback2<Boolean> getOnCheckedChange() {
        return onCheckedChange;
    }

    @Override
    public CellType getType() {
        return CellType.SWITCH_CELL;
    }
}
