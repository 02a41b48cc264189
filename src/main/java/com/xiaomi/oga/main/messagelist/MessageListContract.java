/*
 * Declares the view side of the message list: either a list of entries to show or an empty state.
 */
package com.xiaomi.oga.main.messagelist;

import com.xiaomi.oga.main.messagelist.entity.FragmentMsgEntity;

import java.util.List;

public class MessageListContract {
  public interface MessageListView {
    void showMessages(List<FragmentMsgEntity> list);

    void showEmpty();
  }
}
