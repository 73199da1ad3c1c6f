/*
 * Connects the group edit screen to GroupEditModel. loadGroupDetail picks the model's
 * existing-group or new-group load. submit decides how to leave the screen based on whether
 * anything changed. save validates the title, hands the model a listener, and turns the result
 * into screen updates and EventBus posts. The on-screen title reaches the model through syncTitle
 * before every change check or save.
 */
package app.group4;

import android.text.TextUtils;

import app.holder.GroupDataHolder;
import app.holder.GroupPublishHolder;
import app.holder.StringIntHolderN;

import com.library.util.NumberUtil;
import com.melsanor.course.edit.fragment.GroupEditHelper;
import com.melsanor.dao.Teacher;
import com.melsanor.model.GroupColor;
import com.melsanor.model.GroupData;

import org.greenrobot.eventbus.EventBus;

import mvp.BasePresenter;
import mvp.ResultListener;

import preferences.GuideUserStore;

public class GroupEditPresenter extends BasePresenter<GroupScreen, GroupView> {

    private final GroupEditHelper editHelper;

    public GroupEditPresenter(GroupEditModel model) {
        this.model = model;
        editHelper = new GroupEditHelper(model.getEditForm());
    }

    /**
     * Set when a save starts and cleared by its error handler; a successful save leaves it set.
     */
    private boolean isSaving;

    /**
     * Stores the form's original theme color, read through the model's getUnreadCount, under the
     * current group id.
     */
    private void saveGroupColor() {
        String groupId = getCurrentGroupId();
        int colorIndex = model.getUnreadCount();
        GroupColor.putGroupColorIndex(groupId, colorIndex);
    }

    /**
     * Pushes the on-screen title into the model, then has the edit helper store the form's fields.
     * It must run before isJoined or a save so that both see the current input.
     */
    private void syncTitle() {
        if (view == null) {
            return;
        }
        GroupScreen screen = view;
        model.setGroupName(screen.getTitle());
        editHelper.saveGroupInfo();
    }

    public String getCurrentGroupId() {
        return model.getGroupId();
    }

    public boolean isContentCategoryRequired() {
        Teacher teacher = Teacher.newInstance();
        return teacher != null && teacher.isContentCategoryRequired();
    }

    public boolean isExistingGroup() {
        return model.isPublished();
    }

    /**
     * Leaving the screen: with no changes, the color is stored and the screen finishes at once.
     * Otherwise an existing group shows a fragment and a new group shows a dialog, each given the
     * color-saving action to run.
     */
    public void submit() {
        if (view == null) {
            return;
        }

        syncTitle();

        if (!model.isJoined()) {
            saveGroupColor();
            view.finish();
            return;
        }

        if (model.isPublished()) {
            view.showFragment(() -> saveGroupColor());
            return;
        }

        view.showDialog(() -> saveGroupColor());
    }

    public void save() {
        if (view == null) {
            return;
        }

        // Validation runs before the isSaving check, so an invalid title still scrolls to the
        // problem while a save is in flight.
        if (!checkTitleValid(true)) {
            return;
        }

        if (isSaving) {
            return;
        }

        isSaving = true;
        syncTitle();
        view.showEmpty();

        model.setPageListener(new ResultListener() {

            @Override
            public void onError(String code, String message) {
                if (view == null) {
                    return;
                }
                isSaving = false;
                view.reloadData();

                // These are the codes whose default toast GroupSaveCallback intercepts. Each gets
                // its own reaction here, while other codes get only the reload.
                int codeInt = NumberUtil.parseInt(code);
                switch (codeInt) {
                    case 6008:
                        view.dismissDialog();
                        break;
                    case 40001:
                        view.hideKeyboard();
                        break;
                    case 40002:
                        view.hideLoading();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSuccess() {
                boolean wasExisting = model.isPublished();
                String groupId = model.getGroupId();
                // getGroupInfo returns the group reloaded after the save. It can be null when no
                // reload has succeeded yet, and then both events are skipped.
                GroupData groupData = model.getGroupInfo();

                if (groupData != null) {
                    // Event type 1 marks a newly created group and 3 an edited one;
                    // loadGroupDetail also posts 3 for a loaded group.
                    int type = !wasExisting ? 1 : 3;
                    EventBus.getDefault().post(new GroupDataHolder(type, groupData));

                    int publishState = groupData.groupInfo.getPublishState();
                    EventBus.getDefault().post(new GroupPublishHolder(groupId, publishState));
                }

                if (groupId != null) {
                    // After a save, the color index comes from the model's getMemberCount. It is
                    // both stored and broadcast with the id.
                    int colorIndex = model.getMemberCount();
                    GroupColor.putGroupColorIndex(groupId, colorIndex);
                    EventBus.getDefault().post(new StringIntHolderN(groupId, colorIndex));
                }

                if (view == null) {
                    return;
                }

                if (wasExisting) {
                    view.refreshList();
                    view.finish();
                    return;
                }

                // For a new group, a pending guide flag is cleared and a toast is shown instead of
                // finishing. Otherwise the title is set from the id and the screen finishes.
                if (GuideUserStore.forCurrentUser().isGuideClass()) {
                    GuideUserStore.forCurrentUser().setGuideClass(false);
                    view.showToast(groupId);
                } else {
                    view.setGroupTitle(groupId);
                    view.finish();
                }
            }

            @Override
            public void end() {
            }
        });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Returns false when there is no view. An empty title fails next, optionally scrolling to the
     * top. Otherwise the edit helper validates the remaining fields.
     */
    public boolean checkTitleValid(boolean scrollToInvalid) {
        if (view == null) {
            return false;
        }

        if (TextUtils.isEmpty(view.getTitle())) {
            if (scrollToInvalid) {
                view.scrollToTop();
            }
            return false;
        }

        return editHelper.validate(scrollToInvalid);
    }

    /**
     * Existing groups are fetched through setTabListener and announced with a type-3
     * GroupDataHolder. New groups go through bindListener without an event. Either error finishes
     * the screen, and end, which the model calls after onSuccess or onError, reloads the view.
     */
    public void loadGroupDetail() {
        if (view != null) {
            view.showEmpty();
        }

        if (model.isPublished()) {
            model.setTabListener(new ResultListener() {
                @Override
                public void onError(String code, String message) {
                    if (view != null) {
                        view.finish();
                    }
                }

                @Override
                public void onSuccess() {
                    GroupData groupData = model.getGroupData();
                    if (view != null) {
                        view.showGroupData(groupData);
                    }
                    EventBus.getDefault().post(new GroupDataHolder(3, groupData));
                }

                @Override
                public void end() {
                    if (view != null) {
                        view.reloadData();
                    }
                }
            });
            return;
        }

        model.bindListener(new ResultListener() {
            @Override
            public void onError(String code, String message) {
                if (view != null) {
                    view.finish();
                }
            }

            @Override
            public void onSuccess() {
                if (view != null) {
                    view.showGroupData(model.getGroupData());
                }
            }

            @Override
            public void end() {
                if (view != null) {
                    view.reloadData();
                }
            }
        });
    }

    public int getColorIndex() {
        return model.getMemberCount();
    }

    public GroupEditHelper getEditHelper() {
        return editHelper;
    }

    public GroupData getGroupData() {
        return model.getGroupData();
    }
}
