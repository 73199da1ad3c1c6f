/*
 * Shows one message row whose body is a single text view: after the base item binds the row, the
 * text view shows the message content, or is removed from the layout when that content is empty.
 */
package com.melsanor.activity.home.msg.item

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melsanor.R
import com.melsanor.model.msg.MessageObj

class MessageBGSimpleTextItem(group: ViewGroup?) : MessageBaseItem(R.layout.adapter_message_bg_simple_text, group) {

    private var tvContent: TextView? = null

    override fun initViews() {
        super.initViews()
        tvContent = findViewById<TextView>(R.id.tv_content)
    }

    override fun bindData(source: Int, msgObj: MessageObj) {
        super.bindData(source, msgObj)
        val msg = msgObj.getContent(activity)
        if (TextUtils.isEmpty(msg)) {
            tvContent!!.visibility = View.GONE
            return
        }
        // Visibility is restored so that a bind that follows an empty message shows the text
        // again.
        tvContent!!.visibility = View.VISIBLE
        tvContent!!.text = msg
    }
}
