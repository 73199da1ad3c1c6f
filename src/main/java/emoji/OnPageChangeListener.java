/*
 * Callback reporting page scrolling and page selection by position.
 */
package emoji;

public interface OnPageChangeListener {

    void onPageScrolled(int position);

    void onPageSelected(int position);

}
