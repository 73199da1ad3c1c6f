/*
 * Concrete type the update config is parsed into; it adds nothing to its base.
 */
package com.melsanor.util.update.bean;

import java.io.Serializable;

public class AppUpdateInfo extends AppUpdateBaseInfo implements Serializable {
}
