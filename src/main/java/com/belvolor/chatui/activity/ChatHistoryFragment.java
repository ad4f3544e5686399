/*
 * Shows the signed-in user's contacts and groups whose conversations hold at least one message,
 * newest first, between a header for asking a legal question and a footer listing up to six
 * recommended lawyers. The loader builds the list from the chat library's local data, and a
 * ChatHistoryRefreshEvent received through EventBus reloads it. Header category labels call
 * setTip, which sets a hint and question_tags. askQuestion sends the text with those tags, and on
 * success sendFirstMsg posts it into the returned group chat and requests the refresh. The draft
 * and the chosen label are saved on pause and restored on resume.
 */
package com.belvolor.chatui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContact;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.github.kevinsawicki.wishlist.SingleTypeAdapter;
import com.belvolor.BootstrapApplication;
import com.belvolor.Injector;
import com.belvolor.chatui.adapter.ChatHistoryAdapter;
import com.belvolor.chatui.db.InviteMessgeDao;
import com.belvolor.chatui.domain.ChatUser;
import com.belvolor.common.activity.ItemListFragment;
import com.belvolor.common.activity.ThrowableLoader;
import com.belvolor.common.activity.WebViewActivity;
import com.belvolor.common.authenticator.LogoutService;
import com.belvolor.common.core.Question;
import com.belvolor.common.core.RailsError;
import com.belvolor.common.core.User;
import com.belvolor.common.events.ChatHistoryRefreshEvent;
import com.belvolor.common.events.EmChatEvent;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;
import com.belvolor.customer.ui.MainActivity;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 消息历史
 */
public class ChatHistoryFragment extends ItemListFragment<EMContact> implements View.OnClickListener {
    private static final String TAG = "ChatHistoryFragment";
    /**
     * Kept from createAdapter so the delete action can call notifyDataSetChanged on the same
     * adapter the list shows.
     */
    private ChatHistoryAdapter adapter;
    private ListView listView;
    private boolean hidden = false;
    private boolean progressShow;

    /**
     * Filled during Injector.inject in onCreate and handed to the base class through
     * getLogoutService.
     */
    @Inject
    protected LogoutService logoutService;


    /**
     * Contacts keyed in the application object; assigned in onActivityCreated and walked by
     * loadUsersWithRecentChat, so it is null before that point.
     */
    private Map<String, ChatUser> contactList;
    private InputMethodManager inputMethodManager;
    private LinearLayout ask;

    /**
     * Question box in the list header, assigned in configureList; its trimmed text is saved on
     * pause, restored on resume and sent by askQuestion.
     */
    protected EditText et_question;

    protected LinearLayout ll_good_reply;
    protected Button bt_ask;

    protected TextView tv_qianqian;
    protected TextView tv_lihun;
    protected TextView tv_lizhi;
    protected TextView tv_fangwu;
    protected TextView tv_jicheng;
    protected TextView tv_gengduo;
    protected LinearLayout ll_tip;
    protected TextView tv_tip;

    protected TextView indexText;
    /**
     * Server-side category tags for the next question; setTip clears this list on every call and
     * adds at most one entry, so it holds zero or one tag when askQuestion sends it.
     */
    protected List<String> question_tags;
    /**
     * 点击图标关闭提示
     */
    protected ImageView iv_unset;
    protected LinearLayout ll_closed;

    List<Integer> imageIdList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before anything can call setTip, which clears and refills this list.
        question_tags = new ArrayList<String>();
        Injector.inject(this);
        // Registration makes onEventMainThread receive ChatHistoryRefreshEvent; onDestroy removes
        // it so a destroyed fragment is no longer called.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChatHistoryFragment"); //统计页面
        // Restores the draft saved in onPause and the label saved by setTip; replaying setTip
        // rebuilds the hint and question_tags, which are not stored themselves.
        String cached = PreferenceUtils.getInstance().getQuestion();
        if (cached != "") {
            et_question.setText(cached);
        }

        String cached_tag = PreferenceUtils.getInstance().getQuestionTag();
        if(cached_tag != "") {
            setTip(cached_tag);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChatHistoryFragment");
        // Saved trimmed, so leading and trailing spaces are lost when the draft comes back in
        // onResume.
        PreferenceUtils.getInstance().setQuestion(et_question.getText().toString().trim());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        contactList = BootstrapApplication.getInstance().getContactList();
        // Matches the loader, which returns an empty list while signed out, so the empty view
        // tells the user why there are no rows.
        if (PreferenceUtils.getInstance().isSignIn())
            setEmptyText(R.string.no_answers);
        else
            setEmptyText(R.string.no_signin);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_message) {
            // The context menu's position picks the row; the conversation is removed by username
            // and the invite records for the same username are deleted from the local table.
            EMContact tobeDeleteUser = (EMContact) getListAdapter().getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
            // 删除此会话
            EMChatManager.getInstance().deleteConversation(tobeDeleteUser.getUsername());
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
            inviteMessgeDao.deleteMessage(tobeDeleteUser.getUsername());
            // Redraws the rows; the cast on the next line requires the host activity to be
            // MainActivity, else a ClassCastException is thrown.
            adapter.notifyDataSetChanged();

            // 更新消息未读数
            ((MainActivity) getActivity()).updateUnreadLabel();
            return true;
        } else if (item.getItemId() == R.id.clear_message) {
            //清空该会话的消息
            EMContact emContact = (EMContact) getListAdapter().getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
            // Clearing empties the conversation but keeps its entry; no adapter notification
            // follows, so the row stays as shown until the next refresh.
            String username = emContact.getUsername();
            EMConversation conversation = EMChatManager.getInstance().getConversation(username);
            conversation.clear();
            ((MainActivity) getActivity()).updateUnreadLabel();
            return true;
        }
        return super.onContextItemSelected(item);
    }
    @Override
    public void refresh() {
        super.refresh();
    }

    /**
     * EventBus calls this on the main thread, which lets sendFirstMsg post the event from its
     * background task while refresh and the unread label update still run on the UI thread.
     */
    public void onEventMainThread(ChatHistoryRefreshEvent event) {
        refresh();
        ((MainActivity) getActivity()).updateUnreadLabel();
    }

    @Override
    protected int getErrorMessage(final Exception exception) {
        return 0;
    }

    @Override
    protected SingleTypeAdapter<EMContact> createAdapter(List<EMContact> items) {
        // Called by the base list with the loaded items; the reference is kept in adapter for
        // later notifications.
        adapter = new ChatHistoryAdapter(getActivity(), items);
        return adapter;
    }


    /**
     * 获取所有"联系过"的会话，包括联系人和群聊
     */
    private List<EMContact> loadUsersWithRecentChat() {
        // Runs from the loader's loadData. Example: contacts A with 3 messages and B with none,
        // plus group G with 1 message, give A and G, which are then ordered by last message time.
        List<EMContact> resultList = new ArrayList<EMContact>();

        // 获取所有联系人同时判断其是否有聊天内容，来判断是否有"联系过"
        for (ChatUser user: contactList.values()) {
            // These two usernames are entries in the contact map that are not chats, so they are
            // skipped before any conversation is looked up.
            if (user.getUsername().equals("item_new_friends")
                    || user.getUsername().equals("item_groups")){
                 continue;
            }
            // 获取跟此contact之间的聊天记录
            EMConversation conversation = EMChatManager.getInstance().getConversation(user.getUsername());
            // 判断所有的消息数量
            if (conversation.getMsgCount() > 0) {
                // 把联系过的人添加至列表
                resultList.add(user);
            }
        }

        // 将群聊加入resultList
        List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
        // Groups come from the chat library's local group store, so a group appears only after it
        // has been saved there, as sendFirstMsg does.
        for (EMGroup group : groups) {
            // Group conversations are looked up by group id, while contact conversations above are
            // looked up by username.
            EMConversation conversation = EMChatManager.getInstance().getConversation(group.getGroupId());
            if(conversation.getMsgCount() > 0){
                resultList.add(group);
            }
        }

        // sort according to the last message time
        sortUserByLastChatTime(resultList);
        return resultList;
    }

    private void sortUserByLastChatTime(List<EMContact> contactList) {
        // Sorts the list in place; every comparison looks up both conversations again by username
        // rather than caching their last message times.
        Collections.sort(contactList, new Comparator<EMContact>() {
            @Override
            public int compare(EMContact user1, EMContact user2) {
                // 先判断是否为null
                int flag = 1;
                EMConversation conversation1 = EMChatManager.getInstance().getConversation(user1.getUsername());
                EMConversation conversation2 = EMChatManager.getInstance().getConversation(user2.getUsername());
                // user2's last message is compared against user1's, which reverses the order, so
                // with times 200 and 100 the 200 entry sorts first.
                // When user2 has a last message and user1 has none, the result is -1 and user1
                // comes first.
                EMMessage user2LastMessage = conversation2.getLastMessage();
                EMMessage user1LastMessage = conversation1.getLastMessage();
                if (user2LastMessage != null) {
                    if (user1LastMessage == null) {
                        flag = -1;
                    } else if (user2LastMessage.getMsgTime() == user1LastMessage.getMsgTime()) {
                        flag = 0;
                    } else if (user2LastMessage.getMsgTime() > user1LastMessage.getMsgTime())
                        flag = 1;
                    else
                        flag = -1;

                }
                return flag;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    @Override
    protected LogoutService getLogoutService() {
        return logoutService;
    }

    @Override
    public Loader<List<EMContact>> onCreateLoader(int id, Bundle args) {
        // items is passed as the loader's starting data; loadData returns an empty list when
        // signed out, which brings up the no_signin text set in onActivityCreated.
        return new ThrowableLoader<List<EMContact>>(getActivity(), items) {
            @Override
            public List<EMContact> loadData() {
                return PreferenceUtils.getInstance().isSignIn() ? loadUsersWithRecentChat() :
                        Collections.<EMContact>emptyList();
            }
        };
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // A row whose username equals the signed-in user's name shows a toast and stops; any other
        // row posts EmChatEvent, leaving the chat screen to whichever subscriber handles that
        // event.
        EMContact emContact = (EMContact) l.getItemAtPosition(position);
        //判断是否和自己聊天
        if(emContact.getUsername().equals(PreferenceUtils.getInstance().getUser().getName())) {
            SuperToaster.showShort(getActivity(), "不能和自己聊天");
            return;
        }
        EventBus.getDefault().post(new EmChatEvent(emContact));
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        super.configureList(activity, listView);

        // The context menu registered here supplies the clear and delete actions handled in
        // onContextItemSelected.
        listView.setFastScrollEnabled(true);
        listView.setDividerHeight(0);
        registerForContextMenu(listView);
        // Touching the list hides the keyboard with the same checks as hideKeyboard; returning
        // false leaves the touch to the list so scrolling and clicks still work.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        && getActivity().getCurrentFocus() != null)
                    inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });

        //add header
        final View header = activity.getLayoutInflater().inflate(R.layout.layout_new_question, null);
        // The header carries the question box, six category labels and the ask button; the labels
        // and the button all send their clicks to onClick, which tells them apart by reference.
        et_question = (EditText) header.findViewById(R.id.et_question);
        getListAdapter().addHeader(header);

        //类型标签
        tv_qianqian = (TextView) header.findViewById(R.id.tv_qianqian);
        // Each of the six labels is underlined the same way before its click listener is set.
        tv_qianqian.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_qianqian.setOnClickListener(this);
        tv_lihun = (TextView) header.findViewById(R.id.tv_lihun);
        tv_lihun.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_lihun.setOnClickListener(this);
        tv_lizhi = (TextView) header.findViewById(R.id.tv_lizhi);
        tv_lizhi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_lizhi.setOnClickListener(this);
        tv_fangwu = (TextView) header.findViewById(R.id.tv_fangwu);
        tv_fangwu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_fangwu.setOnClickListener(this);
        tv_jicheng = (TextView) header.findViewById(R.id.tv_jicheng);
        tv_jicheng.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_jicheng.setOnClickListener(this);
        tv_gengduo = (TextView) header.findViewById(R.id.tv_gengduo);
        tv_gengduo.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tv_gengduo.setOnClickListener(this);

        bt_ask = (Button) header.findViewById(R.id.bt_ask);
        bt_ask.setOnClickListener(this);


        // The footer holds the showcase entry and six lawyer slots that the request below fills.
        final View footer = activity.getLayoutInflater().inflate(R.layout.layout_chathistory_footer, null);
        ll_good_reply = (LinearLayout) footer.findViewById(R.id.ll_good_reply);
        // Opens WebViewActivity with a page path on the current host plus title, image and
        // description strings, packed in one Argument under EXTRA_TEXT.
        ll_good_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = PreferenceUtils.getInstance().getHostName() + "/news/555220a841593145f8dc0000";
                WebViewActivity.Argument argument = new WebViewActivity.Argument(url, "示例律师法律咨询", "http://www.lawapp.example/images/qr.png", "示例律师精彩问答");
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(Intent.EXTRA_TEXT, argument);
                getActivity().startActivity(intent);
            }
        });
        getListAdapter().addFooter(footer);

        //获取优质回答律师
        try {
            ((MainActivity)activity).getServiceProvider().getService(activity).getGoodLawyers(new Callback<List<User>>() {
                @Override
                public void success(List<User> users, Response response) {
                    // Fills slot n with users[n-1] for at most six users; with three users, slots
                    // 1 to 3 get a name, avatar and User tag while slots 4 to 6 keep their layout
                    // content, and users past the sixth are ignored.
                    if(users.size() > 0) {
                        User user = users.get(0);
                        ImageView iv_lawyer;
                        TextView tv_lawyer;
                        LinearLayout ll_goodlawyer = (LinearLayout) footer.findViewById(R.id.ll_goodlawyer1);
                        iv_lawyer = (ImageView) footer.findViewById(R.id.iv_lawyer1);
                        tv_lawyer = (TextView) footer.findViewById(R.id.tv_lawyer1);
                        tv_lawyer.setText(user.getRealName());
                        // Picasso shows gravatar_icon until the avatar loads.
                        Picasso.with(activity).load(user.getAvatar()).placeholder(R.drawable.gravatar_icon).into(iv_lawyer);
                        // The User is stored as the container's tag for code that reads the slot
                        // later.
                        ll_goodlawyer.setTag(user);
                    }
                    if (users.size() > 1) {
                        LinearLayout ll_goodlawyer = (LinearLayout) footer.findViewById(R.id.ll_goodlawyer2);
                        User user = users.get(1);
                        ImageView iv_lawyer = (ImageView) footer.findViewById(R.id.iv_lawyer2);
                        TextView tv_lawyer = (TextView) footer.findViewById(R.id.tv_lawyer2);
                        tv_lawyer.setText(user.getRealName());
                        Picasso.with(activity).load(user.getAvatar()).placeholder(R.drawable.gravatar_icon).into(iv_lawyer);
                        ll_goodlawyer.setTag(user);
                    }
                    if (users.size() > 2) {
                        LinearLayout ll_goodlawyer = (LinearLayout) footer.findViewById(R.id.ll_goodlawyer3);
                        User user = users.get(2);
                        ImageView iv_lawyer = (ImageView) footer.findViewById(R.id.iv_lawyer3);
                        TextView tv_lawyer = (TextView) footer.findViewById(R.id.tv_lawyer3);
                        tv_lawyer.setText(user.getRealName());
                        Picasso.with(activity).load(user.getAvatar()).placeholder(R.drawable.gravatar_icon).into(iv_lawyer);
                        ll_goodlawyer.setTag(user);
                    }
                    if (users.size() > 3) {
                        LinearLayout ll_goodlawyer = (LinearLayout) footer.findViewById(R.id.ll_goodlawyer4);
                        User user = users.get(3);
                        ImageView iv_lawyer = (ImageView) footer.findViewById(R.id.iv_lawyer4);
                        TextView tv_lawyer = (TextView) footer.findViewById(R.id.tv_lawyer4);
                        tv_lawyer.setText(user.getRealName());
                        Picasso.with(activity).load(user.getAvatar()).placeholder(R.drawable.gravatar_icon).into(iv_lawyer);
                        ll_goodlawyer.setTag(user);
                    }
                    if (users.size() > 4) {
                        LinearLayout ll_goodlawyer = (LinearLayout) footer.findViewById(R.id.ll_goodlawyer5);
                        User user = users.get(4);
                        ImageView iv_lawyer = (ImageView) footer.findViewById(R.id.iv_lawyer5);
                        TextView tv_lawyer = (TextView) footer.findViewById(R.id.tv_lawyer5);
                        tv_lawyer.setText(user.getRealName());
                        Picasso.with(activity).load(user.getAvatar()).placeholder(R.drawable.gravatar_icon).into(iv_lawyer);
                        ll_goodlawyer.setTag(user);
                    }
                    if (users.size() > 5) {
                        LinearLayout ll_goodlawyer = (LinearLayout) footer.findViewById(R.id.ll_goodlawyer6);
                        User user = users.get(5);
                        ImageView iv_lawyer = (ImageView) footer.findViewById(R.id.iv_lawyer6);
                        TextView tv_lawyer = (TextView) footer.findViewById(R.id.tv_lawyer6);
                        tv_lawyer.setText(user.getRealName());
                        Picasso.with(activity).load(user.getAvatar()).placeholder(R.drawable.gravatar_icon).into(iv_lawyer);
                        ll_goodlawyer.setTag(user);
                    }
                }

                @Override
                public void failure(RetrofitError retrofitError) {
                    // Only network errors show a toast; other failures leave the footer unchanged
                    // without any message.
                    if (retrofitError.isNetworkError())
                        SuperToaster.showLong(getActivity(), "网络连接失败，请重试。");
                }
            });
        } catch (Exception e) {
            // Any exception while getting the service or starting the call is printed, and the
            // footer keeps its default content.
            e.printStackTrace();
        }
    }

    /**
     * Skips when the window's soft input state is already hidden or nothing has focus, because the
     * window token comes from the focused view.
     */
    private void  hideKeyboard() {

        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                && getActivity().getCurrentFocus() != null)
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void onClick(View view) {
        // Every label is reset to black first, so after the branch below only the clicked label
        // stays sky blue.
        tv_qianqian.setTextColor(getResources().getColor(R.color.black));
        tv_lihun.setTextColor(getResources().getColor(R.color.black));
        tv_lizhi.setTextColor(getResources().getColor(R.color.black));
        tv_fangwu.setTextColor(getResources().getColor(R.color.black));
        tv_jicheng.setTextColor(getResources().getColor(R.color.black));
        tv_gengduo.setTextColor(getResources().getColor(R.color.black));
        if(tv_qianqian == view) {
            setTip("欠钱");
            tv_qianqian.setTextColor(getResources().getColor(R.color.skyblue));
        } else if(tv_lihun == view) {
            setTip("离婚");
            tv_lihun.setTextColor(getResources().getColor(R.color.skyblue));
        } else if(tv_lizhi == view) {
            setTip("离职");
            tv_lizhi.setTextColor(getResources().getColor(R.color.skyblue));
        } else if(tv_fangwu == view) {
            setTip("房屋");
            tv_fangwu.setTextColor(getResources().getColor(R.color.skyblue));
        } else if(tv_jicheng == view) {
            setTip("继承");
            tv_jicheng.setTextColor(getResources().getColor(R.color.skyblue));
        } else if(tv_gengduo == view) {
            tv_gengduo.setTextColor(getResources().getColor(R.color.skyblue));
            // The five less common categories come from a dialog; picking one passes its name to
            // setTip, while tv_gengduo stays highlighted even if the dialog is closed without a
            // choice.
            final String[] mList = {"交通事故", "医疗事故", "合同纠纷", "拆迁", "票据"};
            AlertDialog.Builder listDia = new AlertDialog.Builder(getActivity());
            listDia.setTitle("列表对话框");
            listDia.setItems(mList, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    setTip(mList[which]);
                }
            });
                listDia.create().show();
        } else if(bt_ask == view) {
            // askQuestion sends whatever question_tags the last setTip call left.
            askQuestion();

        } else if(iv_unset == view) {
            setTip(null);

        }

    }

    public void setTip(String text) {
        // Each call starts from an empty question_tags, so only the latest label's tag is ever
        // sent.
        String question = et_question.getText().toString().trim();
        question_tags.clear();
        // Null or empty clears the saved label and writes the trimmed text back into the box; the
        // hint is left as it was.
        if(TextUtils.isEmpty(text)) {
            PreferenceUtils.getInstance().setQuestionTag(null);
            et_question.setText(question);
        } else  {
            // Each known label sets a hint listing the details to give and adds one tag; several
            // labels share a tag, for example 欠钱 and 合同纠纷 both add 合同欠款. An unknown label gives an
            // empty hint and no tag but is still saved.
            String tip = "";
            if(TextUtils.equals(text, "欠钱")) {
                tip += "欠钱金额、欠款时间、有欠条否、对方认可吗、是否有钱偿还";

                question_tags.add("合同欠款");
            } else if(TextUtils.equals(text, "离婚")) {
                tip += "结婚时间、孩子情况、房产、股票、存款及其他财产情况、对方有过错否，是否同意离婚？";
                question_tags.add("婚姻家庭继承");
            } else if(TextUtils.equals(text, "离职")) {
                tip += "劳动合同签订时间、竞业禁止情况、已向公司提出申请？其他问题？";
                question_tags.add("劳动人事");
            } else if(TextUtils.equals(text, "房屋")) {
                tip += "商品房还是二手房、买卖时间和地点、房屋中介参与否、存在问题？";
                question_tags.add("房屋土地");
            } else if(TextUtils.equals(text, "继承")) {
                tip += "遗嘱情况、遗嘱形式是公证、口头？涉及的财产、其他继承人情况";
                question_tags.add("婚姻家庭继承");
            } else if(TextUtils.equals(text, "拆迁")) {
                tip += "已拆迁或将拆迁、是否达成拆迁补偿协议、是否获得补偿款项、其他问题？";
                question_tags.add("房屋土地");
            } else if(TextUtils.equals(text, "合同纠纷")) {
                tip += "合同签订时间和类型、纠纷内容、纠纷解决方式约定、其他情况？";
                question_tags.add("合同欠款");
            } else if(TextUtils.equals(text, "医疗事故")) {
                tip += "事故时间、医院、事故情况、鉴定情况？";
                question_tags.add("人身伤害");
            } else if(TextUtils.equals(text, "交通事故")) {
                tip += "事故发生的时间地点、责任认定、保险情况、人员伤亡情况？";
                question_tags.add("人身伤害");
            } else if(TextUtils.equals(text, "拆迁")) {
                tip += "已拆迁或将拆迁、是否达成拆迁补偿协议、是否获得补偿款项、其他问题？";
                question_tags.add("房屋土地");
            } else if(TextUtils.equals(text, "票据")) {
                tip += "票据类型，支票、商业汇票、银行汇票，开据时间，遇到问题？";
                question_tags.add("票据证券");
            }
            // The label itself, not the tag, is saved, so onResume can replay it through setTip.
            PreferenceUtils.getInstance().setQuestionTag(text);
            // Only the hint changes; text already typed stays in the box.
            et_question.setHint(tip);
        }
    }



    public void askQuestion() {
        hideKeyboard();
        // Read before the sign-in check; an empty string is not rejected here and is sent as the
        // question name.
        final String question_str = et_question.getText().toString().trim();
        // When signed out, only the login screen opens; the draft stays in the box and nothing is
        // sent.
        if (!PreferenceUtils.getInstance().isSignIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
            progressShow = true;
            final ProgressDialog pd = new ProgressDialog(getActivity());
            // Touching outside does not close the dialog; cancelling with the back key only clears
            // progressShow and does not stop the request.
            pd.setCanceledOnTouchOutside(false);
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    progressShow = false;
                }
            });
            pd.setMessage("正在发布问题...");
            pd.show();

            try {
                if (getActivity() != null) {
                    final MainActivity activity = (MainActivity) getActivity();
                    Question question = new Question();
                    question.setName(question_str);
                    // Carries the zero or one tag left by the last setTip call.
                    question.setTags(question_tags);
                    // The request runs asynchronously, and the callbacks below are what dismiss
                    // the dialog.
                    activity.getServiceProvider().getService(activity).createQuestion(question, new Callback<Question>() {
                        @Override
                        public void success(final Question question, Response response) {
                            // The response's group id is the chat where sendFirstMsg posts the
                            // question text.
                            final String groupid = question.getGroupId();

                            pd.dismiss();
                            // Clearing the box and calling setTip(null) also clears the saved
                            // label and question_tags, so the next question starts with no tag.
                            et_question.setText("");
                            setTip(null);

                            final String msg = "问题已发布。律师利用休息时间为您解答问题，如未及时回复请见谅。";
                            SuperToaster.showVeryLong(getActivity(), msg);


                            //发送第一条消息
                            sendFirstMsg(groupid, question_str);

                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {
                            if (retrofitError.isNetworkError()) {
                                // The dialog is dismissed only while the activity is not
                                // finishing.
                                if (!getActivity().isFinishing())
                                    pd.dismiss();
                                SuperToaster.showLong(getActivity(), "网络连接失败，请重试。");
                            } else {
                                if (!getActivity().isFinishing())
                                    pd.dismiss();
                                // The error body is parsed as RailsError; its message is shown
                                // only when the errors field is present, otherwise a generic error
                                // toast appears.
                                RailsError err = (RailsError) retrofitError.getBodyAs(RailsError.class);
                                if (err != null && err.errors != null) {
                                    String errstr = err.getError();
                                    SuperToaster.showLong(getActivity(), errstr);
                                } else {
                                    SuperToaster.showLong(getActivity(), "系统错误");
                                }
                            }

                        }
                    });

                }
            } catch (Exception e) {
                // Exceptions thrown before the call is handed off, such as from the cast or
                // getService, close the dialog and show a generic error.
                e.printStackTrace();
                pd.dismiss();
                SuperToaster.showLong(getActivity(), "系统错误");
            }
        }
    }

    /**
     * Does nothing when groupid is null. On a background thread the steps run in order: send the
     * question as the first group message, fetch the group from the server and store it locally,
     * add the message to the local conversation, then post ChatHistoryRefreshEvent. Storing the
     * group and adding the message before the event lets loadUsersWithRecentChat find the group
     * with a message count above zero.
     */
    public void sendFirstMsg(final String groupid, final String question_str) {
        if(groupid != null) {
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    //创建一条文本消息，content为消息文字内容
                    EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
                    //设置要发给谁,用户username或者群聊groupid
                    message.setChatType(EMMessage.ChatType.GroupChat);
                    message.setReceipt(groupid);
                    // The sender's display name and avatar URL travel with the message as
                    // attributes.
                    message.setAttribute("readable_name", PreferenceUtils.getInstance().getUser().getName());
                    message.setAttribute("avatar_url", PreferenceUtils.getInstance().getUser().getAvatar());
                    //设置消息body
                    TextMessageBody txtBody = new TextMessageBody(question_str);
                    message.addBody(txtBody);
                    //发送消息
                    try {
                        // A send failure is only printed; the remaining steps still run.
                        EMChatManager.getInstance().sendMessage(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    //从服务器获取群
                    try {
                        // A failure here is printed as well, and the group may then be absent from
                        // getAllGroups when the list refreshes.
                        EMGroup new_group = EMGroupManager.getInstance().getGroupFromServer(groupid);
                        EMGroupManager.getInstance().createOrUpdateLocalGroup(new_group);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                    }
                    //添加该会话到本地缓存（仅本地，会话消息）
                    EMConversation conversation = EMChatManager.getInstance().getConversation(groupid);
                    // Adding the message gives the group's conversation at least one message,
                    // which the loader requires before it lists the group.
                    conversation.addMessage(message);
                    //刷新消息（留言）列表
                    EventBus.getDefault().post(new ChatHistoryRefreshEvent());

                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                }
            }.execute();
        }


    }

    /**
     * ViewPager滑动监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

}
