/*
 * Action item with no fields of its own, used as a list entry.
 */
package com.component.homepage.bean;

import java.io.Serializable;

public class ItemListBean extends ItemActionBean implements Serializable {
}
