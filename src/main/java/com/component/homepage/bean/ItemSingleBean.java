package com.component.homepage.bean;

import java.io.Serializable;

/**
 * Has no members of its own; it is a distinct type that ItemMultiBean builds on.
 */
public class ItemSingleBean extends ItemActionBean implements Serializable{
}
