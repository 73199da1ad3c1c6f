/*
 * Shows an invitation to join an enterprise when the dialog launcher delivers unread data.
 * bindUnReadData has the presenter parse the data. Only if parsing succeeds is a view built with
 * the enterprise title, logo, name and a three-part message, and shown in a MaterialDialog. Join
 * asks the presenter to activate the enterprise and, on success, hands the name to
 * JoinEnterpriseConsumer. Refuse asks it to reject. Any dismissal reports the invite as shown.
 */
package app.enterprise;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.source.auth.SourceServiceFactory;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melsanor.R;
import com.melsanor.util.dialog.launch.base.DialogHelper;
import com.melsanor.util.dialog.launch.base.DialogLaunchable;
import com.melsanor.util.dialog.launch.base.DialogUnRead;

import app.image3.ImageRequestBuilder;

import app.media4.SupportContact;

import app.resource.LanguageResources;

public class EnterpriseInviteDialog implements DialogLaunchable {

    /**
     * Package-private because JoinEnterpriseConsumer reads it to continue after a successful join.
     */
    Activity activity;
    /**
     * Holds the parsed model shared by createView and the button actions.
     */
    private EnterpriseInvitePresenter presenter = new EnterpriseInvitePresenter();

    public EnterpriseInviteDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Depends on parseModel having succeeded. Without a model the name and logo are empty strings.
     */
    private View createView() {
        String enterpriseName = presenter.getEnterpriseName();
        View itemView = LayoutInflater.from(activity).inflate(R.layout.invite_enterprise_dialog, null);
        TextView titleTextView = itemView.findViewById(R.id.invite_enterprise_title);
        String title = LanguageResources.getString(R.string.message_invite_enterprise_title) + " " +
                enterpriseName;
        titleTextView.setText(title);

        // The same drawable serves as placeholder while loading and as fallback when the logo
        // fails or is empty.
        Drawable errorDrawable = ContextCompat.getDrawable(activity, R.drawable.invite_enterprise_logo);

        SourceServiceFactory.create().display(
                new ImageRequestBuilder()
                        .with(activity)
                        .load(presenter.getEnterpriseLogo())
                        .placeholder(errorDrawable)
                        .error(errorDrawable)
                        .into(itemView.findViewById(R.id.invite_enterprise_logo))
        );
        TextView nameTextView = itemView.findViewById(R.id.invite_enterprise_name);
        nameTextView.setText(enterpriseName);
        TextView contentTextView = itemView.findViewById(R.id.invite_enterprise_content);
        // The first message part gets the enterprise name three times, the second part twice, and
        // the third the OK label and the support email.
        String first = LanguageResources.getFormattedString(R.string.enterprise_invite_message_first,
                enterpriseName, enterpriseName, enterpriseName);
        String second = LanguageResources.getFormattedString(R.string.enterprise_invite_message_second,
                enterpriseName, enterpriseName);
        String ok = LanguageResources.getString(com.library.base.R.string.OK);
        String email = SupportContact.getSupportEmail();
        String third = LanguageResources.getFormattedString(R.string.enterprise_invite_message_third,
                ok, email);
        String content = first + "\n" + second + "\n" + third;
        contentTextView.setText(content);

        return itemView;
    }

    @Override
    public boolean canShow() {
        // Always returns false.
        return false;
    }

    @Override
    public void bindUnReadData(DialogUnRead unread) {
        // Null or unparseable data shows nothing.
        if (unread == null) {
            return;
        }
        if (!presenter.parseModel(unread.data)) {
            return;
        }
        final View view = createView();

        // Outside touches cannot close the dialog. The dismiss listener runs after either button
        // and after back press alike.
        new MaterialDialog.Builder(activity)
                .customView(view, true)
                .positiveText(LanguageResources.getString(R.string.account_join_confirmation))
                .onPositive((dialog, which) -> presenter
                        .joinEnterprise(new JoinEnterpriseConsumer(this)))
                .negativeText(LanguageResources.getString(com.melsanor.i18n.R.string.refuse))
                .onNegative((dialog, which) -> presenter.rejectEnterprise())
                .canceledOnTouchOutside(false)
                .dismissListener(dialog -> presenter.reportInviteShown())
                .show();
    }

    @Override
    public String getId() {
        // Identity and cancel handling are delegated to DialogHelper.
        return DialogHelper.getId(this);
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        DialogHelper.setOnCancelListener(this, listener);
    }
}
