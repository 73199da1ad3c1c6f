/*
 * Operations the chat presenter drives on its screen: input text and focus, title, loading
 * indicator, list updates by index or count, load-more state and scrolling.
 */
package app.chat;

import com.melsanor.activity.im.pm.bean.Msg;

import java.util.List;

import mvp.BaseView;

public interface PrivateChatView extends BaseView {
    String getInputText();
    void setInputText(String text);
    void setMessages(List<Msg> messages);
    void setTitle(String title);
    void showLoading();
    void hideLoading();
    void scrollToBottom();
    void onOlderMessagesLoaded(int count);
    void notifyNewMessages(int count);
    void notifyMessageChanged(int index);
    void notifyMessageInserted();
    void setLoadMoreState(int state);
    boolean isNearBottom();
    void refreshList();
    void focusInput();
}
