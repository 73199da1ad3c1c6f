package app.element

import jz.c
import jz.e_2
import jz.o_2

interface ElementApi {

    /**
     * Form-encoded POST; all four fields are sent as strings.
     */
    @e_2
    @o_2("v1/element/save")
    fun saveElement(
        @c("parent_id") parentId: String,
        @c("parent_type") parentType: String,
        @c("element_id") elementId: String,
        @c("element_data") elementData: String,
    ): pw.e_2<Any>
}
