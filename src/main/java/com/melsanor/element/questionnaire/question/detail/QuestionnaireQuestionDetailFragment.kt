/*
 * Shows the question detail as a paged list using the adapter above. When attached, it builds its
 * list view model from the activity's shared view model. It reloads the list whenever that view
 * model's refreshSignal turns true.
 */
package com.melsanor.element.questionnaire.question.detail

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.melsanor.widget.recycle.SimpleListPageAdapter
import com.melsanor.widget.recycle.SimpleListPageFragment
import questionnaire.QuestionBaseViewModel
import questionnaire.QuestionDetailPager

/**
 * 调查问卷问题详情页
 */
class QuestionnaireQuestionDetailFragment : SimpleListPageFragment<Any, QuestionDetailPager, QuestionBaseViewModel, QuestionnaireQuestionDetailListVM>() {

    companion object {
        fun newInstance(): QuestionnaireQuestionDetailFragment {
            return QuestionnaireQuestionDetailFragment()
        }
    }

    override fun createAdapter(context: Context): SimpleListPageAdapter {
        return QuestionnaireQuestionDetailAdapter(context)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        val vm: QuestionnaireQuestionDetailVM = ViewModelProvider(activity!!)[QuestionnaireQuestionDetailVM::class.java]
        this.viewModel = QuestionnaireQuestionDetailListVM(vm)
        // 监听 刷新回调
        vm.refreshSignal.observe(this) {
            // Setting the value back to false after loading lets the next refresh tap register as
            // a fresh change, and the observer ignores false values.
            if (true == it) {
                viewModel.loadData()
                vm.refreshSignal.value = false
            }
        }
    }
}
