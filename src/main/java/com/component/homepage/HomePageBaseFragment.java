/*
 * Abstract BaseFragment subclass that declares no members of its own.
 */
package com.component.homepage;

import com.library.base.BaseFragment;

public abstract class HomePageBaseFragment extends BaseFragment {

}
