/*
 * Shows a fixed list of legal topic tags, each with a switch, lets the user pick at most three,
 * and stores the picks on the User held by PreferenceUtils. onCreate builds row maps with
 * getTagsList, taking each row's isChecked from the stored user's tags, and binds them through a
 * SimpleAdapter whose getView sets each switch and its click handler. Each click edits and saves
 * the stored user's tag list. The server gets the result only when onDestroy sends the stored user
 * through updateInfo.
 */
package com.belvolor.common.activity;

import android.accounts.AccountsException;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Switch;

import butterknife.InjectView;

import com.belvolor.BootstrapServiceProvider;
import com.belvolor.common.core.User;
import com.belvolor.common.util.PreferenceUtils;
import com.belvolor.common.util.SuperToaster;
import com.belvolor.customer.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class TagsActivity extends BootstrapActivity {

    @Inject
    protected BootstrapServiceProvider serviceProvider;

    @InjectView(R.id.lv_tags)
    protected ListView lv_tags;

    /**
     * Row data for the adapter: each map holds the tag text under "tag" and the switch state under
     * "isChecked".
     */
    List<Map<String, Object>> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tags);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        list = getTagsList();
        SimpleAdapter adapter = new SimpleAdapter(this, list, R.layout.item_tags_list,
                new String[]{"tag", "summary"}, new int[]{R.id.tag, R.id.summary}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // getItem returns the row map from list, which getTagsList fills with HashMap
                // instances, so this cast holds. Writing isChecked back into the map keeps the
                // switch state when the row view is reused.
                HashMap<String, Object> map = (HashMap<String, Object>) getItem(position);
                Switch tag_switch = (Switch) view.findViewById(R.id.tag_switch);
                tag_switch.setChecked((Boolean) map.get("isChecked"));
                tag_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        User user = PreferenceUtils.getInstance().getUser();
                        List<String> tags = user.getTags();
                        boolean dirty = false;
                        Switch tag_switch = (Switch)view;
                        String current_tag = (String)map.get("tag");
                        if(tag_switch.isChecked()){
                            // A fourth tag is refused: with three tags already stored, the switch
                            // is turned back off and nothing is saved. For example, stored tags
                            // [A, B, C] plus D leave the list unchanged.
                            if(tags.size()>=3){
                                SuperToaster.showLong(TagsActivity.this,"已经选择满3个标签");
                                ((Switch)view).setChecked(false);
                                return;
                            }
                            SuperToaster.showShort(TagsActivity.this,"选中了"+ current_tag);
                            // Prevents the same tag from being stored twice when it is already in
                            // the user's list.
                            if(tags.indexOf(current_tag)==-1){
                                tags.add(current_tag);
                                dirty = true;
                            }

                        }else{
                            // Unchecking removes the tag if it is present, and dirty is set
                            // without checking whether the tag was in the list.
                            tags.remove(current_tag);
                            dirty = true;
                        }
                        map.put("isChecked",((Switch) view).isChecked());
                        // Saving through PreferenceUtils means the next click and onDestroy read
                        // the updated tag list.
                        if(dirty) {
                            user.setTags(tags);
                            PreferenceUtils.getInstance().setUser(user);
                        }
                    }
                });
                return view;
            }
        };
        lv_tags.setAdapter(adapter);

    }

    @Override
    protected void onDestroy() {
        // Reads the user as last saved by the switch handlers, so every toggle made on this screen
        // is included in the update.
        User new_user = PreferenceUtils.getInstance().getUser();
        try {
            // The update runs asynchronously and its callbacks do nothing. getService may throw
            // IOException or AccountsException; both are only printed, and super.onDestroy still
            // runs.
            serviceProvider.getService(this).updateInfo(new_user, new Callback<User>() {
                @Override
                public void success(User user, Response response) {

                }

                @Override
                public void failure(RetrofitError retrofitError) {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        } catch (AccountsException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    private List<Map<String, Object>> getTagsList() {
        // 所有的选项
        List<String> user_tags = PreferenceUtils.getInstance().getUser().getTags();
        String[] full_tags = {"劳动人事：欠薪、拖欠工资、辞退、赔偿、试用期、劳动合同",
                "婚姻家庭继承：结婚、财产约定、离婚、赔偿、分家、析产、遗嘱",
                "房屋土地：商品房、二手房、存量房、权属、买卖、拆迁",
                "合同欠款：工程款、货款、借款、合同无效、合同解除",
                "人身伤害：交通事故、医疗事故、打架斗殴、诽谤、隐私、名誉、肖像、自由等",
                "消费者保护：电子商务、商品欺诈、产品质量、虚假宣传",
                "知识产权：专利、商标、著作权、版权、商业秘密、不正当竞争",
                "公司合伙：公司设立、章程、合伙协议、出资、股权转让、收购、投资、融资、有限合伙",
                "票据证券：境内IPO、新三板、股改、股权激励、境外IPO、VIE、离岸公司、存托凭证、支票",
                "涉外海商：国际贸易、进出口、海事、海关、移民、出入境",
                "税收财务：企业所得税、增值税、营业税、个人所得税、审计、评估",
                "执行案件",
                "刑事案件：拘留、逮捕、定罪、量刑、缓刑、假释、减刑、立功",
                "行政诉讼：民告官、起诉政府或部门、拆迁、征地、不作为",
                "其他"};
        // Builds one row per entry of full_tags, in array order.
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(full_tags.length);
        for (String tag : full_tags) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("tag", tag);
            // 判断用户已有的标签
            map.put("isChecked", user_tags.indexOf(tag) != -1);
            list.add(map);
        }
        return list;
    }
}
