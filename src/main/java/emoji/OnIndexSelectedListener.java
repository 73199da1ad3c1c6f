/*
 * Callback that receives the index of a chosen item.
 */
package emoji;

public interface OnIndexSelectedListener {

    void onIndexSelected(int index);

}
