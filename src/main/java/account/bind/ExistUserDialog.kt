/*
 * Builds and shows a non-cancelable MaterialDialog about an account that already uses a phone
 * number. The bindable flag picks the title, the hint and which two actions the positive and
 * negative buttons get. Each button first dismisses the dialog and then forwards the click to one
 * of the three listeners the caller supplied. Button text and the phone line are looked up by
 * resource name at runtime.
 */
package account.bind

import android.view.LayoutInflater
import android.view.View
import app.resource.LanguageResources
import com.afollestad.materialdialogs.MaterialDialog
import com.library.base.BaseActivity
import com.library.base.XApplication
import com.melsanor.account.R
import com.melsanor.business.common.view.user.AvatarLayout
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.atomic.button.UmuButton

class ExistUserDialog(
        private val activity : BaseActivity,
        private val bindable : Boolean,
        private val user : ExistPhoneUser,
        private val bindThisClicked : View.OnClickListener,
        private val bindOtherClicked : View.OnClickListener,
        private val bindNotNowClicked : View.OnClickListener
) {

    /**
     * Assigned only in show(). The click handlers call dismiss() on it, which works because the
     * buttons live in the view that show() inflates just before assigning it.
     */
    lateinit var dialog : MaterialDialog

    private fun setupNotNowButton(button : UmuButton) {
        button.setText(getStringByName("account_not_bind_temporarily"))
        button.setOnClickListener { onNotNowClick(it) }
    }

    /**
     * Dismisses first, so the caller's listener runs after the dialog is already closed.
     */
    private fun onNotNowClick(view : View) {
        dialog.dismiss()
        bindNotNowClicked.onClick(view)
    }

    private fun setupOtherButton(button : UmuButton) {
        button.setText(getStringByName("account_bind_other_number"))
        button.setOnClickListener { onOtherClick(it) }
    }

    private fun onOtherClick(view : View) {
        dialog.dismiss()
        bindOtherClicked.onClick(view)
    }

    private fun setupThisButton(button : UmuButton) {
        button.setText(getStringByName("account_bind_this_account"))
        button.setOnClickListener { onThisClick(it) }
    }

    private fun onThisClick(view : View) {
        dialog.dismiss()
        bindThisClicked.onClick(view)
    }

    /**
     * Resolves the string id by name in the application's package, then fetches the text through
     * LanguageResources, optionally formatted. For example, "phone_number_short" with user.phone
     * fills the phone line. getIdentifier returns 0 when no resource with that name exists.
     */
    private fun getStringByName(key : String, formatArg : Any? = null) : String {
        val id = activity.resources.getIdentifier(key, "string", XApplication.getInstance().packageName)
        return LanguageResources.getSingleText(id, formatArg)
    }

    /**
     * Inflates with a null parent, fills the avatar, name and phone views from user, and wires
     * both buttons before the builder creates the dialog. customView(view, false) adds the view
     * without wrapping it in a scroll view. cancelable(false) stops back presses and outside
     * touches from closing it, so only the buttons do.
     */
    fun show() {
        val view = LayoutInflater.from(activity).inflate(R.layout.account_exist_user_dialog, null)
        val avatar = view.findViewById<AvatarLayout>(R.id.exist_user_dialog_avatar)
        avatar.setAvatarAndLevel(user.avatar, user.userLevel, user.showUserLevel == 1)
        val name = view.findViewById<UmuTextView>(R.id.exist_user_dialog_name)
        name.text = user.userName
        val phone = view.findViewById<UmuTextView>(R.id.exist_user_dialog_phone)
        phone.text = getStringByName("phone_number_short", user.phone)
        val hint = view.findViewById<UmuTextView>(R.id.exist_user_dialog_hint)
        val positive = view.findViewById<UmuButton>(R.id.exist_user_dialog_positive)
        val negative = view.findViewById<UmuButton>(R.id.exist_user_dialog_negative)
        // When bindable is false the hint explains the number cannot be bound and the buttons offer
        // another number or not now; otherwise they offer binding this account or another number.
        if (!bindable) {
            hint.visibility = View.VISIBLE
            hint.text = getStringByName("account_cannot_bind_the_phone_number_des")
            setupOtherButton(positive)
            setupNotNowButton(negative)
        } else {
            hint.visibility = View.GONE
            setupThisButton(positive)
            setupOtherButton(negative)
        }
        val builder = MaterialDialog.Builder(activity)
        // The same bindable flag picks the title, matching the hint and buttons chosen above.
        builder.title(getStringByName(if (!bindable) "account_cannot_bind_the_phone_number" else "account_already_umu_account"))
        builder.customView(view, false)
        builder.cancelable(false)
        dialog = builder.show()
    }

}
