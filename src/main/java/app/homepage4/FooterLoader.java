/*
 * Footer section that gates paging. loadMore acts only while state is NORMAL; it then marks
 * LOADING, asks the home page view model for more, and runs onFinish right after that call
 * returns.
 */
package app.homepage4;

import androidx.annotation.NonNull;

import app.callbacks.VoidCallback;

import com.melsanor.homepage.homepage.component.footer.FooterModel;
import com.melsanor.homepage.homepage.component.footer.FooterState;
import com.melsanor.homepage.homepage.viewmodel.HomePageViewModel;
import com.melsanor.homepage.homepage.viewmodel.SectionViewModel;

/**
 * <p> 尾部 </p>
 */
public class FooterLoader extends SectionViewModel<FooterModel> {
    private final HomePageViewModel viewModel;
    public FooterState state = FooterState.HIDE;

    public FooterLoader(HomePageViewModel viewModel) {
        super(null, -2);
        this.viewModel = viewModel;
    }

    public void loadMore(@NonNull VoidCallback onFinish) {
        if (state != FooterState.NORMAL) {
            return;
        }
        // Marked before the request, so repeat calls are ignored until state is set back to
        // NORMAL.
        state = FooterState.LOADING;
        viewModel.loadMore();
        onFinish.callback();
    }
}
