/*
 * Has no constructor; key and info start null until callers assign them.
 */
package app.holder;

import com.melsanor.bean.ResourceInfoBean;

public class ResourceInfoHolder {
    public String key;
    public ResourceInfoBean info;
}
