/*
 * Stacks GroupRankItem rows vertically with two entries per row. Rows already present are reused
 * from the top, new ones are appended when needed, and unused trailing rows are removed after
 * binding.
 */
package com.melsanor.view.countlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.melsanor.model.GroupData;
import com.melsanor.model.GroupRankAll;
import com.melsanor.support.ui.R;

import java.util.ArrayList;
import java.util.List;

public class GroupRankLayout extends LinearLayout {

	public GroupRankLayout(Context context) {
		super(context);
		init(context);
	}
	
	private void init(Context context) {
		setOrientation(VERTICAL);
		setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.drawable_divider_horizontal));
		setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
	}
	
	public void bindData(GroupData groupData, List<GroupRankAll> fullData) {
		if(fullData == null) {
			return;
		}
		
		int originCount = getChildCount();
		List<GroupRankAll> data = new ArrayList<>();
		// Count of existing rows not yet reused; child originCount - itemIndex is the next one, so
		// rows are taken in order 0, 1, 2.
		int itemIndex = originCount;
		GroupRankItem item;
		final int size = fullData.size();
		// A row is bound after each odd index or at the last entry, so 5 entries give rows of 2, 2
		// and 1.
		for (int i = 0; i < size; i++) {
			data.add(fullData.get(i));
			// 每两个一组
			if(i % 2 == 1 || i == size - 1) {
				if(itemIndex > 0) {
					// Every child must be a GroupRankItem for this cast to succeed.
					item = (GroupRankItem) getChildAt(originCount - itemIndex);
					itemIndex--;
				} else {
					item = new GroupRankItem(getContext());
					addView(item);
				}
				
				item.bindData(groupData, data);
				// Each row gets a fresh list, since GroupRankItem.bindData may append padding to
				// the list it receives.
				data = new ArrayList<>();
			}
		}
		
		// 剩余item
		if(itemIndex > 0) {
			// Removing at the same index repeatedly drops the trailing rows: with 4 rows and 3
			// entries, two rows are used and index 2 is removed twice. An empty list removes every
			// row.
			for (int i = itemIndex; i > 0; i--) {
				removeViewAt(originCount - itemIndex);
			}
		}
		
	}

	public GroupRankLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GroupRankLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
}
