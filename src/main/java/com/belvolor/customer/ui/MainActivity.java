/*
 * Hosts the three-tab home screen and, for a signed-in user, connects the UI to the chat SDK.
 * onCreate builds parallel arrays of tab buttons and fragments and shows the first tab. When the
 * user is signed in, it calls initEM to register message receivers and contact, connection and
 * group listeners, then posts InitEMUserEvent. onEventBackgroundThread handles that event and
 * merges the SDK friend list with the local database and server profiles into the application's
 * contact map. The listeners keep the unread badge, invite messages and contact map current, and a
 * login conflict logs the user out through a blocking dialog. EventBus handlers open chats, push
 * profile and city updates to the server and dismiss the startup progress dialog.
 */
package com.belvolor.customer.ui;

import android.accounts.AccountsException;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.baidu.location.LocationClient;
import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.easemob.util.NetUtils;
import com.belvolor.BootstrapApplication;
import com.belvolor.BootstrapServiceProvider;
import com.belvolor.chatui.activity.ChatActivity;
import com.belvolor.chatui.activity.ChatHistoryFragment;
import com.belvolor.chatui.activity.ContactlistActivity;
import com.belvolor.chatui.activity.GroupsActivity;
import com.belvolor.chatui.activity.LoginActivity;
import com.belvolor.chatui.db.InviteMessgeDao;
import com.belvolor.chatui.db.UserDao;
import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.chatui.domain.InviteMessage;
import com.belvolor.common.activity.BootstrapActivity;
import com.belvolor.common.activity.BootstrapTimerActivity;
import com.belvolor.common.activity.LoginEntryFragment;
import com.belvolor.common.activity.PagerFragment;
import com.belvolor.common.activity.SystemSettingsActivity;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.core.RailsError;
import com.belvolor.common.core.User;
import com.belvolor.common.events.ChatHistoryRefreshEvent;
import com.belvolor.common.events.DismissProgressEvent;
import com.belvolor.common.events.EmChatEvent;
import com.belvolor.common.events.FinishMainEvent;
import com.belvolor.common.events.InitEMUserEvent;
import com.belvolor.common.events.LocationCityEvent;
import com.belvolor.common.events.UpdateUserEvent;
import com.belvolor.common.util.CommonUtils;
import com.belvolor.common.util.Manifest;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.common.util.UIUtils;
import com.belvolor.customer.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengDialogButtonListener;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.Style;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.inject.Inject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends BootstrapActivity {

    protected static String TAG = MainActivity.class.getName();
    /**
     * Set to this in onCreate; inner callbacks and the background contact load read
     * serviceProvider and build Intents through it.
     */
    MainActivity instance;
    public LocationClient mLocationClient = null;

    /**
     * Filled by MainActivity$$InjectAdapter; every server call in this class goes through its
     * getService.
     */
    @Inject protected BootstrapServiceProvider serviceProvider;
    /**
     * Shown in onCreate while the background contact load runs, and closed by the
     * DismissProgressEvent handler.
     */
    protected ProgressDialog pd;
    /**
     * Banner that the connection listener shows when the link drops with no network, and hides
     * again on connect or reconnect.
     */
    public RelativeLayout errorItem;
    public TextView errorText;

    private boolean userHasAuthenticated = false;


    // Whether isConflict
    private boolean isConflict = false;
    // The listeners initEM adds to the chat SDK, removed again in onDestroy.
    private MyConnectionListener connectionListener;
    private MyGroupChangeListener groupChangeListener;
    private TextView unreadLabel;
    /**
     * Parallel to mFragments: index 0 is the conversation tab, 1 the news tab and 2 the "me" tab;
     * onTabClicked maps a button id to the same index.
     */
    private Button[] mTabs;

    private static final int FRAGCOUNT = 3;
    private Fragment[] mFragments;
    /**
     * -1 means no tab has been shown yet, which forces onTabClicked to run its fragment
     * transaction on the first call.
     */
    private int currentTabPosition = -1;

    /**
     * Both DAOs are created only in initEM, that is only for a signed-in user, and the listeners
     * that use them are registered in that method after they exist.
     */
    private InviteMessgeDao inviteMessgeDao;
    private UserDao userDao;
    /**
     * Non-null only after initEM has run, which is what onDestroy checks before unregistering it.
     */
    private NewMessageBroadcastReceiver msgReceiver;
    protected ActionBar actionBar;
    private TextView unreadAddressLable;
    /**
     * Set as soon as showConflictDialog starts, even if the dialog cannot be shown, so onNewIntent
     * does not start a second one; isConflict is set only after the dialog is actually on screen.
     */
    private boolean isConflictDialogShow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        instance = this;
        ButterKnife.inject(this);
        // Registered before anything is posted, so the InitEMUserEvent posted further down reaches
        // this instance's onEventBackgroundThread.
        EventBus.getDefault().register(this);
        updateVersion();

        pd = new ProgressDialog(this);

        errorItem = (RelativeLayout) findViewById(R.id.rl_error_item);
        errorText = (TextView) errorItem.findViewById(R.id.tv_connect_errormsg);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeButtonEnabled(false);

        unreadLabel = (TextView) findViewById(R.id.unread_msg_number);

        mTabs = new Button[FRAGCOUNT];
        mTabs[0] = (Button) findViewById(R.id.btn_conversation);
        mTabs[1] = (Button) findViewById(R.id.btn_news_list);
        mTabs[2] = (Button) findViewById(R.id.btn_me);

        mFragments = new Fragment[FRAGCOUNT];

        mFragments[0] = new ChatHistoryFragment();

        mFragments[1] = new PagerFragment();

        // The third tab's fragment is chosen once, here, from the sign-in state at creation time.
        if(PreferenceUtils.getInstance().isSignIn()) {
            mFragments[2] = new MineListFragment();
        }
        else {
            mFragments[2] = new LoginEntryFragment();
        }
        // currentTabPosition is still -1, so this call adds and shows the conversation fragment.
        onTabClicked(mTabs[0]);

        // For login-signin. Init EM user here.
        if(PreferenceUtils.getInstance().isSignIn()) {
            // Receivers and listeners are registered before the background contact load is started
            // below.
            initEM();

            pd.setMessage("正在初始化数据...");
            pd.show();
            // Handled by onEventBackgroundThread off the main thread; that handler ends by posting
            // DismissProgressEvent, which closes pd.
            EventBus.getDefault().post(new InitEMUserEvent());

            String real_name = PreferenceUtils.getInstance().getUser().getRealName();
            // A signed-in user with no real name is sent straight to UserInfoActivity on top of
            // this screen.
            if (real_name == null || real_name.isEmpty()) {
                Intent i = new Intent(this, UserInfoActivity.class);
                startActivity(i);
            }
        }
    }

    private void initEM() {
        inviteMessgeDao = new InviteMessgeDao(this);
        userDao = new UserDao(this);

        //注册一个接收消息的BroadcastReceiver
        msgReceiver = new NewMessageBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
        // Both receivers use this priority for the ordered broadcast and end with abortBroadcast,
        // so receivers registered at a lower priority do not get the broadcast.
        intentFilter.setPriority(3);
        registerReceiver(msgReceiver, intentFilter);
        //注册一个ack回执消息的BroadcastReceiver
        IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
        ackMessageIntentFilter.setPriority(3);
        registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

        //设置一个listener，监听联系人相关信息
        EMContactManager.getInstance().setContactListener(new MyContactListener());
        //注册一个监听连接状态的listener
        connectionListener = new MyConnectionListener();
        EMChatManager.getInstance().addConnectionListener(connectionListener);
        //通知sdk，UI 已经初始化完毕，注册了相应的receiver和listener, 可以接受broadcast了
        groupChangeListener = new MyGroupChangeListener();
        EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);
        EMChat.getInstance().setAppInited();
    }

    /**
     * Runs on an EventBus background thread and blocks on the SDK and on synchronous server calls.
     * It builds a username-to-ChatUser map from the SDK friend list, reusing the cached database
     * object where there is one. It then adds two pseudo entries, publishes the map to
     * BootstrapApplication and fills in missing profiles from the server. Finally it saves the
     * real contacts that have a cached avatar or a fetched profile.
     */
    public void onEventBackgroundThread(InitEMUserEvent event) {
        List<String> usernames = null;
        UserDao dao = new UserDao(this);
        Map<String, ChatUser> dbUserlist =  dao.getContactList();
        // 获取好友列表
        try {
            // If this throws, usernames stays null and the published map holds only the two pseudo
            // entries added below.
            usernames = EMChatManager.getInstance().getContactUserNames();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, ChatUser> userlist = new HashMap<String, ChatUser>();
        if (usernames != null) {
            for (String username : usernames) {
                ChatUser chatUser;
                // The database object itself is reused, so its cached nick and avatar carry over;
                // only the username and the header are set again.
                if (dbUserlist.containsKey(username)) {
                    chatUser = dbUserlist.get(username);
                } else {
                    chatUser = new ChatUser();
                }
                chatUser.setUsername(username);
                setUserHearder(username, chatUser);
                userlist.put(username, chatUser);
            }
        }

        // 添加"申请与通知"
        ChatUser newFriends = new ChatUser();
        // The pseudo entries use fixed keys; setUserHearder, the unread-address count and
        // saveInviteMsg look them up by these keys, and the save loop below skips them.
        newFriends.setUsername("item_new_friends");
        newFriends.setNick("申请与通知");
        newFriends.setHeader("");
        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        ChatUser groupChatUser = new ChatUser();
        groupChatUser.setUsername("item_groups");
        groupChatUser.setNick("群聊");
        groupChatUser.setHeader("");
        userlist.put("item_groups", groupChatUser);

        // Published before any avatar is fetched; the ChatUser objects are shared with
        // no_avatar_users, so the nick and avatar filled in below also appear in the application
        // map.
        BootstrapApplication.getInstance().setContactList(userlist);
        List<ChatUser> users = new ArrayList<ChatUser>(userlist.values());
        List<ChatUser> for_save_users = new ArrayList<ChatUser>();
        if (users != null) {
            Map<String, ChatUser> no_avatar_users = new HashMap<String, ChatUser>();
            for (ChatUser chatuser : users) {
                if (chatuser.getUsername().equals("item_new_friends")
                        || chatuser.getUsername().equals("item_groups")){
                    continue;
                }
                // A contact goes to for_save_users at once only when its database row already has
                // an avatar; new names and rows without an avatar wait for the server lookup.
                if (dbUserlist.containsKey(chatuser.getUsername())) {
                    ChatUser dbchatuser = dbUserlist.get(chatuser.getUsername());
                    if (dbchatuser.getAvatar() != null) {
                        for_save_users.add(chatuser);
                        continue;
                    }
                }
                // No cached avatar. Put to non avatar set.
                no_avatar_users.put(chatuser.getUsername(), chatuser);
            }
            try {
                // Fetch user info from server in batches of comma-separated ids.
                List<String> user_ids = new ArrayList<String>();
                final int GROUP_SIZE = 100;
                String[] no_avatar_user_ids = new String[no_avatar_users.keySet().size()];
                no_avatar_user_ids = no_avatar_users.keySet().toArray(no_avatar_user_ids);
                // Splits the ids into batches of GROUP_SIZE. For example, 250 ids give 250/100+1 =
                // 3 batches: indexes 0–99, 100–199 and 200–249. Each batch is joined with a
                // trailing comma, such as "a,b,".
                for (int i = 0; i < no_avatar_users.size()/GROUP_SIZE + 1; i++) {
                    String ids = "";
                    for (int j = 0; j < GROUP_SIZE; j++) {
                        int index = i * GROUP_SIZE + j;
                        if (index < no_avatar_user_ids.length) {
                           ids = ids + no_avatar_user_ids[index] + ",";
                        }
                    }
                    user_ids.add(ids);
                }
                for (String ids : user_ids) {
                    // One synchronous request per batch. Any exception here or in the loop body
                    // skips the remaining batches, but the users already added to for_save_users
                    // are still saved after the catch.
                    List<User> user_info_list = instance.serviceProvider.getService(instance).getUserListSync(ids);
                    for (User user_info : user_info_list) {
                        String username = user_info.getId();
                        ChatUser chatUser = no_avatar_users.get(username);
                        chatUser.setNick(user_info.getReadableName());
                        chatUser.setAvatar(user_info.getAvatar());
                        // The header is computed again because the nick has just changed, and
                        // setUserHearder prefers the nick.
                        setUserHearder(username, chatUser);
                        for_save_users.add(chatUser);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (for_save_users.size() > 0) {
                dao.saveContactList(for_save_users);
            }
        }

        // Groups are fetched and joined only when preferences mark the first run; failures are
        // printed and do not stop the dismiss event below.
        if(PreferenceUtils.getInstance().getFirstTime()) {
            try {
                EMGroupManager.getInstance().getGroupsFromServer();
                EMGroupManager.getInstance().joinGroupsAfterLogin();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached after any failure caught above, so the progress dialog opened in onCreate is
        // closed.
        EventBus.getDefault().post(new DismissProgressEvent());
    }

    /**
     * Derives the one-letter section header for contact lists from the nick, or from the username
     * when the nick is empty. "item_new_friends" gets an empty header and a leading digit gives
     * "#". Otherwise the first character's pinyin target letter is upper-cased, and anything
     * outside a–z becomes "#". Example: with an empty nick and username "8842", the header is "#".
     */
    protected void setUserHearder(String username, ChatUser chatUser) {
        String headerName = null;
        if (!TextUtils.isEmpty(chatUser.getNick())) {
            headerName = chatUser.getNick();
        } else {
            headerName = chatUser.getUsername();
        }
        if (username.equals("item_new_friends")) {
            chatUser.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            chatUser.setHeader("#");
        } else {
            // Only the first character of the name is converted, and only the first token's target
            // is used.
            chatUser.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1)
                    .toUpperCase());
            char header = chatUser.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                chatUser.setHeader("#");
            }
        }
    }

    private boolean isTablet() {
        return UIUtils.isTablet(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Handle action buttons
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent intent = new Intent(this, SystemSettingsActivity.class);
                startActivity(intent);
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void onTabClicked(View view) {
        int index = 0;
        switch (view.getId()) {
            case R.id.btn_conversation:
                index = 0;
                break;
            case R.id.btn_news_list:
                index = 1;
                break;
            case R.id.btn_me:
                index = 2;
                break;
        }
        // The transaction runs on the first call or when a different tab is picked; tapping the
        // current tab again only stores the same index.
        if (currentTabPosition != index || currentTabPosition == -1) {
            // Clamps the starting -1 so that the deselect and hide below use a real tab; on the
            // first call tab 0 is deselected and then selected again.
            if(currentTabPosition < 0 || currentTabPosition > 2)
                currentTabPosition = 0;
            mTabs[currentTabPosition].setSelected(false);
            // set current tab as selected.
            mTabs[index].setSelected(true);
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(mFragments[currentTabPosition]);
            // Each fragment is added to R.id.container the first time it is shown; after that it
            // is only hidden and shown, never removed here.
            if (!mFragments[index].isAdded()) {
                trx.add(R.id.container, mFragments[index]);
            }
            trx.show(mFragments[index]).commit();
        }
        currentTabPosition = index;
    }

    private void navigateToTimer() {
        Intent i = new Intent(this, BootstrapTimerActivity.class);
        startActivity(i);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (msgReceiver != null) {
            try {
                unregisterReceiver(msgReceiver);
            }catch (Exception e){}
        }
        // ackMessageReceiver is set by a field initializer, so it is unregistered here even when
        // initEM never registered it; unregisterReceiver then throws, and the empty catch absorbs
        // it.
        if (ackMessageReceiver != null) {
            try {
                unregisterReceiver(ackMessageReceiver);
            }catch (Exception e){}
        }

        EMChatManager.getInstance().removeConnectionListener(connectionListener);
        EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);

        // A builder that is still set means OK was never pressed, because OK clears it; the dialog
        // may still be on screen and is dismissed.
        if (conflictBuilder != null) {
            conflictDialog.dismiss();
            conflictBuilder = null;
        }
    }

    public void updateUnreadLabel() {
        // Shows the total when it is above zero; otherwise the badge is made INVISIBLE, which
        // keeps its space in the layout.
        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            unreadLabel.setText(String.valueOf(count));
            unreadLabel.setVisibility(View.VISIBLE);
        } else {
            unreadLabel.setVisibility(View.INVISIBLE);
        }
    }

    public void updateUnreadAddressLable() {

    }
    /**
     * Reads the unread count kept on the "item_new_friends" pseudo contact, which saveInviteMsg
     * increments; it returns 0 until the background load has put that entry in the map.
     */
    public int getUnreadAddressCountTotal() {
        int unreadAddressCountTotal = 0;
        if(BootstrapApplication.getInstance().getContactList().get("item_new_friends")!=null)
            unreadAddressCountTotal = BootstrapApplication.getInstance().getContactList().get("item_new_friends").getUnreadMsgCount();
        return unreadAddressCountTotal;
    }

    /**
     * When the SDK is connected and a user id is known, resetUnsetMsgCount is called on the
     * conversation keyed by the user's own id before the SDK-wide unread total is read.
     */
    public int getUnreadMsgCountTotal() {
        // Unread msg count
        User user = PreferenceUtils.getInstance().getUser();
        if (user != null && user.getId() != null  && EMChatManager.getInstance().isConnected()) {
            EMConversation mine = EMChatManager.getInstance().getConversation(user.getId());
            mine.resetUnsetMsgCount();
        }
        return EMChatManager.getInstance().getUnreadMsgsCount();
    }

    /**
     * Indexes the support fragment manager's own list of fragments, not mFragments.
     */
    public Fragment findFragmentByPosition(int position) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        return fragments.get(position);
    }

    /**
     * 保存提示新消息
     *
     * @param msg
     */
    private void notifyNewIviteMessage(InviteMessage msg) {
        // saveInviteMsg increments the unread count on the "item_new_friends" entry once the
        // background contact init has put it in the application contact list.
        saveInviteMsg(msg);
        // 提示有新消息
        EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
        // 提示申请和通知数量
        updateUnreadAddressLable();
    }

    /**
     * 保存邀请等msg
     *
     * @param msg
     */
    private void saveInviteMsg(InviteMessage msg) {
        // 保存msg
        inviteMessgeDao.saveMessage(msg);
        //保存未读数，这里没有精确计算；联系人初始化完成之前还没有"申请与通知"
        if (BootstrapApplication.getInstance().getContactList().get("item_new_friends") != null)
            BootstrapApplication.getInstance().getContactList().get("item_new_friends").setUnreadMsgCount(BootstrapApplication.getInstance().getContactList().get("item_new_friends").getUnreadMsgCount()+1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped once a conflict dialog has been shown, so a logged-out session neither refreshes
        // the badges nor reports activityResumed to the SDK.
        if (!isConflict) {
            updateUnreadLabel();
            updateUnreadAddressLable();
            EMChatManager.getInstance().activityResumed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Two back presses within 2000 ms finish the activity. mExitTime starts at 0, so the
            // first press always shows the hint. Presses at t and t+1500 exit, while presses at t
            // and t+2500 only show the hint again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                SuperToaster.showShort(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    private long mExitTime = 0;

    private AlertDialog.Builder conflictBuilder;
    private AlertDialog conflictDialog;

    /**
     * Logs out through BootstrapApplication first, whether or not the dialog can be shown. The
     * dialog cannot be cancelled, so OK is the only way on. The builder stays in a field so that
     * onDestroy can dismiss the dialog it produced.
     */
    private void showConflictDialog() {
        isConflictDialogShow = true;
        BootstrapApplication.getInstance().logout();

        if (!isFinishing()) {
            try {
                if (conflictBuilder == null) {
                    conflictBuilder = new AlertDialog.Builder(this);
                }
                conflictBuilder.setTitle("下线通知");
                conflictBuilder.setMessage(R.string.connect_conflict);
                conflictBuilder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing conflictBuilder keeps onDestroy from dismissing this
                                // dialog a second time; this screen is then replaced by
                                // LoginActivity.
                                dialog.dismiss();
                                conflictBuilder = null;
                                finish();
                                startActivity(new Intent(MainActivity.this, LoginActivity.class));
                            }
                        });
                conflictBuilder.setCancelable(false);
                conflictDialog = conflictBuilder.create();
                conflictDialog.show();
                isConflict = true;
            } catch (Exception e) {
                Log.e("###", "---------color conflictBuilder error" + e.getMessage());
            }

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent whose "conflict" extra is true opens the dialog, and only once per
        // activity instance.
        if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
            showConflictDialog();
        }
    }

    /**
     * 连接监听listener
     *
     */
    private class MyConnectionListener implements ConnectionListener {

        @Override
        public void onConnected() {
            errorItem.setVisibility(View.GONE);
        }

        @Override
        public void onDisConnected(String errorString) {
            // A disconnect whose message contains "conflict" is treated as a login elsewhere; any
            // other disconnect shows the banner only when the device has no network.
            if (errorString != null && errorString.contains("conflict")) {
                showConflictDialog();
            } else {
                if (!NetUtils.hasNetwork(MainActivity.this)) {
                    errorItem.setVisibility(View.VISIBLE);
                    errorText.setText("当前网络不可用，请检查网络设置");
                }
            }
        }

        @Override
        public void onConnecting(String progress) {
        }

        @Override
        public void onReConnected() {
            errorItem.setVisibility(View.GONE);
        }

        @Override
        public void onReConnecting() {
        }

    }

    /**
     * MyGroupChangeListener
     */
    private class MyGroupChangeListener implements GroupChangeListener {

        @Override
        public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        }

        @Override
        public void onInvitationAccpted(String groupId, String inviter, String reason) {

        }

        @Override
        public void onInvitationDeclined(String groupId, String invitee, String reason) {

        }

        @Override
        public void onUserRemoved(String groupId, String groupName) {
            // Removal from a group, group destruction and an accepted application all refresh the
            // badge and ask the chat history to reload. They also run onResume on GroupsActivity's
            // static instance when that screen is the top activity. All of this is posted to the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 刷新ui
                    try {
                        updateUnreadLabel();
                        EventBus.getDefault().post(new ChatHistoryRefreshEvent());
                        if (CommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
                            GroupsActivity.instance.onResume();
                        }
                    } catch (Exception e) {
                        Log.e("###", "refresh exception " + e.getMessage());
                    }
                }
            });
        }

        @Override
        public void onGroupDestroy(String groupId, String groupName) {
            // 群被解散
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 刷新ui
                    updateUnreadLabel();
                    EventBus.getDefault().post(new ChatHistoryRefreshEvent());
                    if (CommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
                        GroupsActivity.instance.onResume();
                    }

                }
            });
        }

        /**
         * A request to join a group is stored as a BEAPPLYED invite message. Through
         * notifyNewIviteMessage this also bumps the "item_new_friends" unread count and raises a
         * notification.
         */
        @Override
        public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
            // 用户申请加入群聊
            InviteMessage msg = new InviteMessage();
            msg.setFrom(applyer);
            msg.setTime(System.currentTimeMillis());
            msg.setGroupId(groupId);
            msg.setGroupName(groupName);
            msg.setReason(reason);
            Log.d(TAG, applyer + " 申请加入群聊：" + groupName);
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            notifyNewIviteMessage(msg);

        }

        @Override
        public void onApplicationAccept(String groupId, String groupName, String accepter) {
            // Builds a local received text message in the group conversation, from the accepter to
            // the group id with a random UUID as its id. It is then saved, so the acceptance shows
            // in the chat history like an incoming message.
            final EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(accepter);
            msg.setTo(groupId);
            msg.setMsgId(UUID.randomUUID().toString());
            msg.addBody(new TextMessageBody(accepter + "同意了你的群聊申请"));
            // 保存同意消息
            EMChatManager.getInstance().saveMessage(msg);
            // 提醒新消息
            EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

            runOnUiThread(new Runnable() {
               @Override
                public void run() {
                    // 刷新ui
                    updateUnreadLabel();
                   EventBus.getDefault().post(new ChatHistoryRefreshEvent());
                    if (CommonUtils.getTopActivity(MainActivity.this).equals(GroupsActivity.class.getName())) {
                        GroupsActivity.instance.onResume();
                    }
               }
            });
        }

        @Override
        public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
        }

    }

    public BootstrapServiceProvider getServiceProvider() {
        return serviceProvider;
    }

    /**
     * new message receiver
     *
     */
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 主页面收到消息后，主要为了提示未读，实际消息内容需要到chat页面查看

            String msgId = intent.getStringExtra("msgid");
            EMMessage message = EMChatManager.getInstance().getMessage(msgId);
            message.getBody();

            String username = intent.getStringExtra("from");
            // 添加为好友
            try {
                // A contact request with a fixed reason text goes to the sender of every incoming
                // message; an exception is printed and the message is still processed.
                EMContactManager.getInstance().addContact(username, "添加为我的私人律师");
            } catch(Exception e) {
                e.printStackTrace();
            }

            updateUnreadLabel();

            if (message.getChatType() == EMMessage.ChatType.GroupChat) {
                // Check if the group exists locally.
                String groupid = message.getTo();
                boolean has = false;
                // Linear scan over the local groups; a group that is missing is fetched from the
                // server and stored locally before the message is added to its conversation.
                for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
                    if (TextUtils.equals(group.getGroupId(), groupid)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    try {
                        EMGroup new_group = EMGroupManager.getInstance().getGroupFromServer(groupid);
                        EMGroupManager.getInstance().createOrUpdateLocalGroup(new_group);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }

                }
            }
            // The conversation is keyed by the group id for a group message, and by the sender for
            // a one-to-one message.
            String id = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
            EMConversation conversation = EMChatManager.getInstance().getConversation(id);
            conversation.addMessage(message);
            // The chat history list is refreshed only while the conversation tab is the one
            // showing.
            if (currentTabPosition == 0) {
                EventBus.getDefault().post(new ChatHistoryRefreshEvent());

            }

            //停止广播
            abortBroadcast();
        }
    }

    /**
     * Closes the startup progress dialog unless the activity is already finishing.
     */
    public void onEvent(DismissProgressEvent event) {
        if (!isFinishing())
            pd.dismiss();
    }

    /**
     * The MainThread suffix makes EventBus call finish on the main thread, whichever thread posted
     * the event.
     */
    public void onEventMainThread(FinishMainEvent event) {
        finish();
    }

    /**
     * Sends the event's user to the server asynchronously and reports the outcome with a toast;
     * exceptions thrown while the service is obtained are only printed.
     */
    public void onEvent(UpdateUserEvent event) {
        try {
            serviceProvider.getService(this).updateInfo(event.getUser(), new retrofit.Callback<User>() {
                @Override
                public void success(User user, Response response) {
                    SuperToaster.showLong(MainActivity.this, "信息更新成功。");
                }

                @Override
                public void failure(RetrofitError e) {
                    SuperToaster.showLong(MainActivity.this, "信息更新失败。");
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (AccountsException e) {
            e.printStackTrace();
        }
    }
    public void onSelectTag(View v) {
        ToggleButton tb = (ToggleButton)v;
        tb.isChecked();
        String text = (String)tb.getTextOff();
    }
    /**
     * Reads the online parameter "force_update_code"; a missing or non-numeric value becomes 0.
     * The update check always starts. When the installed version code is lower than the parameter,
     * for example 10 against 12, a dialog listener is installed. That listener shows a long
     * warning for every button status except 5.
     */
    public void updateVersion() {
        MobclickAgent.updateOnlineConfig(this);
        String update_code_str = MobclickAgent.getConfigParams(this, "force_update_code");
        Integer update_code = 0;
        try {
            update_code = Integer.valueOf(update_code_str);
        } catch (NumberFormatException e) {
            update_code = 0;
        }
        UmengUpdateAgent.update(this);
        int curr_version_code = Manifest.getVersionCode();
        if (curr_version_code < update_code) {
            UmengUpdateAgent.setDialogListener(new UmengDialogButtonListener() {
                @Override
                public void onClick(int status) {
                    switch (status) {
                        // User chose to update
                        case 5:
                            break;
                        default:
                            SuperToaster.showVeryLong(MainActivity.this, "您当前版本过旧，为了正常使用，请尽快更新。");
                            break;
                    }
                }
            });
        }
    }

    /**
     * Opens ChatActivity for the event's contact. A group gets the group chat type and its id;
     * anything else is opened as a single chat by username, with the nick as the display name.
     */
    public void onEvent(EmChatEvent event) {
        EMContact contact = event.getContact();
        Intent intent = new Intent(this, ChatActivity.class);
        if(contact instanceof EMGroup) {
            // it is group chat
            intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
            intent.putExtra("groupId", ((EMGroup)contact).getGroupId());
        }else {
            // it is single chat
            intent.putExtra("userId", contact.getUsername());
            intent.putExtra("userName", contact.getNick());
        }
        startActivity(intent);
    }

    /**
     * Runs only for a signed-in user. The server receives a User carrying just the id and the new
     * city. The cached preference user is updated only in the success callback, so a failed call
     * leaves the stored city unchanged.
     */
    public void onEvent(LocationCityEvent event) {
        final String city = event.getCity();
        if(PreferenceUtils.getInstance().isSignIn()) {
            final User current_user = PreferenceUtils.getInstance().getUser();
            final User new_user = new User(current_user.getId());
            new_user.setCity(city);

            try {
                serviceProvider.getService(this).updateInfo(new_user, new retrofit.Callback<User>() {
                    @Override
                    public void success(User rv, Response response) {
                        current_user.setCity(city);
                        PreferenceUtils.getInstance().setUser(current_user);
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        RailsError err = (RailsError)e.getBodyAs(RailsError.class);
                        if(err != null && err.errors != null) {
                            err.getError();
                        }
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            } catch (AccountsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Click handler for the rows of the "me" tab, chosen by view id. The history row needs a
     * signed-in user. The contact row first asks the server for the service account.
     */
    public void onMineClick(View v) {
        switch (v.getId()) {
            case R.id.iv_avatar:
            case R.id.tv_name:
                startActivity(new Intent(this, UserInfoActivity.class));
                break;
            case R.id.ll_history:
                if( PreferenceUtils.getInstance().isSignIn() )
                    startActivity(new Intent(this, ClosedQuestionsActivity.class));
                else
                    SuperToaster.showShort(this, "登录后查看");
                break;
            case R.id.ll_my_lawyer:
                startActivity(new Intent(this, ContactlistActivity.class));
                break;
            case R.id.ll_my_remain:
                startActivity(new Intent(this, AccountActivity.class));
                break;
            case R.id.ll_settings:
                startActivity(new Intent(this, SystemSettingsActivity.class));
                break;
            case R.id.ll_contact:
                try {
                    // Asynchronous request: the chat opens only in the success callback, with the
                    // returned id and a fixed display name; a failure shows an alert crouton
                    // instead.
                    serviceProvider.getService(instance).getMyService(new retrofit.Callback<User>() {
                        @Override
                        public void success(User user, Response response) {
                            Intent intent = new Intent(instance, ChatActivity.class);
                            intent.putExtra("userId", user.getId());
                            intent.putExtra("userName", "客服小好");
                            startActivity(intent);
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            Crouton.makeText(instance, "刷新失败，请检查网络连接。", Style.ALERT).show();
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The clicked view's tag has to hold a User. The page URL is the configured host plus
     * "/users/" plus the id, so id "42" gives <host>/users/42. The Argument travels in EXTRA_TEXT.
     */
    public void onGoodLawyerClick(View v) {
        User lawyer = (User)v.getTag();
        String url = PreferenceUtils.getInstance().getHostName() + "/users/" + lawyer.getId();
        WebViewActivity.Argument argument = new WebViewActivity.Argument(url, lawyer.getReadableName(), lawyer.getAvatar(), "");
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(Intent.EXTRA_TEXT, argument);
        startActivity(intent);
    }

    private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msgid = intent.getStringExtra("msgid");
            String from = intent.getStringExtra("from");

            // The acknowledged message is looked up in the conversation keyed by the sender; an
            // unknown conversation or message id changes nothing, and the broadcast is aborted in
            // every case.
            EMConversation conversation = EMChatManager.getInstance().getConversation(from);
            if (conversation != null) {
                // 把message设为已读
                EMMessage msg = conversation.getMessage(msgid);

                if (msg != null) {
                    msg.isAcked = true;
                }
            }
            abortBroadcast();
        }
    };

    /**
     * Keeps the application contact map, the contacts table and the stored invite messages in step
     * with the SDK's contact events.
     */
    private class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(List<String> usernameList) {
            // 保存增加的联系人
            Map<String, ChatUser> localUsers = BootstrapApplication.getInstance().getContactList();
            Map<String, ChatUser> toAddUsers = new HashMap<String, ChatUser>();
            // Does nothing when the application map is null. Each name becomes a fresh ChatUser.
            // Only a name whose database row lacks an avatar triggers a server lookup. Names not
            // in the database, or with a cached avatar, carry only the username and the header.
            if (localUsers != null) {
                UserDao dao = new UserDao(MainActivity.this);
                Map<String, ChatUser> dbUserlist =  dao.getContactList();
                for (String username : usernameList) {
                    ChatUser chatUser = new ChatUser();
                    chatUser.setUsername(username);
                    if (dbUserlist.containsKey(chatUser.getUsername())) {
                        ChatUser dbchatuser = dbUserlist.get(chatUser.getUsername());
                        if (dbchatuser.getAvatar() == null) {
                            // No cached avatar, fetch user info from server
                            try {
                                // Synchronous lookup inside the SDK callback; a failure leaves the
                                // new ChatUser with only its username.
                                User user_info = instance.serviceProvider.getService(instance).getUserSync(chatUser.getUsername());
                                chatUser.setNick(user_info.getReadableName());
                                chatUser.setAvatar(user_info.getAvatar());

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    setUserHearder(username, chatUser);
                    // A database row is written only for names not already in the in-memory map;
                    // the map entry itself is replaced either way by the putAll below.
                    if (!localUsers.containsKey(username)) {
                        userDao.saveContact(chatUser);
                    }
                    toAddUsers.put(username, chatUser);
                }
                localUsers.putAll(toAddUsers);
            }

        }

        @Override
        public void onContactDeleted(final List<String> usernameList) {
            // 被删除
            Map<String, ChatUser> localUsers = BootstrapApplication.getInstance().getContactList();
            // Each deleted name is dropped from memory, from the contacts table and from the
            // invite messages; the badge refresh is posted to the main thread.
            for (String username : usernameList) {
                localUsers.remove(username);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.updateUnreadLabel();
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {
            List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();

            // The invite is ignored when a stored non-group message from the same user exists, so
            // repeated invites from one user do not pile up.
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            msg.setReason(reason);
            Log.d(TAG, username + "请求加你为好友,reason: " + reason);
            // 设置相应status
            msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
            notifyNewIviteMessage(msg);

        }

        @Override
        public void onContactAgreed(String username) {
            List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
            // Unlike onContactInvited, this check also matches group messages, so any stored
            // message from the user suppresses the agreement notice.
            for (InviteMessage inviteMessage : msgs) {
                if (inviteMessage.getFrom().equals(username)) {
                    return;
                }
            }
            InviteMessage msg = new InviteMessage();
            msg.setFrom(username);
            msg.setTime(System.currentTimeMillis());
            Log.d(TAG, username + "同意了你的好友请求");
            msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
            notifyNewIviteMessage(msg);

        }

        @Override
        public void onContactRefused(String username) {
        }
    }
}
