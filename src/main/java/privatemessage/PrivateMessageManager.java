/*
 * Static helpers for the teacher's allow-private-message setting and for the dialog that ends a
 * private chat. setAllowPrivateMessage writes the flag to the Teacher record only when it changes,
 * then notifies CalraTro and posts a BoolHolder on the EventBus. Server block errors and a fetched
 * "not allowed" state both lead to showBlockDialog. Confirming that dialog turns the setting off
 * and returns to the main screen. The static dialogShowing flag keeps this method from opening a
 * second dialog while one is shown.
 */
package privatemessage;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.XApplication;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.im.pm.PrivateMessageChatActivity;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.message.ApiAllowPrivateMessageState;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.ActivityUtil;

import app.chat.PrivateChatPresenter;

import org.greenrobot.eventbus.EventBus;

import app.holder.BoolHolder;

import app.dialog3.ClickThrottle;

import app.resource.LanguageResources;

import flutter.bridge.CalraTro;

/**
 * 私信管理器
 */
public class PrivateMessageManager {

  /** 关闭会话弹窗是否正在显示 */
  private static boolean dialogShowing;

  /**
   * 设置允许私信
   *
   * @param allow 是否允许私信
   */
  public static void setAllowPrivateMessage(boolean allow) {
    Teacher teacher = Teacher.newInstance();
    if (teacher != null) {
      // A null field or any value other than 1 counts as not allowed.
      boolean old = teacher.isAllowPrivateMessage != null && teacher.isAllowPrivateMessage == 1;
      // An unchanged value causes no write and no notifications.
      if (old != allow) {
        teacher.isAllowPrivateMessage = allow ? 1 : 0;
        Teacher.updateSelf();
        CalraTro.notifyUserChange();
        EventBus.getDefault().post(new BoolHolder(allow));
      }
    }
  }

  /**
   * 处理服务端下发的信息发送错误
   *
   * @param code 错误码
   */
  public static void handleBlockError(String code) {
    // Only codes 10500001 and 10500007 open the dialog, shown over the top activity.
    int iCode = NumberUtil.parseInt(code);
    if (isBlockError(iCode)) {
      showBlockDialog(iCode, XApplication.getInstance().getTopActivity());
    }
  }

  /**
   * 启用允许私信
   */
  public static void enableAllowPrivateMessage() {
    setAllowPrivateMessage(true);
  }

  /**
   * 异步请求私信状态
   */
  public static void fetchAllowState() {
    final ApiAllowPrivateMessageState apiState = new ApiAllowPrivateMessageState();
    ApiAgent.request(apiState.buildApiObj(), new ApiCallback() {
      @Override
      protected void start() {
      }

      @Override
      public void success(String statusCode, String message, ApiObj data) {
        // A null value means the response carried no state, and nothing is done.
        Boolean isAllowPrivate = apiState.allowPrivateMessage;
        if (isAllowPrivate != null) {
          Teacher teacher = Teacher.newInstance();
          if (teacher != null) {
            if (teacher.isAllowPrivateMessage() == isAllowPrivate) {
              //状态没有改变，不需要处理
              return;
            }
            // A change to "not allowed" reuses code 10500001, so the dialog shows the
            // private-message-closed text. The stored setting is turned off only when the user
            // confirms.
            if (isAllowPrivate) {
              //愿意私信，启用私信
              enableAllowPrivateMessage();
            } else {
              //禁止私信了，弹窗踢出会话
              showBlockDialog(10500001,
                  XApplication.getInstance().getTopActivity());
            }
          }
        }
      }

      @Override
      public void failure(String statusCode, String message, String responseData) {
      }

      @Override
      public void end() {
      }
    });
  }

  /**
   * 展示块弹窗
   *
   * @param code     错误码
   * @param activity 当前activity
   */
  public static void showBlockDialog(int code, Activity activity) {
    // The dialog opens only over a live activity, when none is already showing, and when the click
    // throttle allows it.
    if (activity != null && !activity.isDestroyed() && !dialogShowing
        && ClickThrottle.allowOnce(PrivateMessageManager.class)) {
      // The flag is set before showing and cleared by the dismiss listener. With
      // cancelable(false), the OK button is the way the dialog closes.
      dialogShowing = true;
      // Code 10500007 selects the out-of-enterprise title and text; every other code uses the
      // private-message-closed strings.
      new MaterialDialog.Builder(activity)
          .title(code == 10500007 ? LanguageResources.getString(
              R.string.dialog_title_out_enterprise)
              : LanguageResources.getString(R.string.dialog_title_private_message_close))
          .content(code == 10500007 ? LanguageResources.getString(
              R.string.dialog_content_out_enterprise)
              : LanguageResources.getString(R.string.dialog_content_private_message_close))
          .positiveText(LanguageResources.getString(com.library.base.R.string.OK))
          .onPositive((dialog, which) -> onDialogConfirmed(activity))
          .dismissListener(dialog -> dialogShowing = false)
          .cancelable(false)
          .show();
    }
  }

  /**
   * 弹窗确认事件
   *
   * @param activity 当前activity
   */
  public static void onDialogConfirmed(Activity activity) {
    // The setting is turned off first, posting BoolHolder(false) if it changed, and then the app
    // navigates back to the main screen.
    setAllowPrivateMessage(false);
    //返回到主界面
    ActivityNavigator.returnToMain(activity);
  }

  /**
   * 获取current sessionId
   *
   * @param context context
   * @return 当前会话的 sessionId，没有时为 null
   */
  public static String getCurrentSessionId(Context context) {
    // A session id is returned only when the context resolves to a PrivateMessageChatActivity that
    // has a presenter; otherwise the result is null.
    Activity activity = ActivityUtil.getActivity(context);
    if (activity instanceof PrivateMessageChatActivity) {
      final PrivateChatPresenter presenter = ((PrivateMessageChatActivity) activity).getPresenter();
      return presenter != null ? presenter.getSessionId() : null;
    }
    return null;
  }

  public static boolean isBlockError(int errorCode) {
    // Codes 10500002 and 10500003 still fail a send, but they do not open the dialog.
    return errorCode == 10500001
        || errorCode == 10500007;
  }
}
