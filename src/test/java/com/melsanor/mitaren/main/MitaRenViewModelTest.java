/*
 * Picks a department on the view model and reads the loader it keeps in a private field. The test
 * checks that the loader holds the very department picked, which is the one a reload loads.
 */
package com.melsanor.mitaren.main;

import static org.junit.Assert.assertSame;

import com.melsanor.mitaren.main.model.DepartmentMemberLoader;
import com.melsanor.mitaren.main.model.ManagedDepartmentList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The department board: a page reload keeps the department the user picked. */
@RunWith(RobolectricTestRunner.class)
public class MitaRenViewModelTest {

    @Test
    public void aPickedDepartmentWithACountIsTheOneAReloadLoads() throws Exception {
        MitaRenViewModel viewModel = new MitaRenViewModel();
        ManagedDepartmentList.ManagedDepartment picked = new ManagedDepartmentList.ManagedDepartment();
        picked.id = "d2";
        // The test gives the department a nonzero member count, as its name requires.
        picked.memberCount = 5;
        viewModel.selectDepartment(picked);

        // The loader is private, so reflection is the only way the test reaches it.
        Field loader = MitaRenViewModel.class.getDeclaredField("departmentRepository");
        loader.setAccessible(true);
        assertSame(picked, ((DepartmentMemberLoader) loader.get(viewModel)).selectedDepartment);
    }
}
