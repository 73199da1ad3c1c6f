/*
 * Reply bar whose editor is an autocomplete field that offers suggestions. Each text change first
 * updates the send state in the base class, then passes the trimmed query to the
 * SuggestionListener. The caller answers with updateSuggestions, which installs a new adapter and
 * shows or closes the drop-down; tapping a row hands its item to onSuggestionPicked. show must run
 * first, because it stores the listener and casts the inflated editor to UMUAutoCompleteTextView,
 * so the layout's reply editor must be that type.
 */
package app.reply;

import android.content.Context;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.support.ui.widget.UMUAutoCompleteTextView;

import java.util.List;

import app.content.ContentHolder;
import app.density.DensityUtil;

/**
 * 带输入提示的回复输入栏
 */
public class SuggestionInputBar<T> extends ReplyInputBar {
    private int maxDropDownHeight;
    private int dropDownRows;
    private UMUAutoCompleteTextView autoCompleteInput;
    private SuggestionListener<T> suggestionListener;

    public SuggestionInputBar(BaseActivity activity, String sendButtonText) {
        super(activity, sendButtonText);
        // This is the height of one drop-down row, and the drop-down is sized as a multiple of it.
        this.maxDropDownHeight = DensityUtil.dp2px(activity, 56);
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        if (suggestionListener != null) {
            suggestionListener.onQueryChanged(s.toString().trim());
        }
    }

    @Override
    public void reset(boolean ishide) {
        // Closes the drop-down before the text is cleared, and needs show to have set the
        // autocomplete field.
        updateSuggestions(null);
        super.reset(ishide);
    }

    public void show(String hint, SuggestionListener listener) {
        // open keeps any existing text and puts the cursor at the end.
        super.open(hint, listener);
        this.suggestionListener = listener;
        autoCompleteInput = (UMUAutoCompleteTextView) replyEditText;
    }

    /**
     * 更新输入提示：下拉高度按提示条数（最多 3 条）调整，输入栏可见时弹出下拉；
     * 提示为空时关闭下拉。
     *
     * @param list 提示数据集
     */
    public void updateSuggestions(List<T> list) {
        if (list != null && !list.isEmpty()) {
            SuggestionAdapter searchDropDown = new SuggestionAdapter(activity, list, suggestionListener);
            autoCompleteInput.setAdapter(searchDropDown);
            // Caps the drop-down at three rows: 5 items give 3 rows and a height of 3 × 56 dp,
            // while 2 items give 2 × 56 dp.
            int dropDownRowsResult = Math.min(list.size(), 3);
            // The height is set only when the row count changes. The empty branch resets the count
            // to 0, so the next list sets the height again.
            if (dropDownRows != dropDownRowsResult) {
                dropDownRows = dropDownRowsResult;
                autoCompleteInput.setDropDownHeight(maxDropDownHeight * dropDownRowsResult);
            }
            if (replyPanel.isShown()) {
                autoCompleteInput.showDropDown();
            } else {
                autoCompleteInput.dismissDropDown();
            }
        } else {
            dropDownRows = 0;
            autoCompleteInput.dismissDropDown();
        }
    }

    public interface SuggestionListener<T> extends ReplyListener {
        /**
         * @param s 输入栏文字
         */
        void onQueryChanged(String s);

        /**
         * 提示点击后的回调
         */
        void onSuggestionPicked(T s);
    }

    private class SuggestionAdapter extends ArrayAdapter<T> {

        private SuggestionListener<T> listener;

        SuggestionAdapter(Context context, List<T> list, SuggestionListener<T> listener) {
            super(context, R.layout.adapter_search, list);
            this.listener = listener;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_search, parent, false);
                // Attached once per new row view, it reads the item from the view tag, which each
                // bind refreshes, so recycled rows report their current item.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object tag = v.getTag();
                        if (tag != null && listener != null) {
                            try {
                                // The cast is unchecked, and any exception thrown here or in the
                                // callback is printed and swallowed.
                                listener.onSuggestionPicked((T) tag);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            Object item = getItem(position);
            String itemContent = null;
            convertView.setTag(item);

            // ContentHolder rows show their content and other rows show toString, while a null
            // item shows no text. The row root is cast to TextView below.
            if (item instanceof ContentHolder) {
                itemContent = ((ContentHolder) item).getContent();
            } else if (item != null) {
                itemContent = item.toString();
            }

            ((TextView) convertView).setText(itemContent);
            return convertView;
        }
    }
}
