/*
 * Shows the chat groups known to the chat SDK's group manager as a list. The loader first asks the
 * server for the groups and then reads the local group list. Tapping a row opens ChatActivity in
 * group mode for that group's id. Long-press menu entries delete or clear the conversation keyed
 * by the group's username. The list reloads on resume and whenever the fragment becomes visible,
 * but not while it is hidden, and touching the list hides the soft keyboard.
 */
package com.belvolor.chatui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.BootstrapApplication;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.Injector;
import com.belvolor.chatui.adapter.GroupAdapter;
import com.belvolor.chatui.db.InviteMessgeDao;
import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.common.activity.ItemListFragment;
import com.belvolor.common.activity.ThrowableLoader;
import com.belvolor.common.authenticator.LogoutService;
import com.belvolor.customer.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class GroupsFragment extends ItemListFragment<EMGroup> {

	@Inject
	protected BootstrapServiceProvider serviceProvider;
	@Inject
	protected LogoutService logoutService;

	private ListView listView;
	private GroupAdapter adapter;
	private boolean hidden = false;
	private InputMethodManager inputMethodManager;
	private Map<String, ChatUser> contactList;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		contactList = BootstrapApplication.getInstance().getContactList();
		setEmptyText(R.string.no_answers);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// The row comes from the context menu info's position, which is only available because
		// configureList registers the list for context menus.
		if (item.getItemId() == R.id.delete_message) {
			EMGroup tobeDeleteUser = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			// 删除此会话
			EMChatManager.getInstance().deleteConversation(tobeDeleteUser.getUsername());
			// Invite messages stored under the same name are removed as well, so both the SDK
			// conversation and the local records go.
			InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
			inviteMessgeDao.deleteMessage(tobeDeleteUser.getUsername());
			adapter.notifyDataSetChanged();
			// The host is GroupsActivity: the main screen's unread label follows in its onResume.
			return true;
		} else if (item.getItemId() == R.id.clear_message) {
			EMGroup tobeDeleteUser = adapter.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
			String username = tobeDeleteUser.getUsername();
			// 清空此会话的消息
			EMConversation conversation=EMChatManager.getInstance().getConversation(username);
			// Only the conversation's messages are emptied here, and the list is not redrawn,
			// unlike the delete branch.
			conversation.clear();
			return true;
		}
        return super.onContextItemSelected(item);
	}

	@Override
	protected int getErrorMessage(Exception exception) {
		// Every load failure maps to 0 instead of a specific message resource.
		return 0;
	}

	@Override
	protected SingleTypeAdapter<EMGroup> createAdapter(List<EMGroup> items) {
		 // The adapter is kept in a field because onContextItemSelected looks rows up through it.
		 adapter = new GroupAdapter(getActivity(), items);
		 return adapter;
	}

	/**
	 * Returns every group the group manager holds locally, with no recency filtering or ordering.
	 */
	private List<EMGroup> loadUsersWithRecentChat() {
		return EMGroupManager.getInstance().getAllGroups();
	}


	private void sortUserByLastChatTime(List<EMGroup> contactList) {
		Collections.sort(contactList, new Comparator<EMGroup>() {
			@Override
			public int compare(EMGroup user1, EMGroup user2) {
				EMConversation conversation1 = EMChatManager.getInstance().getConversation(user1.getUsername());
				EMConversation conversation2 = EMChatManager.getInstance().getConversation(user2.getUsername());
				EMMessage user2LastMessage = conversation2.getLastMessage();
				EMMessage user1LastMessage = conversation1.getLastMessage();
				if(user2LastMessage.getMsgTime() == user1LastMessage.getMsgTime()){
					return 0;
				}
				else if(user2LastMessage.getMsgTime() > user1LastMessage.getMsgTime()){
					return 1;
				}
				else{
					return -1;
				}
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The flag is remembered so that onResume skips the reload while this fragment is hidden
		// behind another.
		this.hidden = hidden;
		if (!hidden)
			refresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!hidden)
			refresh();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection runs in onCreate, so serviceProvider and logoutService are set through the
		// generated adapter before the loader or the logout service are used.
		Injector.inject(this);
	}

	@Override
	protected LogoutService getLogoutService() {
		return logoutService;
	}

	@Override
	public Loader<List<EMGroup>> onCreateLoader(int id, Bundle args) {

		return new ThrowableLoader<List<EMGroup>>(getActivity(), items) {

			@Override
			public List<EMGroup> loadData() {
				try {
					// A failed server fetch is only printed, and the locally cached groups are
					// still returned, so the list can show stale groups offline.
					EMGroupManager.getInstance().getGroupsFromServer();
				} catch (EaseMobException e) {
					e.printStackTrace();
				}
                return loadUsersWithRecentChat();
			}
		};
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		EMGroup itemAtPosition = (EMGroup) l.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), ChatActivity.class);
		// 群聊
		intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
		// ChatActivity gets the group chat type together with the group id, not a user name.
		intent.putExtra("groupId", itemAtPosition.getGroupId());

		startActivityForResult(intent, 0);
	}

	@Override
	protected void configureList(final Activity activity, final ListView listView) {
		super.configureList(activity, listView);

		listView.setFastScrollEnabled(true);
		listView.setDividerHeight(0);
		// Without this registration long-press would not open the menu that onContextItemSelected
		// handles.
		registerForContextMenu(listView);
		listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The keyboard is hidden only when the window does not already request a hidden
                // state and some view has focus to supply a window token.
                if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        && getActivity().getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Returning false leaves the touch unconsumed, so scrolling and row clicks still
                // work.
                return false;
            }
        });
	}

	@Override
	public void refresh() {
		super.refresh();
	}

}
