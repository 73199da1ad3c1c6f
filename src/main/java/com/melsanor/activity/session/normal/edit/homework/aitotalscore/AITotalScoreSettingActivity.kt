/*
 * Lets the user split an AI total score between an expressive share and a keywords share, each
 * from 0 to 100. An input filter caps each field, and each field's watcher rewrites the other as
 * 100 minus its own value, so the two fields stay summed to 100. The starting share comes from the
 * AITotalScore extra, which onIntentEvent must store before initView runs; otherwise 70 is used.
 * Leaving by back or the home arrow always returns RESULT_OK with a new AITotalScore.
 */
package com.melsanor.activity.session.normal.edit.homework.aitotalscore

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.library.base.BaseActivity
import com.library.util.NumberUtil
import com.melsanor.R
import com.melsanor.i18n.R as I18nR
import com.melsanor.support.media.UMULog
import com.melsanor.support.ui.R as UiR
import com.melsanor.util.WindowInsetsHelper
import math.MathUtil
import app.resource.LanguageResources

class AITotalScoreSettingActivity : BaseActivity() {

    private var totalScore: AITotalScore? = null

    private lateinit var etExpressiveProportion: EditText
    private lateinit var etKeywordsProportion: EditText

    /**
     * Guards against re-entry: each setText in syncProportions fires both watchers again, and
     * without this flag the two fields would keep updating each other endlessly.
     */
    private var syncing = false

    companion object {

        /**
         * The score travels as a serializable extra under the same key that onIntentEvent reads
         * and saveAndFinish writes back; the caller receives the result in onActivityResult with
         * REQUEST_CODE.
         */
        fun start(activity: Activity, aiTotalScore: AITotalScore, REQUEST_CODE: Int) {
            val intent = Intent(activity, AITotalScoreSettingActivity::class.java)
            intent.putExtra("AITotalScore", aiTotalScore)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private fun moveCursorToEnd(text: EditText) {
        text.setSelection(text.text.length);
    }

    private fun saveAndFinish() {
        val expressiveProportion = etExpressiveProportion.text.toString().trim()
        val keywordsProportion = etKeywordsProportion.text.toString().trim()
        UMULog.d("AITotalScoreBack", "$expressiveProportion $keywordsProportion")

        val intent = Intent()
        // The constructor takes the keywords share first and the expressive share second, the
        // reverse of the order in which they were read above.
        val totalScore = AITotalScore(NumberUtil.parseInt(keywordsProportion), NumberUtil.parseInt(expressiveProportion))
        intent.putExtra("AITotalScore", totalScore)
        setResult(Activity.RESULT_OK, intent)

        finish()
    }

    private fun syncProportions(
        changedEdit: EditText,
        syncEdit: EditText
    ) {
        if (syncing) {
            return
        }

        syncing = true

        // Example: typing 35 into the expressive field sets the keywords field to 65. The changed
        // field is then rewritten with the parsed number, and its own watcher call returns early
        // because syncing is set.
        val result = NumberUtil.parseInt(changedEdit.text.toString())
        syncEdit.setText((100 - result).toString())
        changedEdit.setText(result.toString())
        moveCursorToEnd(changedEdit)

        syncing = false
    }

    override fun initView() {
        val toolbar = findViewById<Toolbar>(UiR.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.run {
            title = LanguageResources.getString(I18nR.string.homework_ai_score_config_set_ai_total_composition)
            setDisplayHomeAsUpEnabled(true)
        }

        etExpressiveProportion = findViewById(R.id.et_expressive_proportion)
        etKeywordsProportion = findViewById(R.id.et_keywords_proportion)

        // The filter keeps only its bounds, so one instance serves both fields.
        val numberRangeFilters = arrayOf(NumberRangeFilter(0, 100))

        etExpressiveProportion.filters = numberRangeFilters
        etKeywordsProportion.filters = numberRangeFilters

        etExpressiveProportion.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                syncProportions(etExpressiveProportion, etKeywordsProportion)
            }
        })

        etKeywordsProportion.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                syncProportions(etKeywordsProportion, etExpressiveProportion)
            }
        })

        // Only the expressive field is filled here. Its watcher, registered above, then sets
        // keywords to the rest (70 gives 30), which is why the listeners must be added first.
        val proportion = totalScore?.expressiveProportion ?: 70
        val ranged = MathUtil.clamp(proportion, 0, 100)
        this.etExpressiveProportion.setText(ranged.toString())
    }

    private class NumberRangeFilter(
        private val min: Int, private val max: Int
    ) : InputFilter {

        override fun filter(
            source: CharSequence,
            start: Int, end: Int, dest: Spanned,
            dstart: Int, dend: Int): CharSequence? {
            // The check runs on the spliced result: the inserted text replaces the selected range
            // of the existing text.
            val newInput = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
            // A field that has been emptied is accepted, and null keeps the edit as typed.
            if (TextUtils.isEmpty(newInput)) {
                return null
            }

            val input: Int = NumberUtil.parseInt(newInput)
            // A returned string is inserted in place of the typed characters, so out-of-range
            // input is replaced by the bound's digits.
            return if (input > max) {
                max.toString()
            } else if (input < min) {
                min.toString()
            } else {
                null
            }
        }
    }

    /**
     * Back saves rather than cancels, so the caller always gets RESULT_OK.
     */
    override fun onBackPressed() {
        saveAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_total_score_setting)
        WindowInsetsHelper.applyPadInsets(findViewById(R.id.root))
    }

    override fun onIntentEvent(intent: Intent) {
        super.onIntentEvent(intent)
        totalScore = intent.getSerializableExtra("AITotalScore") as? AITotalScore
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                saveAndFinish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
