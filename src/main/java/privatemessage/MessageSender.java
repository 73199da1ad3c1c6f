/*
 * Sends private messages through a process-wide singleton and posts each state change of a message
 * on the EventBus as a MsgHolder. Types 1 and 5 go straight to the send request. Type 2 is queued
 * as an image, uploaded one at a time, and sent only after its upload completes, with the uploaded
 * path as its URL. A failed upload or send marks the message with status 3 and a failure reason,
 * then stores it as a MsgFail record. The pendingImages queue and the uploadingImage flag are the
 * shared state that serializes the uploads.
 */
package privatemessage;

import app.source.auth.SourceServiceFactory;

import com.library.util.NumberUtil;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.activity.im.pm.bean.MsgAttachment;
import com.melsanor.activity.im.pm.bean.MsgImg;
import com.melsanor.business.source.upload.FileTypeUploadObj;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.MsgFail;
import com.melsanor.http.api.body.message.ApiPrivateMessageMessageSend;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.upload.util.bucket.ResourceObj;
import com.melsanor.support.upload.util.bucket.UploadObj;

import app.holder.MsgHolder;

import app.upload.callback.ProgressUploadListener;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

/**
 * Msg sender.
 */
public class MessageSender {

  /**
   * Created lazily by getInstance.
   */
  private static MessageSender instance;

  /**
   * push adds at the head and pollLast takes from the tail, so images upload in the order they
   * were sent. Example: sending A then B gives [B, A], and A is uploaded first.
   */
  private final LinkedList<MsgImg> pendingImages = new LinkedList<>();
  /**
   * True while an upload is running. It is read and set inside the synchronized uploadNextImage.
   */
  private boolean uploadingImage;

  /**
   * The second null check inside the class lock stops two threads that race on the first call from
   * each creating an instance.
   */
  public static MessageSender getInstance() {
    if (instance == null) {
      synchronized (MessageSender.class) {
        if (instance == null) {
          instance = new MessageSender();
        }
      }
    }
    return instance;
  }

  /**
   * Send msg.
   *
   * @param msg the msg
   */
  public void sendMessage(Msg msg) {
    if (msg != null) {
      // The message is posted once before any network work, so listeners see it in its initial
      // state.
      msg.setSendInCurrentSession(true);
      EventBus.getDefault().post(new MsgHolder(msg));
      int type = msg.getType();
      // Messages of any other type get only the initial event and are not sent.
      if (type == 1 || type == 5) {
        sendToServer(msg);
      } else if (type == 2) {
        // 图片消息先上传，上传成功后再发送
        pendingImages.push((MsgImg) msg);
        // The cast requires every type-2 message to be a MsgImg; any other class throws
        // ClassCastException here.
        uploadNextImage();
      }
    }
  }

  private synchronized void sendToServer(final Msg message) {
    ApiPrivateMessageMessageSend api = new ApiPrivateMessageMessageSend();
    api.fromUmuId = TeacherConfig.getEncryptUmuId();
    api.toUmuId = message.getSessionId();
    api.msgUuid = message.getUuid();
    api.msgType = message.getType();
    api.msgContent = message.getContent();
    ApiAgent.request(api.buildApiObj(), new ApiCallback() {
      @Override
      protected void start() {
      }

      @Override
      public void success(String statusCode, String responseMessage, ApiObj data) {
        // The server-assigned id and time are read back from the api object, and status 2 marks
        // the message as sent.
        message.setId(api.msgId);
        message.setTime(api.msgTime);
        message.setStatus(2);
        EventBus.getDefault().post(new MsgHolder(message));
      }

      @Override
      public void failure(String statusCode, String responseMessage, String responseData) {
        // Block codes 10500001 and 10500007 may open the block dialog before the message is marked
        // failed.
        PrivateMessageManager.handleBlockError(statusCode);
        message.setStatus(3);
        int failureReason;
        // Maps 10500001, 10500002 and 10500003 to reasons 1, 2 and 3, and every other code to 0.
        // Example: 10500007 opens the dialog but stores reason 0.
        int errorCode = NumberUtil.parseInt(statusCode);
        if (errorCode
            == 10500001) {
          failureReason = 1;
        } else if (errorCode == 10500002) {
          failureReason = 2;
        } else if (errorCode == 10500003){
          failureReason = 3;
        } else {
          failureReason = 0;
        }
        message.setFailureReason(failureReason);
        EventBus.getDefault().post(new MsgHolder(message));
        // Saving happens after the reason is set, so the stored record includes it.
        saveFailedMessage(message);
      }

      // Left empty, so send failures never show a toast.
      @Override
      protected void onToast(int statusCode, String toastMessage) {
      }

      @Override
      public void end() {
      }
    });
  }

  /**
   * Copies the message into a MsgFail row with session type 0. The attachment is stored as JSON
   * only when present, and the row is saved through the user DAO session.
   */
  private void saveFailedMessage(Msg message) {
    MsgFail fail = new MsgFail();
    fail.sessionId = message.getSessionId();
    fail.sessionType = 0;
    fail.time = message.getTime();
    fail.uuid = message.getUuid();
    fail.type = message.getType();
    fail.content = message.getContent();
    MsgAttachment attachment = message.getAttachment();
    if (attachment != null) {
      fail.attachment = attachment.toJson();
    }
    fail.sendFailureReason = message.getFailureReason();
    DaoManager.INSTANCE.getUserDaoSession().getMsgFailDao().save(fail);
  }

  private synchronized void uploadNextImage() {
    // Only one upload runs at a time. An image queued while one is running waits until that upload
    // ends and calls this method again.
    if (uploadingImage) {
      return;
    }
    // An empty queue ends the chain of uploads.
    final MsgImg image = pendingImages.pollLast();
    if (image == null) {
      return;
    }
    uploadingImage = true;
    String localPath = image.getLocalPath();
    final FileTypeUploadObj upload = new FileTypeUploadObj(
        7, localPath, TeacherConfig.getTeacherId());
    upload.uploadListener = new ProgressUploadListener(null) {
      @Override
      public void onUploadProgress(int stage, String filePath, int percent) {
        super.onUploadProgress(stage, filePath, percent);
        // Repeated percentages are skipped, so each progress event carries a new value.
        if (percent == image.getProgress()) {
          return;
        }
        image.setProgress(percent);
        EventBus.getDefault().post(new MsgHolder(image));
      }

      // The finished image is handled in onUploadComplete, not here, so this callback is left
      // empty.
      @Override
      public void onSuccess(UploadObj uploadObj, String filePath, String resourcePath, ResourceObj resourceObj) {
        // ignore
      }

      @Override
      public void showErrorToast(String message) {
        // The flag is cleared and the next queued image started before this one is marked failed
        // with reason 0 and saved.
        uploadingImage = false;
        uploadNextImage();
        image.setStatus(3);
        image.setFailureReason(0);
        EventBus.getDefault().post(new MsgHolder(image));
        saveFailedMessage(image);
      }

      @Override
      public void onUploadComplete(String resourceId) {
        // The next upload starts before this image is sent, so the queue does not wait on the send
        // request.
        uploadingImage = false;
        uploadNextImage();
        // In this listener, onUploadComplete is the path that sends the image. It takes the
        // uploaded resource path as the URL and stamps the current time before sending.
        String resourcePath = upload.getRequestUploadObj().getResourcePath();
        image.setUrl(resourcePath);
        image.setTime(System.currentTimeMillis());
        image.updateContent();
        sendToServer(image);
      }
    };
    SourceServiceFactory.create().startUpload(upload);
  }
}
