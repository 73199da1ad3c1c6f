/*
 * Shared base for settings items that store a title and chain its setter; each subclass supplies
 * its own toMap.
 */
package ui.settings.item;

/**
 * 功能 : 统一处理公共属性以及接口
 */
public abstract class BaseItem implements MapConvertible {
    protected String title; // 标题

    public BaseItem setTitle(String title) {
        this.title = title;
        return this;
    }
}
