package homework6;

import mvp.BasePresenter;

/**
 * 屏蔽词-Presenter-抽象类
 */
public abstract class BlockWordsPresenterBase extends BasePresenter<BlockWordsView, BlockWordsContract> {
}
