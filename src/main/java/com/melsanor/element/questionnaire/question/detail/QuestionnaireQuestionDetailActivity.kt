/*
 * Shows the details of one questionnaire question in a single fragment under a title. start stores
 * the QuestionData in LargeDataStorage and puts only the returned id in the intent. onCreate reads
 * the question back into the shared view model before the base class runs, and the fragment later
 * reads that same view model. The refresh menu item sets the view model's refreshSignal, which the
 * fragment observes to reload the list.
 */
package com.melsanor.element.questionnaire.question.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import com.library.base.BaseFragment
import com.melsanor.R
import com.melsanor.business.common.activity.SingleFragmentWithTitleActivity
import com.melsanor.constants.SessionDisplayHelper
import com.melsanor.model.QuestionData
import app.largedata.DataKey
import app.largedata.LargeDataStorage
import app.resource.LanguageResources

/**
 * 调查问卷问题的详情页面。
 *
 * 注意：这里的 [QuestionData] 通过 [LargeDataStorage] 传递。
 */
@DataKey(isBundle = false, value = ["large_data_id"])
class QuestionnaireQuestionDetailActivity : SingleFragmentWithTitleActivity() {

    private lateinit var viewModel: QuestionnaireQuestionDetailVM

    companion object {
        fun start(question: QuestionData, activity: Activity) {
            // Only the id goes into the intent, and the question itself stays in LargeDataStorage
            // under that id.
            val dataId = LargeDataStorage.add(question)
            val intent = Intent(activity, QuestionnaireQuestionDetailActivity::class.java)
            intent.putExtra("large_data_id", dataId)
            activity.startActivity(intent)
        }
    }

    override fun createFragment(): BaseFragment {
        return QuestionnaireQuestionDetailFragment.newInstance()
    }

    override fun getPageTitle(): String {
        return SessionDisplayHelper.getSessionTitle(this, 1)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        viewModel = ViewModelProvider(this)[QuestionnaireQuestionDetailVM::class.java]
        // A missing extra yields 0, and the !! below throws if storage returns null for that id.
        val largeDataId = intent.getIntExtra("large_data_id", 0)
        viewModel.question = LargeDataStorage.get(largeDataId)!!

        // This call comes after the question is set, so anything the base class creates can
        // already read it from the view model.
        super.onCreate(savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.refresh, menu)
        menu.findItem(R.id.menu_refresh).title =
            LanguageResources.getString(com.melsanor.componentservice.R.string.refresh)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }

            R.id.menu_refresh -> {
                // 刷新事件
                viewModel.refreshSignal.value = true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
