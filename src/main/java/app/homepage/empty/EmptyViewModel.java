/*
 * Section view model with no data of its own: its only constructor passes null and -1 to the
 * SectionViewModel constructor.
 */
package app.homepage.empty;

import com.melsanor.homepage.homepage.component.empty.EmptyModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

/**
 * 首页空占位区块 ViewModel。
 */
public class EmptyViewModel extends SectionViewModel<EmptyModel> {
    public EmptyViewModel() {
        super(null, -1);
    }
}
