package app.element

import jz.c
import jz.e_2
import jz.o_2

interface SetupApi {

    /**
     * Form-encoded POST saving setup data for a parent.
     */
    @e_2
    @o_2("v1/setup/save")
    fun saveSetup(
        @c("parent_type") parentType: String,
        @c("parent_id") parentId: String,
        @c("setup_data") setupData: String,
    ): pw.e_2<Any>
}
