/*
 * Base for fragment factories. isForItem chooses which factory handles a data object, and
 * obtainFragment delegates to the subclass's createFragment.
 */
package com.melsanor.widget.multi;

import androidx.fragment.app.Fragment;

public abstract class AssemblyFragmentFactory<DATA> {

    public abstract boolean isForItem(Object object);

    public abstract Fragment createFragment(int position, DATA data);

    protected Fragment obtainFragment(int position, DATA data) {

        Fragment fragment = createFragment(position, data);

        return fragment;
    }
}
