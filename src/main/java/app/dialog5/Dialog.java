/*
 * Parses a JSON dialog payload with the shared Gson instance and prepares it for display. parse
 * builds the rich-text body into a SpannableString and keeps only the buttons whose status is 1.
 * getDisplayText returns a value only after that build step has run.
 */
package app.dialog5;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import com.library.util.JsonUtil;

public class Dialog {

    @SerializedName("id")
    public String id;

    @SerializedName("display_content")
    public RichText displayContent;

    @SerializedName("button_list")
    private List<DialogButtonData> buttons;

    @SerializedName("params")
    public PageType params;

    @SerializedName("dialog_title")
    private String dialogTitle;

    @SerializedName("display_title")
    private String displayTitle;

    @SerializedName("display_img_url")
    private String displayImgUrl;

    public static Dialog parse(String json) {
        Dialog dialog = JsonUtil.getGsonInstance().fromJson(json, Dialog.class);
        // Must run before getDisplayText, which returns the spannable that build fills in.
        dialog.displayContent.build();
        List<DialogButtonData> buttons = new ArrayList<>();
        for (DialogButtonData button : dialog.buttons) {
            // Only status 1 is kept, so a button list with statuses [1, 0, 1] leaves two buttons,
            // still in their original order.
            if (button.status == 1) {
                buttons.add(button);
            }
        }
        dialog.buttons = buttons;

        return dialog;
    }

    public List<DialogButtonData> getButtons() {
        return buttons;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public SpannableString getDisplayText() {
        return this.displayContent.spannable;
    }

    public String getDisplayImgUrl() {
        return displayImgUrl;
    }

    public String getDisplayTitle() {
        return displayTitle;
    }

    public interface LinkListener {
        /**
         * RichText's clickable spans call this with the rule's link and pass true for newOrOld.
         */
        void onLinkClick(String link, boolean newOrOld);
    }
}
