/*
 * Edits two AI homework word lists on two tabs, keywords first and block words second, each in its
 * own fragment. The save menu item only calls goToInvalidPage, which moves to the first tab whose
 * fragment check is non-zero. Results arrive through onKeywordSetupComplete and
 * onBlockWordSetupComplete in either order. Once both are held, finishIfComplete reconciles them,
 * stores both in LargeDataStorage and returns what it gives back with RESULT_OK.
 */
package com.melsanor.activity.session.normal.edit.homework.keyword

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.library.adapter.XFragmentPagerAdapter
import com.library.base.BaseActivity
import com.library.base.R as BaseR
import com.melsanor.R
import com.melsanor.activity.session.normal.edit.homework.keyword.block.BlockWordSettingFragment
import com.melsanor.activity.session.normal.edit.homework.keyword.normal.KeywordSettingFragment
import com.melsanor.exception.UnreachableException
import com.melsanor.support.ui.R as UiR
import com.melsanor.support.ui.widget.UMUTabLayout
import com.melsanor.support.ui.widget.viewpager.UMUViewPager
import com.melsanor.util.WindowInsetsHelper
import app.largedata.DataKey
import app.largedata.LargeDataStorage
import app.resource.LanguageResources
import homework.keyword.HomeworkBlockWordSetup
import collection.CollectionUtil2
import homework7.KeywordSettingData

/**
 * AI作业设置-回填关键词
 */
@DataKey(value = ["homework_ai_keyword_setup_data", "homework_ai_block_word_setup_data"])
class AIKeywordSettingActivity2 :
    BaseActivity(), ViewPager.OnPageChangeListener {
    lateinit var viewPager: UMUViewPager
    /**
     * Reuses fragments the fragment manager already holds, for example after the activity is
     * recreated, instead of adding duplicates. Index 0 is the keyword tab and index 1 the
     * block-word tab, which currentPage and goToInvalidPage rely on.
     */
    private val fragments: List<Fragment> by lazy {
        listOf(
            supportFragmentManager.fragments.filterIsInstance<KeywordSettingFragment>().firstOrNull()
                ?: KeywordSettingFragment(),
            supportFragmentManager.fragments.filterIsInstance<BlockWordSettingFragment>().firstOrNull()
                ?: BlockWordSettingFragment()
        )
    }
    /**
     * Index of the shown tab. It is set from the intent in onCreate before the pager is built,
     * then kept current by onPageSelected.
     */
    private var currentPage: Int = 0
    private var blockWordSetupData: HomeworkBlockWordSetup? = null
    private var keywordSetupData: KeywordSettingData? = null

    private fun initToolbar() {
        setSupportActionBar(findViewById(UiR.id.toolbar))
        supportActionBar!!.apply {
            title = LanguageResources.getString(R.string.ai_homework_keywords_set)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun initViewPager() {
        val tabLayout = findViewById<UMUTabLayout>(R.id.tabs)
        viewPager = findViewById(R.id.viewPager)
        viewPager.adapter = XFragmentPagerAdapter(
            supportFragmentManager, fragments, listOf(
                LanguageResources.getString(R.string.homework_ai_keywords_key_name),
                LanguageResources.getString(R.string.homework_ai_block_words_key_name)
            )
        )
        tabLayout.setupWithViewPager(viewPager)
        viewPager.currentItem = currentPage
        viewPager.setOnPageChangeListener(this)
    }

    private fun finishIfComplete() {
        // Example: if keywords arrive first, nothing happens. When block words arrive next, both
        // are set and the screen finishes.
        if (CollectionUtil2.isNotNull(blockWordSetupData) && CollectionUtil2.isNotNull(keywordSetupData)) {
            // This runs before storing, so the stored block-word data is the state after
            // removeConflictingKeywords was applied with the current keywords.
            blockWordSetupData!!.removeConflictingKeywords(keywordSetupData!!.currentKeywords)
            val intent = Intent()
            // Both objects go through LargeDataStorage. Only what add returns is put in the
            // intent, under the _back variants of the activity's DataKey names.
            intent.putExtra("homework_ai_keyword_setup_data_back",
                LargeDataStorage.add(keywordSetupData))
            intent.putExtra("homework_ai_block_word_setup_data_back",
                LargeDataStorage.add(blockWordSetupData))
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun onBlockWordSetupComplete(completeSetupData: HomeworkBlockWordSetup) {
        blockWordSetupData = completeSetupData
        finishIfComplete()
    }

    fun onKeywordSetupComplete(completeSetupData: KeywordSettingData) {
        keywordSetupData = completeSetupData
        finishIfComplete()
    }

    /**
     * The keyword check runs first. The block-word check, which needs the keyword full mark, runs
     * only when the keyword result is 0. If both are 0 this does nothing, and the page changes
     * only when it is not already shown.
     */
    fun goToInvalidPage() {
        val keywordFragment = fragments.first() as KeywordSettingFragment
        if (keywordFragment.calculateTotalScore() != 0) {
            if (currentPage != 0) {
                viewPager.setCurrentItem(0)
            }
        } else {
            val blockWordFragment = fragments.last() as BlockWordSettingFragment
            if (blockWordFragment.calculateScore(keywordFragment.getFullMark()) != 0) {
                if (currentPage != 1) {
                    viewPager.setCurrentItem(1)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment on the shown tab receives the result.
        fragments[currentPage].onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing type counts as 1 and opens the keyword tab; any other value opens the
        // block-word tab.
        val type = intent.getStringExtra("homework_ai_words_type") ?: "1"
        currentPage = if (type == "1") {
            0
        } else {
            1
        }
        setContentView(R.layout.activity_homework_ai_key_word_setting2)
        WindowInsetsHelper.applyPadInsets(findViewById(R.id.root))
        initToolbar()
        initViewPager()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(com.melsanor.support.ui.R.menu.save, menu)
        menu.findItem(com.melsanor.support.ui.R.id.menu_save).title = LanguageResources.getString(BaseR.string.OK)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home arrow goes through onBackPressed, and this class sets no result on that
                // path.
                onBackPressed()
            }
            com.melsanor.support.ui.R.id.menu_save -> {
                goToInvalidPage()
            }
            else -> {
                // Any other menu item id ends in UnreachableException.
                throw UnreachableException()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        currentPage = position
    }

    override fun onPageScrollStateChanged(state: Int) {

    }
}
