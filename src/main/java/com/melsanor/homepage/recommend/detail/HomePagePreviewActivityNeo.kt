/*
 * Opens a titled host for HomePagePreviewFragmentNeo and passes the launch extras to the
 * activity-scoped HomePagePreviewViewModel, which the fragment fetches from the same activity.
 */
package com.melsanor.homepage.recommend.detail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.library.base.BaseFragment
import com.library.base.R
import com.melsanor.business.common.activity.SingleFragmentWithTitleActivity
import app.resource.LanguageResources

class HomePagePreviewActivityNeo : SingleFragmentWithTitleActivity() {

    override fun createFragment(): BaseFragment {
        return HomePagePreviewFragmentNeo()
    }

    override fun getTitleText(): String {
        return LanguageResources.getSingleText(R.string.recommend)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing OBJ_ID becomes the text "null", since toString on a null String? returns that.
        val objId = intent.getStringExtra("OBJ_ID").toString()
        val objType = intent.getIntExtra("OBJ_TYPE", 0)
        // Defaults to 1, which the adapter maps to the large-image row.
        val showType = intent.getIntExtra("SHOW_TYPE", 1)
        // Scoped to this activity, so the fragment's ViewModelProvider(requireActivity()) gets
        // this same instance and reads this showType; until setShowType runs, it reads the default
        // 1.
        val viewModel = ViewModelProvider(this)[HomePagePreviewViewModel::class.java]
        viewModel.setShowType(showType)
        viewModel.loadPreview(objId, objType)
    }

    companion object {
        /**
         * 启动页面
         * @param activity Activity
         * @param objId String 首页Id 栏目Id
         * @param objType Int 首页类型
         */
        fun start(activity: Activity, showType:Int, objId: String, objType: Int) {
            // The extra keys must match the ones read in onCreate.
            Intent(activity, HomePagePreviewActivityNeo::class.java)
                .apply {
                    putExtra("SHOW_TYPE", showType)
                    putExtra("OBJ_ID", objId)
                    putExtra("OBJ_TYPE", objType)
                }
                .also {
                    activity.startActivity(it)
                }
        }
    }
}
