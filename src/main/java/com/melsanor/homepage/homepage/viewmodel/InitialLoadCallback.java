package com.melsanor.homepage.homepage.viewmodel;

import app.error.NoOpConsumer;

import com.library.util.OS;
import com.melsanor.homepage.homepage.component.footer.FooterState;
import com.melsanor.homepage.homepage.model.HomePageSectionModel;
import com.melsanor.util.LoadState;

import java.util.ArrayList;

/**
 * 首页初始加载回调。保存缓存，更新页面状态。
 */
class InitialLoadCallback extends NoOpConsumer<Object> {

    final HomePageViewModel viewModel;

    InitialLoadCallback(HomePageViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * The order matters here: updateSections sets noRecommend, which the footer state below reads.
     */
    @Override
    public void accept(Object aLong) {
        viewModel.style.setValue(viewModel.model.style);
        viewModel.updateSections();

        // A copy of the section list is taken here on the main thread and saved off it, so later
        // changes to model.sections do not affect what is written.
        final ArrayList<HomePageSectionModel> copy = new ArrayList<>(viewModel.model.sections);
        OS.async(() -> viewModel.model.saveCache(copy));

        viewModel.footerState.setValue(!viewModel.noRecommend && viewModel.model.hasMorePages() ? FooterState.NORMAL : FooterState.HIDE);
        viewModel.loadState.setValue(LoadState.SUCCESS);
    }

}
