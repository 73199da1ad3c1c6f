/*
 * An empty final class holding no fields or methods.
 */
package com.melsanor.support.ui.widget;

public final class WidgetUtils {
}
