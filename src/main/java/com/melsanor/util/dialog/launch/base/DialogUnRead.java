/*
 * Holder for one unread dialog entry, holding a type string and a data string. @Keep stops code
 * shrinking from renaming the fields.
 */
package com.melsanor.util.dialog.launch.base;

import androidx.annotation.Keep;

@Keep
public class DialogUnRead {

    public String type;
    public String data;
}
