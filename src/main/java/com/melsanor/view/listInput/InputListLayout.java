/*
 * Shows an editable two-level list of KeywordGroup items and keeps the model and the row views in
 * step. Each parent gets a vertical wrapper holding its own input row, then one row per child,
 * then an add view for children. The layout itself holds the parent wrappers followed by an add
 * view for parents, and much of the code finds an add view by taking a group's last child. Add and
 * delete listeners change parentItems or a parent's children first, then insert or remove views,
 * keeping the min and max counts with toasts and disabled states. Text edits go straight into each
 * item's title, and every change is reported through PopulationChangeListener.
 */
package com.melsanor.view.listInput;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.StringUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;

import java.util.ArrayList;
import java.util.List;

import app.tree.KeywordGroup;

public class InputListLayout extends LinearLayout
{
    private Context context;

    /**
     * Maximum text length handed to each new input row; defaults to 20.
     */
    private int textMaxLength;

    /**
     * Fewest parents kept. At or below this count a delete clears the row's text instead of
     * removing it, and with a value above zero the parents' delete buttons are disabled. Default
     * 1.
     */
    private int parentMinCount;

    /**
     * Most parents allowed. At this count the parent add view is disabled and addItem only shows
     * parentCountLimitTips. Default 20.
     */
    private int parentMaxCount;

    /**
     * Same rule as parentMinCount, applied to the children of one parent. addItem also pre-fills
     * each new parent with this many empty children. Default 0.
     */
    private int childMinCount;

    /**
     * Most children per parent. Zero or less means no child add view is built. Default 10.
     */
    private int childMaxCount;

    private Drawable dividerDrawable;

    /**
     * Model behind the views, in the same order as the parent wrappers in this layout, so entry i
     * matches child i of the layout. Stays null until setOptions runs.
     */
    private List<KeywordGroup> parentItems;

    private String parentHint;

    private String childHint;

    private String parentAddText;

    private String childAddText;

    /**
     * When non-empty, deleting a parent that still has a child with text is refused and this text
     * is shown instead.
     */
    private String deleteParentWithNoEmptyChildHint;

    private String textOverflowHint;

    private String regex;

    private String regexFailureHint;

    private String parentCountLimitTips;

    private String childCountLimitTips;

    private String checkEmptyHint;

    /**
     * Pixel height of one row, used to work out how far scrollToParent scrolls.
     */
    private int itemHeight;

    /**
     * When false, parent rows are read-only and there is no parent add view.
     */
    private boolean parentEditable;

    private class AddClickListener implements View.OnClickListener
    {
        /**
         * For a child add view this is the parent's wrapper; for the parent add view it is this
         * layout.
         */
        private final ViewGroup group;

        /**
         * Parent whose children grow, or null when this add view adds parents.
         */
        private final KeywordGroup item;

        public AddClickListener(@NonNull ViewGroup group,
                                @Nullable KeywordGroup item)
        {
            this.group = group;
            this.item = item;
        }

        @Override
        public void onClick(View view)
        {
            // The add view is the group's last child, so inserting at count minus one puts the new
            // row directly above it.
            addItem(group.getChildCount() - 1, group, item);
        }
    }

    private class TextChangeWatcher implements TextWatcher
    {
        private final KeywordGroup item;

        public TextChangeWatcher(KeywordGroup item)
        {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // Every keystroke is written into the model, so getOptions and validate see the text
            // without reading the views.
            item.title = s.toString();
            if (populationChangeListener != null)
                populationChangeListener.onPopulationChanged();
        }
    }

    private class DeleteClickListener implements View.OnClickListener
    {
        private final ViewGroup group;

        /**
         * For a parent this is the whole wrapper, so removing it also removes its child rows.
         */
        private final View view;

        /**
         * Null when the deleted row is a parent row.
         */
        private final KeywordGroup parentItem;

        private final KeywordGroup item;

        public DeleteClickListener(@NonNull ViewGroup group,
                                   @NonNull View view,
                                   @Nullable KeywordGroup parentItem,
                                   @NonNull KeywordGroup item)
        {
            this.group = group;
            this.view = view;
            this.parentItem = parentItem;
            this.item = item;
        }

        @Override
        public void onClick(View v)
        {
            if (parentItem == null)
            {
                // With the hint set, a parent whose children include any non-empty title cannot be
                // deleted: the toast is shown and nothing changes.
                if (!TextUtils.isEmpty(deleteParentWithNoEmptyChildHint))
                {
                    List<KeywordGroup> childItems = item.children;
                    if (childItems != null)
                    {
                        for (KeywordGroup childItem : childItems)
                        {
                            if (childItem != null && !TextUtils.isEmpty(childItem.title))
                            {
                                ToastUtil.showText(deleteParentWithNoEmptyChildHint);
                                return;
                            }
                        }
                    }
                }

                // At or below the minimum the row stays and only its text is cleared. setText("")
                // also fires the TextChangeWatcher, which writes the empty title again and
                // notifies the listener.
                if (parentItems.size() <= parentMinCount)
                {
                    item.title = "";
                    var inputItem = asInputItemView(view);
                    if (inputItem != null)
                        inputItem.getEditText().setText("");
                }
                else
                {
                    parentItems.remove(item);
                    group.removeView(view);

                    // Dropping back to exactly the minimum disables the delete buttons of the
                    // remaining parents. parentItem is null here, so updateDeletableState works on
                    // the parent level.
                    if (parentItems.size() == parentMinCount)
                        updateDeletableState(group, parentItem);
                }

                // Re-enables the parent add view whenever the count is below the maximum, e.g. 19
                // of 20 after a removal.
                if (parentItems.size() <= (parentMaxCount - 1))
                    resetAddItemView(group);
            }
            else
            {
                List<KeywordGroup> subItems = parentItem.children;
                // Children may be null in the model, so a list is created to let the size checks
                // below work.
                if (subItems == null)
                {
                    subItems = new ArrayList<>();
                    parentItem.children = subItems;
                }

                if (subItems.size() <= childMinCount)
                {
                    item.title = "";
                    var inputItem = asInputItemView(view);
                    if (inputItem != null)
                        inputItem.getEditText().setText("");
                }
                else
                {
                    subItems.remove(item);
                    group.removeView(view);

                    // Same as for parents, applied to the wrapper's child rows. E.g. with
                    // childMinCount 2, going from 3 to 2 children disables the two remaining
                    // delete buttons.
                    if (subItems.size() == childMinCount)
                        updateDeletableState(group, parentItem);
                }

                // Checked with equality: the child add view is enabled again when the count lands
                // on one below the maximum, e.g. from 10 to 9 with childMaxCount 10.
                if (subItems.size() == (childMaxCount - 1))
                    resetAddItemView(group);
            }

            // Reported after both a removal and a clear; a refused delete returns earlier and
            // reports nothing.
            if (populationChangeListener != null)
                populationChangeListener.onPopulationChanged();
        }
    }

    /**
     * Enables or disables the delete button on each row of one level: the parent wrappers of this
     * layout when parentItem is null, otherwise the child rows of that parent's wrapper. Buttons
     * are disabled only when the minimum is above zero and the count is at or below it.
     */
    private void updateDeletableState(@NonNull ViewGroup group,
                                      @Nullable KeywordGroup parentItem)
    {
        boolean isParent = parentItem == null;
        boolean disabled;

        int index, count;

        if (isParent)
        {
            if (parentItems == null)
                return;

            disabled = parentMinCount > 0 && (parentItems.size() <= parentMinCount);
            index = 0;
            // The parent add view sits right after the last wrapper, at index count, so the loop
            // stops before it; e.g. 3 parents touch indexes 0 to 2.
            count = parentItems.size();
        }
        else
        {
            List<KeywordGroup> subItems = parentItem.children;
            if (subItems == null)
            {
                subItems = new ArrayList<>();
                parentItem.children = subItems;
            }

            disabled = childMinCount > 0 && (subItems.size() <= childMinCount);
            index = 1; // Skip the parent's own input item.
            count = subItems.size();
        }

        // The loop bound is capped at the number of views actually present in the group.
        int childCount = group.getChildCount();
        if (count > childCount)
            count = childCount;

        // Child rows start at index 1, so the end moves up by one. E.g. 2 children give indexes 1
        // and 2, leaving the add view at index 3 untouched.
        if (!isParent)
            ++count;

        for (int i = index; i < count; ++i)
        {
            var inputItem = asInputItemView(group.getChildAt(i));
            if (inputItem != null)
                inputItem.setDeletable(!disabled);
        }
    }

    /**
     * Called after every title change, add and delete.
     */
    @Nullable
    private PopulationChangeListener populationChangeListener;

    public void setPopulationChangeListener(@Nullable PopulationChangeListener listener)
    {
        this.populationChangeListener = listener;
    }

    /**
     * Depth-first search from v for the first EditText. That view gets focus after this layout's
     * currently focused child has cleared its own; the return value tells whether one was found.
     */
    private boolean focusFirstEditText(View v)
    {
        if (v == null)
            return false;

        if (v instanceof EditText)
        {
            final View currentFocus = getFocusedChild();
            if (currentFocus != null)
                currentFocus.clearFocus();

            v.requestFocus();
            return true;
        }

        if (v instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) v;
            int count = group.getChildCount();
            for (int i = 0; i < count; ++i)
            {
                if (focusFirstEditText(group.getChildAt(i)))
                    return true;
            }
        }

        return false;
    }

    /**
     * Climbs the view parents to the nearest ScrollView and, through post, scrolls it down by
     * itemHeight times the smaller of childMinCount + 2 and visibleItemCount. E.g. childMinCount
     * 0, itemHeight 48 and visibleItemCount 2 scroll by 96 pixels. With no ScrollView ancestor
     * nothing happens.
     */
    private void scrollToParent(int visibleItemCount, ViewParent parent)
    {
        if (parent == null)
            return;

        if (parent instanceof ScrollView)
        {
            post(() -> {
                ScrollView sv = (ScrollView) parent;
                int h = itemHeight * Math.min(childMinCount + 2, visibleItemCount);
                sv.smoothScrollTo(0, sv.getScrollY() + h);
            });
            return;
        }
        scrollToParent(visibleItemCount, parent.getParent());
    }

    /**
     * Appends an add view as the group's last child. Returns null when parents are read-only
     * (parent level) or when childMaxCount is zero or less (child level). A list already at its
     * maximum gets the add view in its disabled state, with the matching limit tip.
     */
    @Nullable
    private View addAddItemView(@NonNull ViewGroup group,
                                @Nullable KeywordGroup item)
    {
        boolean isParent = item == null;

        if (isParent && !parentEditable)
            return null;

        boolean disabled;
        if (isParent)
            disabled = parentItems != null && (parentItems.size() >= parentMaxCount);
        else
        {
            if (childMaxCount <= 0)
                return null;

            List<KeywordGroup> subItems = item.children;
            disabled = subItems != null && (subItems.size() >= childMaxCount);
        }

        InputListAddItemView add = new InputListAddItemView(context, isParent)
                .setAddClickListener(new AddClickListener(group, item))
                .setContent(isParent ? parentAddText : childAddText);

        if (disabled)
            add.setDisabledWithToast(isParent ? StringUtil.parseNonNullString(parentCountLimitTips) :
                    StringUtil.parseNonNullString(childCountLimitTips));

        group.addView(add);

        return add;
    }

    /**
     * Builds one input row for item and inserts it at insertPosition. A parent row is wrapped in a
     * new vertical layout together with its child rows and child add view. Returns the input row
     * itself, not the wrapper, so callers can focus its text.
     */
    @NonNull
    private View addInputItem(@NonNull ViewGroup group,
                              @Nullable KeywordGroup parentItem,
                              @NonNull KeywordGroup item,
                              int insertPosition)
    {
        boolean isParent = parentItem == null;

        InputListInputItemView itemView = new InputListInputItemView(context, isParent, textMaxLength);
        if (isParent && !parentEditable)
            itemView.setEditable(false);

        var editText = itemView.getEditText();
        editText.setTextOverflowHint(textOverflowHint);
        editText.setPatternAndHint(regex, regexFailureHint);
        editText.setHint(isParent ? parentHint : childHint);
        // The text is set before the watcher is attached, so filling in the stored title neither
        // rewrites the model nor notifies the listener.
        editText.setText(item.title);
        editText.addTextChangedListener(new TextChangeWatcher(item));
        // Next or Done on the keyboard goes to onEditorAction, together with this row's parent
        // item.
        editText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(parentItem, v, actionId));

        // Caps the position at the child count. A value of -1 stays -1, which addView treats as
        // append.
        insertPosition = Math.min(group.getChildCount(), insertPosition);

        LinearLayout wrapper = itemView;
        if (isParent)
        {
            wrapper = new LinearLayout(context);
            wrapper.setOrientation(VERTICAL);

            setDivider(wrapper);
            wrapper.addView(itemView);

            List<KeywordGroup> subItems = item.children;
            if (subItems != null)
            {
                // Children are added into the new wrapper with -1, so they are appended in list
                // order after the parent row.
                for (KeywordGroup subItem : subItems)
                    addInputItem(wrapper, item, subItem, -1);
            }

            addAddItemView(wrapper, item);
            // Sets the children's delete buttons from the current child count, once all child rows
            // exist.
            updateDeletableState(wrapper, item);
        }
        group.addView(wrapper, insertPosition);

        // The delete listener gets the outer group and the wrapper. For a parent it therefore
        // removes the whole block, children included.
        itemView.setOnDeleteClickListener(new DeleteClickListener(group, wrapper, parentItem, item));

        return itemView;
    }

    /**
     * Adds one empty item to the model and its row to the view: at parent level when parentItem is
     * null, otherwise to that parent's children. At the limit it only shows the count tip.
     */
    private void addItem(int insertPosition, @NonNull ViewGroup group, @Nullable KeywordGroup parentItem)
    {
        boolean isParent = parentItem == null;

        List<KeywordGroup> subItems = null;

        if (isParent && parentItems.size() >= parentMaxCount)
        {
            ToastUtil.showText(StringUtil.parseNonNullString(parentCountLimitTips));
            return;
        }
        else if (!isParent)
        {
            subItems = parentItem.children;
            if (subItems != null && subItems.size() >= childMaxCount)
            {
                ToastUtil.showText(StringUtil.parseNonNullString(childCountLimitTips));
                return;
            }
        }

        KeywordGroup item = new KeywordGroup();

        if (isParent)
        {
            // A new parent starts with childMinCount empty children, e.g. two blank child rows
            // when childMinCount is 2, so it meets the minimum at once.
            item.children = new ArrayList<>();
            for (int i = 0; i < childMinCount; ++i)
                item.children.add(new KeywordGroup());
        }

        // The model is updated before addInputItem, which reads item.children to build the child
        // rows.
        if (isParent)
            parentItems.add(item);
        else
        {
            if (subItems == null)
            {
                subItems = new ArrayList<>();
                parentItem.children = subItems;
            }
            subItems.add(item);
        }

        View firstFocus = addInputItem(group, parentItem, item, insertPosition);

        // The add that lifts a count from the minimum to one above it re-enables delete on all
        // rows of that level, e.g. adding a second parent with parentMinCount 1.
        if (isParent && parentItems.size() == (parentMinCount + 1) ||
                !isParent && parentItem.children.size() == (childMinCount + 1))
            updateDeletableState(group, parentItem);

        // Reaching the maximum switches the level's add view to its disabled state.
        if (isParent && parentItems.size() >= parentMaxCount ||
                !isParent && parentItem.children.size() >= childMaxCount)
            updateAddItemText(group, isParent ? StringUtil.parseNonNullString(parentCountLimitTips) :
                    StringUtil.parseNonNullString(childCountLimitTips));

        View f = firstFocus;
        // Focus and scroll are posted so they run after the new row has been attached. A new
        // parent scrolls by childMinCount + 2 rows (its own row, its minimum children and its add
        // view); a new child scrolls by one.
        post(() -> {
            focusFirstEditText(f);
            scrollToParent(isParent ? (childMinCount + 2) : 1, getParent());
        });

        if (populationChangeListener != null)
            populationChangeListener.onPopulationChanged();
    }

    /**
     * Disables the group's add view with the given tip. Does nothing when the last child is not an
     * add view, e.g. when parents are read-only.
     */
    private void updateAddItemText(ViewGroup group, String text)
    {
        View last = group.getChildAt(group.getChildCount() - 1);
        if (last instanceof InputListAddItemView)
            ((InputListAddItemView) last).setDisabledWithToast(text);
    }

    /**
     * SHOW_DIVIDER_MIDDLE draws the divider only between children, not before the first or after
     * the last.
     */
    private void setDivider(@NonNull LinearLayout layout)
    {
        layout.setDividerDrawable(dividerDrawable);
        layout.setShowDividers(SHOW_DIVIDER_MIDDLE);
    }

    /**
     * Puts the group's trailing add view back into its enabled state, if there is one.
     */
    private void resetAddItemView(ViewGroup group)
    {
        View last = group.getChildAt(group.getChildCount() - 1);
        if (last instanceof InputListAddItemView)
            ((InputListAddItemView) last).setEnabledState();
    }

    /**
     * Focuses the text of v when v is an input row, restores its selection and scrolls the
     * enclosing ScrollView. Returns false for anything else, such as an add view.
     */
    private boolean requestFocusOnEditText(int visibleItemCount, ViewParent p, View v)
    {
        if (!(v instanceof InputListInputItemView))
            return false;

        var editText = ((InputListInputItemView) v).getEditText();
        if (editText == null)
            return false;

        editText.requestFocus();
        editText.restoreSelection();
        scrollToParent(visibleItemCount, p);

        return true;
    }

    /**
     * Walks up from a view to the nearest enclosing input row, or returns null.
     */
    private InputListInputItemView findInputItemView(View view)
    {
        if (view == null)
            return null;
        ViewParent p = view.getParent();
        if (p == null)
            return null;
        if (p instanceof InputListInputItemView)
            return (InputListInputItemView) p;
        return findInputItemView((View) p);
    }

    /**
     * Maps a view to its input row: the view itself, or for a parent wrapper its first child.
     */
    private InputListInputItemView asInputItemView(View view)
    {
        if (view == null)
            return null;

        if (view instanceof InputListInputItemView)
            return (InputListInputItemView) view;
        else if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            if (group.getChildCount() > 0)
            {
                View firstChild = group.getChildAt(0);
                if (firstChild instanceof InputListInputItemView)
                    return (InputListInputItemView) firstChild;
            }
        }

        return null;
    }

    /**
     * Handles Next and Done on a row's keyboard. A parent row hands over to moveFocusToNext. A
     * child row adds a new child right after itself when its wrapper ends in an add view; at the
     * maximum, addItem only shows the tip. Without an add view, focus moves to the next child row,
     * or on to the next parent after the last child.
     */
    private boolean onEditorAction(@Nullable KeywordGroup parentItem,
                                   TextView v,
                                   int id)
    {
        if (!(id == EditorInfo.IME_ACTION_NEXT || id == EditorInfo.IME_ACTION_DONE))
            return false;

        if (!(v instanceof InputListEditText))
            return false;

        InputListInputItemView item = findInputItemView(v);
        if (item == null)
            return false;

        // For both parent and child rows this is the parent's wrapper, since a parent row is the
        // wrapper's first child.
        ViewParent p = item.getParent();
        if (!(p instanceof ViewGroup))
            return false;

        if (item.isParent())
            return moveFocusToNext(id, p);
        else
        {
            ViewGroup group = (ViewGroup) p;

            int index = group.indexOfChild(item);
            int last = group.getChildCount() - 1;

            View addItemView = group.getChildAt(last);
            if (addItemView instanceof InputListAddItemView)
            {
                addItem(index + 1, group, parentItem);
                return true;
            }

            if (index == last)
                return moveFocusToNext(id, p);
            else
                return requestFocusOnEditText(1, p, group.getChildAt(index + 1));
        }
    }

    /**
     * p is the wrapper of the current parent, and this method works one level up, in the layout
     * holding all wrappers. When that layout ends in the parent add view, a new parent is added
     * right after the current wrapper. Otherwise focus goes to the first row of the next wrapper,
     * or, on Next from the last wrapper, to its own first child row.
     */
    private boolean moveFocusToNext(int id, ViewParent p)
    {
        if (!(p instanceof ViewGroup))
            return false;

        ViewParent g = p.getParent(); // Parent group.
        if (!(g instanceof ViewGroup))
            return false;

        ViewGroup group = (ViewGroup) g;
        int index = group.indexOfChild((View) p);
        int last = group.getChildCount() - 1;

        View addItemView = group.getChildAt(last);
        if (addItemView instanceof InputListAddItemView)
        {
            addItem(index + 1, group, null);
            return true;
        }

        if (index == last)
        {
            // Index 1 of the wrapper is the first child row. When there are no children it is the
            // child add view, and then nothing is focused.
            if (id == EditorInfo.IME_ACTION_NEXT && ((ViewGroup) p).getChildCount() > 1)
                return requestFocusOnEditText(1, g, ((ViewGroup) p).getChildAt(1));
        }
        else
        {
            View view = group.getChildAt(index + 1);
            if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0)
            {
                View next = ((ViewGroup) view).getChildAt(0);
                // next is the next wrapper's parent row. The scroll uses the current wrapper's
                // child count as the number of rows to pass.
                return requestFocusOnEditText(((ViewGroup) p).getChildCount(), g, next);
            }
        }

        return false;
    }

    /**
     * Reads the XML attributes into the fields, falling back to the defaults written below, and
     * sets up vertical orientation and dividers. The TypedArray is recycled in finally, so it is
     * released even when a read throws.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle)
    {
        this.context = context;

        setOrientation(VERTICAL);

        dividerDrawable = context.getDrawable(com.melsanor.support.ui.R.drawable.drawable_divider_horizontal);
        setDivider(this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputListLayout, defStyle, 0);
        try
        {
            textMaxLength = a.getInt(R.styleable.InputListLayout_textMaxLength, 20);
            parentMinCount = a.getInt(R.styleable.InputListLayout_parentMinCount, 1);
            parentMaxCount = a.getInt(R.styleable.InputListLayout_parentMaxCount, 20);
            childMinCount = a.getInt(R.styleable.InputListLayout_childMinCount, 0);
            childMaxCount = a.getInt(R.styleable.InputListLayout_childMaxCount, 10);
            parentHint = a.getString(R.styleable.InputListLayout_parentHint);
            childHint = a.getString(R.styleable.InputListLayout_childHint);
            parentAddText = a.getString(R.styleable.InputListLayout_parentAddText);
            childAddText = a.getString(R.styleable.InputListLayout_childAddText);
            deleteParentWithNoEmptyChildHint =
                    a.getString(R.styleable.InputListLayout_deleteParentWithNoEmptyChildHint);
            textOverflowHint = a.getString(R.styleable.InputListLayout_textOverflowHint);
            regex = a.getString(R.styleable.InputListLayout_regex);
            regexFailureHint = a.getString(R.styleable.InputListLayout_regexFailureHint);
            parentCountLimitTips = a.getString(R.styleable.InputListLayout_parentCountLimitTips);
            childCountLimitTips = a.getString(R.styleable.InputListLayout_childCountLimitTips);
            checkEmptyHint = a.getString(R.styleable.InputListLayout_checkEmptyHint);

            parentEditable = a.getBoolean(R.styleable.InputListLayout_parentEditable, true);
        }
        finally
        {
            a.recycle();
        }

        itemHeight = context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.item_large_height);
    }

    /**
     * Returns what KeywordGroup.copy builds from the model rather than the live list.
     */
    public ArrayList<KeywordGroup> getOptions()
    {
        return KeywordGroup.copy(parentItems);
    }

    /**
     * position is a child index of this layout, which for parents equals their index in
     * parentItems. The row is focused, the soft keyboard is requested and the cursor moves to the
     * end of the text.
     */
    public void focusItemAt(int position)
    {
        if (getChildCount() <= position)
            return;

        View view = getChildAt(position);
        if (view == null)
            return;

        InputListInputItemView item = asInputItemView(view);
        if (item == null)
            return;

        var editText = item.getEditText();
        focusFirstEditText(editText);
        var inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, 0);

        editText.setSelection(editText.length());
    }

    /**
     * Fails when every parent is empty, or when an empty parent has a filled child.
     */
    public boolean validate()
    {
        // A missing or empty model fails with checkEmptyHint.
        if (parentItems == null || parentItems.isEmpty())
        {
            ToastUtil.showText(checkEmptyHint);
            return false;
        }

        boolean emptyParent = true;

        for (int i = 0; i < parentItems.size(); ++i)
        {
            KeywordGroup parentOption = parentItems.get(i);

            // Null entries are skipped and never clear emptyParent.
            if (parentOption == null)
                continue;

            boolean emptyParentContent = TextUtils.isEmpty(parentOption.title);
            if (emptyParentContent)
            {
                List<KeywordGroup> options = parentOption.children;
                if (options != null)
                {
                    boolean emptyChild = true;

                    for (KeywordGroup childOption : options)
                    {
                        if (childOption == null)
                            continue;

                        if (!TextUtils.isEmpty(childOption.title))
                        {
                            emptyChild = false;
                            break;
                        }
                    }

                    // A blank parent with a filled child fails at once, and its row is focused by
                    // its list index.
                    if (!emptyChild)
                    {
                        ToastUtil.showText(checkEmptyHint);
                        focusItemAt(i);
                        return false;
                    }
                }
            }
            else
                emptyParent = false;
        }

        // emptyParent stays true unless some parent had a title; e.g. three blank parents with
        // blank children fail here.
        if (emptyParent)
        {
            ToastUtil.showText(checkEmptyHint);
            return false;
        }

        return true;
    }

    public void setCheckEmptyHint(String checkEmptyHint)
    {
        this.checkEmptyHint = checkEmptyHint;
    }

    public void setChildAddText(String childAddText)
    {
        this.childAddText = childAddText;
    }

    public void setChildCountLimitTips(String childCountLimitTips)
    {
        this.childCountLimitTips = childCountLimitTips;
    }

    public void setChildHint(String childHint)
    {
        this.childHint = childHint;
    }

    /**
     * Only stores the new maximum. Existing add views keep their state until the next add, delete
     * or setOptions.
     */
    public void setChildMaxCount(int childMaxCount)
    {
        this.childMaxCount = childMaxCount;
    }

    public void setDeleteParentWithNoEmptyChildHint(String deleteParentWithNoEmptyChildHint)
    {
        this.deleteParentWithNoEmptyChildHint = deleteParentWithNoEmptyChildHint;
    }

    /**
     * Replaces the whole list. It removes every view and stores the result of
     * KeywordGroup.normalize with the four count limits. It then builds one wrapper per parent,
     * appends the parent add view last and sets the parents' delete buttons.
     */
    public void setOptions(List<KeywordGroup> options)
    {
        removeAllViews();
        parentItems = KeywordGroup.normalize(options, parentMinCount, parentMaxCount, childMinCount, childMaxCount);

        for (var item : parentItems)
            addInputItem(this, null, item, -1);
        addAddItemView(this, null);

        updateDeletableState(this, null);
    }

    public void setParentAddText(String parentAddText)
    {
        this.parentAddText = parentAddText;
    }

    public void setParentCountLimitTips(String parentCountLimitTips)
    {
        this.parentCountLimitTips = parentCountLimitTips;
    }

    /**
     * Applies a change at once to the existing parent rows and adds or removes the trailing parent
     * add view. Setting the current value again does nothing, which also keeps a second add view
     * from being appended.
     */
    public void setParentEditable(boolean parentEditable)
    {
        if (this.parentEditable != parentEditable)
        {
            this.parentEditable = parentEditable;
            int count = getChildCount();
            for (int i = 0; i < count; ++i)
            {
                View view = getChildAt(i);
                InputListInputItemView inputItemView = asInputItemView(view);
                if (inputItemView != null)
                    inputItemView.setEditable(parentEditable);
            }
            if (parentEditable)
                addAddItemView(this, null);
            else
            {
                // The parent add view, when present, is the last child, since addAddItemView
                // appends it.
                int index = getChildCount() - 1;
                View view = getChildAt(index);
                if (view instanceof InputListAddItemView)
                    removeView(view);
            }
        }
    }

    public void setParentHint(String parentHint)
    {
        this.parentHint = parentHint;
    }

    public void setParentMaxCount(int parentMaxCount)
    {
        this.parentMaxCount = parentMaxCount;
    }

    public void setRegex(String regex)
    {
        this.regex = regex;
    }

    public void setRegexFailureHint(String regexFailureHint)
    {
        this.regexFailureHint = regexFailureHint;
    }

    public void setTextMaxLength(int textMaxLength)
    {
        this.textMaxLength = textMaxLength;
    }

    public void setTextOverflowHint(String textOverflowHint)
    {
        this.textOverflowHint = textOverflowHint;
    }

    /**
     * Each constructor runs initAttributes after super, so fields and defaults are set before any
     * options are applied.
     */
    public InputListLayout(Context context)
    {
        super(context);
        initAttributes(context, null, 0);
    }

    public InputListLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public InputListLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Notified after any add, delete or title change, without details of what changed.
     */
    public interface PopulationChangeListener
    {
        void onPopulationChanged();
    }
}
