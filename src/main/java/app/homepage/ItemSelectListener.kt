/*
 * Single-method callback that reports which item was selected and at which position.
 */
package app.homepage

import app.homepage.tag.HomePageItemViewModel

fun interface ItemSelectListener {
    fun onItemSelected(position: Int, item: HomePageItemViewModel)
}
