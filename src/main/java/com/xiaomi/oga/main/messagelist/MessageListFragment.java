/*
 * Shows the tab listing messages per album, driven by MessageListPresenter. The adapter and
 * presenter are created on attach and the first load starts there, before onViewCreated binds the
 * views. The presenter answers through showMessages or showEmpty. Tapping a row opens
 * MessageListActivity for that row's album. Unread changes, login timeouts and login success each
 * trigger a reload once an adapter exists.
 */
package com.xiaomi.oga.main.messagelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.oga.R;
import com.xiaomi.oga.analytics.StatisUtil;
import com.xiaomi.oga.log.Logger;
import com.xiaomi.oga.main.messagelist.adapter.FragmentMsgListAdapter;
import com.xiaomi.oga.main.messagelist.entity.FragmentMsgEntity;
import com.xiaomi.oga.main.messagelist.event.EnabledSetting;
import com.xiaomi.oga.sync.login.OgaLoginActivity;
import com.xiaomi.oga.sync.login.events.LoginSuccessEvent;
import com.xiaomi.oga.sync.login.events.LoginTimeoutEvent;
import com.xiaomi.oga.util.AppPrefs;
import com.xiaomi.oga.util.CommonUtils;
import com.xiaomi.oga.util.ResourceUtils;
import com.xiaomi.oga.widget.TitlebarFragment;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageListFragment extends TitlebarFragment implements MessageListContract.MessageListView {

  @BindView(R.id.list)
  ListView messageList;
  @BindView(R.id.no_content)
  RelativeLayout noContent;
  @BindView(R.id.no_message)
  TextView noMessage;
  @BindView(R.id.login)
  Button login;
  private MessageListPresenter presenter;

  private FragmentMsgListAdapter adapter;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The adapter is built before the presenter so that showMessages has somewhere to put data.
    adapter = new FragmentMsgListAdapter(context);
    presenter = new MessageListPresenter(this);
    presenter.loadMessages();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    bindList();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_msg_list;
  }


  @Override
  public void onDetach() {
    super.onDetach();
    // Pairs with the presenter created in onAttach, which is left holding a null view after
    // detach.
    presenter.attachView(null);
  }

  @Override
  public void showMessages(List<FragmentMsgEntity> list) {
    if (adapter == null) {
      Logger.d("MessageListFragment", "adapter is null, ignore set data");
      return;
    }
    noContent.setVisibility(View.GONE);
    messageList.setVisibility(View.VISIBLE);
    adapter.updateMessages(list);
  }

  @Override
  public void showEmpty() {
    noContent.setVisibility(View.VISIBLE);
    messageList.setVisibility(View.GONE);
    // The empty text depends on login state. Logged-in users see the no-messages text, and others
    // see a login prompt with the login button shown.
    if (AppPrefs.isLoggedIn(getContext())) {
      noMessage.setText(ResourceUtils.getString(R.string.message_list_empty));
      login.setVisibility(View.GONE);
    } else {
      noMessage.setText(ResourceUtils.getString(R.string.message_list_login_need));
      login.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.login)
  void onLoginClick() {
    CommonUtils.startActivity(getContext(), new Intent(getContext(), OgaLoginActivity.class));
  }

  private void bindList() {
    messageList.setAdapter(adapter);
    // The adapter was created in onAttach, so it is already set when the list is bound here.
    messageList.setOnItemClickListener((adapterView, view, position, l) -> {
      Context context = getContext();
      Intent intent = new Intent(context, MessageListActivity.class);
      // The row's entity supplies the album id that MessageListActivity reads back from
      // baby_album_id.
      long albumId = (((FragmentMsgEntity) adapter.getItem(position)).getAlbumId());
      intent.putExtra("baby_album_id", albumId);
      CommonUtils.startActivity(context, intent);
      StatisUtil.getInstance().reportEvent("MessageItemClickInFragment", null);
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnreadMessageStateChange(EnabledSetting event) {
    Logger.d("MessageListFragment", "Unread Message : UnreadMessageChangeMsg received");
    // A reload runs only after onAttach has created the adapter. The two handlers below follow the
    // same rule.
    if (adapter != null) {
      presenter.loadMessages();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLogout(LoginTimeoutEvent event) {
    if (adapter != null) {
      presenter.loadMessages();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLoginSuccessMessage(LoginSuccessEvent event) {
    if (adapter != null) {
      presenter.loadMessages();
    }
  }
}
