/*
 * A share sheet with a fixed layout of eight tagged items plus a bottom hint line.
 * createContentView runs from the ShareDialog constructor, labels the items, tags them with codes
 * 4, 10, 1, 2, 6, 7, 3 and 9, and keeps four of the views in fields. bindVisibleItems shows or
 * hides those views by code. setType fills the hint with text for certain types plus a clickable
 * span that reports code 8 through the same onClick path as the items.
 */
package app.share2;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melsanor.R;

import java.util.List;

import app.product.PlaceholderUtil;
import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

public class TextShareDialog extends ShareDialog {

    /**
     * These four fields are assigned in createContentView during the superclass constructor. They
     * have no initializers, which keeps those assignments from being overwritten once super()
     * returns.
     */
    private View qrcodeItem;
    private View clazzItem;
    private View accessCodeItem;
    private TextView hintView;

    public TextShareDialog(Context context) {
        super(context);
    }

    @Override
    public void bindVisibleItems(List<Integer> list) {
        if (list == null || list.isEmpty()) {
            return;
        }

        boolean showQr = list.contains(4);
        boolean showClazz = list.contains(10);
        boolean showAccessCode = list.contains(9);
        boolean scodeword = list.contains(8);

        // INVISIBLE keeps each cell's space so the fixed layout holds. The hint below uses GONE
        // and takes no space when code 8 is absent.
        qrcodeItem.setVisibility(showQr ? View.VISIBLE : View.INVISIBLE);
        clazzItem.setVisibility(showClazz ? View.VISIBLE : View.INVISIBLE);
        accessCodeItem.setVisibility(showAccessCode ? View.VISIBLE : View.INVISIBLE);
        hintView.setVisibility(scodeword ? View.VISIBLE : View.GONE);
    }

    @Override
    protected View createContentView(ViewGroup root) {
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.dialog_share_text, scrollView, false);
        ((TextView) contentView.findViewById(R.id.share_qrcode)).setText(LanguageResources.getString(R.string.share_qrcode));
        ((TextView) contentView.findViewById(R.id.share_clazz)).setText(LanguageResources.getString(R.string.share_clazz));
        ((TextView) contentView.findViewById(R.id.share_friend)).setText(LanguageResources.getString(R.string.share_friend));
        ((TextView) contentView.findViewById(R.id.share_circle)).setText(LanguageResources.getString(R.string.share_circle));
        ((TextView) contentView.findViewById(R.id.qq_friend)).setText(LanguageResources.getString(R.string.qq_friend));
        ((TextView) contentView.findViewById(R.id.qq_zone)).setText(LanguageResources.getString(R.string.qq_zone));
        ((TextView) contentView.findViewById(R.id.share_copy_url)).setText(LanguageResources.getString(R.string.share_copy_url));
        ((TextView) contentView.findViewById(R.id.access_code)).setText(LanguageResources.getString(R.string.access_code));

        qrcodeItem = contentView.findViewById(R.id.l_qrcode);
        qrcodeItem.setTag(4);
        qrcodeItem.setOnClickListener(this);

        clazzItem = contentView.findViewById(R.id.l_clazz);
        clazzItem.setTag(10);
        clazzItem.setOnClickListener(this);

        View wxFriendItem = contentView.findViewById(R.id.l_wx_friend);
        wxFriendItem.setTag(1);
        wxFriendItem.setOnClickListener(this);

        View wxCircleItem = contentView.findViewById(R.id.l_wx_circle);
        wxCircleItem.setTag(2);
        wxCircleItem.setOnClickListener(this);

        View qqFriendItem = contentView.findViewById(R.id.l_qq_friend);
        qqFriendItem.setTag(6);
        qqFriendItem.setOnClickListener(this);

        View qqZoneItem = contentView.findViewById(R.id.l_qq_zone);
        qqZoneItem.setTag(7);
        qqZoneItem.setOnClickListener(this);

        View copyItem = contentView.findViewById(R.id.l_copy);
        copyItem.setTag(3);
        copyItem.setOnClickListener(this);

        accessCodeItem = contentView.findViewById(R.id.l_access_code);
        accessCodeItem.setTag(9);
        accessCodeItem.setOnClickListener(this);

        hintView = contentView.findViewById(R.id.tv_bottom_hint);
        // LinkMovementMethod makes the TextView pass touches to the ClickableSpan that setType
        // adds; without it the span's onClick would not fire.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());

        return contentView;
    }

    @Override
    public void setType(int type) {
        // The base value is stored for every type. The hint text is rebuilt only for 16, 17, 12
        // and 18; other types leave any earlier hint in place.
        super.setType(type);

        // only these types show the codeword hint
        if (type != 16 && type != 17 && type != 12 && type != 18) {
            return;
        }

        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        String content;
        if (type == 16) {
            content = LanguageResources.getString(R.string.share_content_codeword_homework);
        } else if (type == 17) {
            content = LanguageResources.getString(R.string.share_content_codeword_meeting);
        } else {
            content = LanguageResources.getString(R.string.share_content_codeword_live);
        }
        // The hint reads as the chosen text with the app name substituted, then a space, then the
        // URL label. The label is a link spanning its whole length, drawn in the SubColor color.
        builder.append(PlaceholderUtil.replaceAppName(context, content));
        builder.append(" ");
        NullSafeSpannableString spanUrl = new NullSafeSpannableString(LanguageResources.getString(R.string.share_codeword_url));
        spanUrl.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View v) {
                // The clicked view is the hint TextView. Tagging it 8 lets the shared onClick
                // dismiss the dialog and report code 8 to the listener.
                v.setTag(8);
                TextShareDialog.this.onClick(v);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.SubColor));
            }
        }, 0, spanUrl.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spanUrl);

        hintView.setText(builder);
    }
}
