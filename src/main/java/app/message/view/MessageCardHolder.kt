/*
 * Connects a message item's card area and body area to click handling and shows or hides the card
 * from a MessageObj. bindViews must run before setMessage, because setMessage uses bodyView with
 * !!. The default click handlers read msgObj when clicked, so setMessage must have run before the
 * first click, or the lateinit property throws.
 */
package app.message.view

import android.view.View

import app.dialog3.ActivityResolver

import com.melsanor.R
import com.melsanor.model.msg.MessageObj
import com.melsanor.view.MessageCardView

class MessageCardHolder {

    private lateinit var msgObj: MessageObj

    private var bodyView: View? = null
    private var cardView: MessageCardView? = null

    /**
     * 绑定控件
     */
    fun bindViews(view: View, cardClickListener: View.OnClickListener?, bodyClickListener: View.OnClickListener?) {
        cardView = view.findViewById(R.id.fl_card)
        // With no listener passed in, a card click stops audio that is playing and otherwise goes
        // to msgObj, read at click time so it is the last message set.
        cardView?.setOnClickListener(
            cardClickListener ?: View.OnClickListener {
                if (cardView!!.isAudioPlaying) {
                    cardView!!.stopAudio()
                } else {
                    msgObj.onCardClick(ActivityResolver.asActivity(cardView!!.context))
                }
            },
        )
        bodyView = view.findViewById(R.id.fl_body)
        bodyView?.setOnClickListener(
            bodyClickListener ?: View.OnClickListener {
                msgObj.onItemClick(ActivityResolver.asActivity(bodyView!!.context))
            },
        )
    }

    /**
     * 是否显示卡片
     */
    fun isCardVisible(): Boolean {
        // A layout without the card view counts as not visible.
        return cardView != null && cardView?.visibility == View.VISIBLE
    }

    /**
     * 设置数据
     */
    fun setMessage(data: MessageObj, cardParams: MessageCardView.CardParams?) {
        msgObj = data
        // A layout without fl_card skips the card step, but the body step below still runs and
        // needs fl_body to have been found.
        if (cardView != null) {
            if (!data.isShowCard) {
                cardView?.visibility = View.GONE
            } else {
                cardView?.visibility = View.VISIBLE
                cardView?.setMessage(msgObj, cardParams)
                cardView?.isEnabled = msgObj.cardClickable()
            }
        }
        bodyView!!.isEnabled = msgObj.itemClickable()
    }
}
