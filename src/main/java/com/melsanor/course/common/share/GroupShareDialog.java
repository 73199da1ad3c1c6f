/*
 * Share dialog for a course group that builds rows of share item type codes, hands them to a
 * SharePanel attached to its inflated layout and routes item clicks. The rows are rebuilt in show
 * before the panel lays them out. A click always dismisses the dialog; type 11 then opens
 * MiniProgramActivity, and any other type goes to the inherited listener.
 */
package com.melsanor.course.common.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.model.GroupData;

import app.dialog3.ActivityResolver;
import app.share2.ShareDialog;
import shareitems.ShareItemProvider;
import share.panel.SharePanel;

import java.util.ArrayList;
import java.util.List;

public class GroupShareDialog extends ShareDialog {

    /* 共享数据 */
    private final GroupData groupData;

    private final boolean showMiniProgram;

    /* helper class for share channel*/
    private final SharePanel shareChannelHelper = new SharePanel();

    /* share channel data */
    private List<List<Integer>> shareItems;

    public GroupShareDialog(Context context, GroupData data, boolean showMiniProgram) {
        super(context);
        this.groupData = data;
        this.showMiniProgram = showMiniProgram;
    }

    /**
     * Replaces shareItems with three rows: 4 and 10, plus 11 only when VersionTypeHelper.isCn()
     * and showMiniProgram both hold; a new list copied from ShareItemProvider.getCommonItems();
     * then 3 and 9.
     */
    private void initShareItems() {

        shareItems = new ArrayList<>();

        /* row 0 */
        List<Integer> row = new ArrayList<>();
        row.add(4);
        row.add(10);

        // mini program entry only for the China version and when enabled
        if (VersionTypeHelper.isCn() && showMiniProgram) {
            row.add(11);
        }

        shareItems.add(row);

        /* row 1 */
        shareItems.add(new ArrayList<>(ShareItemProvider.getCommonItems()));

        /* row 2 */
        row = new ArrayList<>();
        row.add(3);
        row.add(9);

        shareItems.add(row);

    }

    @Override
    protected View createContentView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.group_share_view_root, parent, false);
    }

    @Override
    public void bindVisibleItems(List<Integer> visibleItems) {
    }

    @Override
    public void show() {
        // Must run before showRows, which reads the freshly built shareItems.
        initShareItems();

        shareChannelHelper.showRows(shareItems, false);
        shareChannelHelper.attachLayout(contentView.findViewById(R.id.group_share_view_root));

        /* 分享平台点击事件 */
        shareChannelHelper.setListener(type -> {

            // Dismissing first means the dialog closes whichever branch follows.
            dialog.dismiss();

            // 跳小程序
            if (type == 11) {
                MiniProgramActivity.Companion.start(ActivityResolver.getActivity(context), groupData);
                return;
            }

            listener.onItemClick(type);
        });

        // Called last, after the panel is attached and listening.
        super.show();
    }
}
