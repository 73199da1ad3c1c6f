/*
 * Marker view for chapter screens; it adds nothing to BaseView.
 */
package chapter;

import mvp.BaseView;

public interface ChapterView extends BaseView {
}
