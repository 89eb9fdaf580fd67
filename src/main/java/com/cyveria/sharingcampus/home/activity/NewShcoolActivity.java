/*
 * Lists the schools held in RegisterActivity.schoolMap, grouped by initial letter, and lets the
 * user jump by letter, search by name or initial, and switch campus. initData builds the list, the
 * letter index listener and the search watcher; the watcher refills the shared contacts list in
 * place and notifies the adapter, while allContacts keeps the full list for matching by initial. A
 * BusEventData event of type "newShcool" reaches setContent, which either closes the screen or
 * shows a confirm dialog; confirming calls switchCampus, whose request updates the stored user
 * info or closes the screen with a message. The shared AppSessionUtils.interactionAdShown flag
 * decides which path setContent takes.
 */
package com.cyveria.sharingcampus.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import anim.DialogAnimation;

import org.greenrobot.eventbus.Subscribe;

import callback.StringCallback;

import com.cyveria.sharingcampus.R;
import com.cyveria.sharingcampus.common.base.BaseActivity;
import com.cyveria.sharingcampus.common.manager.BusEventData;
import com.cyveria.sharingcampus.common.utils.utilcode.util.SPUtils;
import com.cyveria.sharingcampus.h5web.utils.LogUtil;
import com.cyveria.sharingcampus.h5web.utils.StringUtils2;
import com.cyveria.sharingcampus.home.activity.pinyin.adapter.ContactAdapter;
import com.cyveria.sharingcampus.home.activity.pinyin.cn.CNPinyin;
import com.cyveria.sharingcampus.home.activity.pinyin.search.CharIndexView;
import com.cyveria.sharingcampus.home.activity.pinyin.search.Contact;
import com.cyveria.sharingcampus.home.activity.pinyin.stickyheader.StickyHeaderDecoration;
import com.cyveria.sharingcampus.home.model.NewSchoolIdModel;
import com.cyveria.sharingcampus.home.model.SchoolIdModel;
import com.cyveria.sharingcampus.home.model.UserInfoModel;
import com.cyveria.sharingcampus.home.widget.TwoBtnWithTxtDialog;
import com.lzy.okgo.request.GetRequest;

import app.session.AppSessionUtils;
import app.session.UserManager;

import http.HttpRequests;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import response.HttpResponse;

import com.cyveria.sharingcampus.common.utils.ToastUtils2;

public class NewShcoolActivity  extends BaseActivity{
    public RecyclerView recyclerView;
    public ContactAdapter adapter;
    public CharIndexView charIndexView;
    public TextView indexTextView;
    public TwoBtnWithTxtDialog dialog;

    public EditText searchEditText;
    /**
     * The rows shown on screen: the adapter is built on this list, the search watcher clears and
     * refills it, and the letter index scans it to find the row to scroll to.
     */
    public final ArrayList<CNPinyin<Contact>> contacts = new ArrayList<>();
    /**
     * Full school list, filled in initData and rebuilt only when the search text becomes empty;
     * searches by initial read from it rather than from the filtered contacts.
     */
    public final ArrayList<CNPinyin<Contact>> allContacts = new ArrayList<>();

    /**
     * Boxed flag set in onSuccess and read in onFinish to tell a request that got a body from one
     * that did not.
     */
    public Boolean responseReceived = false;
    public int refreshWhat = 1000;

    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            if (refreshWhat == msg.what){

            }

        }
    };


    /**
     * Posts the refreshWhat code to the handler on the handler's thread.
     */
    public final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(refreshWhat);
        }
    };

    /**
     * Builds the campus switch dialog and stores it in the dialog field; the caller must call show
     * itself. The listener reads the field when a button is pressed, so it acts on whichever
     * dialog is stored at that time.
     */
    public final void initSwitchDialog(String message, final BusEventData data) {
        TwoBtnWithTxtDialog twoBtnDialog = new TwoBtnWithTxtDialog(activity, message, new TwoBtnWithTxtDialog.ConfirmCancelListener() {
            @Override
            public void onConfirm() {
                // The request is sent before the dialog is dismissed, so the screen stays open
                // until switchCampus finishes it or the session callback takes over.
                switchCampus(data);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
                // Cancel dismisses only a showing dialog and then clears the field, so a later
                // event has to build a new dialog through this method.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
        twoBtnDialog.setCancelable(true);
        twoBtnDialog.showAnim(new DialogAnimation());
        dialog = twoBtnDialog;
    }

    /**
     * The switch flag (HomeFragmentV4 sets it before opening this screen) is set to false before the
     * request and nothing in this class sets it back; while
     * it stays false, setContent closes the screen at once.
     */
    public final void switchCampus(final BusEventData data) {
        // 请求期间禁止再次切换
        AppSessionUtils.interactionAdShown = Boolean.FALSE;
        // The new area id is the event's content; the request carries the session headers and is
        // tagged with this activity.
        HttpRequests.get("https://service.example/use/area/change/area?areaId="
                + data.getContent()).tag(this).headers(AppSessionUtils.buildHeaders()).execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                try {
                    // Set before parsing, so a body that fails to parse still counts as received:
                    // onFinish then shows no failure toast and the error is only logged.
                    responseReceived = Boolean.TRUE;
                    JSONObject object = new JSONObject(response.body());
                    // optInt yields 0 when "code" is missing, which falls to the else branch;
                    // getString throws when "msg" is missing, and then neither branch runs and
                    // only the log line is written.
                    int code = object.optInt("code");
                    String msg = object.getString("msg");
                    // On code 1000 the cached user info gets the new campus id and is saved before
                    // onIdentifyingSuccess is called with an empty string and null; any other code
                    // closes the screen and shows the server's message.
                    if (code == 1000) {
                        UserInfoModel model = UserManager.getUserInfo();
                        model.setCampusId(data.getContent());
                        UserManager.saveUserInfo(model);
                        onIdentifyingSuccess("", null);
                    } else {
                        finish();
                        ToastUtils2.show(msg);
                    }
                } catch (Exception e) {
                    LogUtil.error("切换学校解析json数据出错");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // 没有收到响应时视为请求失败
                if (!responseReceived) {
                    finish();
                    ToastUtils2.show("数据请求失败，请稍后重试");
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe
    public void setContent(BusEventData data) {
        if (data != null && data.getType().equals("newShcool")) {
            if (AppSessionUtils.interactionAdShown) {
                if (data.getContent().equals(SPUtils.getInstance().getString("user_campus_id"))) {
                    finish();
                } else {
                    initSwitchDialog("你将切换至 " + data.index
                            + " ，请确认是否继续切换？", data);
                    dialog.show();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.newshcoolactivity;
    }



    /**
     * Runs three stages: view and index setup, list building, then search wiring. Each stage
     * catches and discards its own exceptions, so a failure in one stage does not stop the stages
     * after it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {

        try{
            initToolbar(true,true,"检索学校","",0,0);

            recyclerView = findViewById(R.id.rv_main);
            charIndexView = findViewById(R.id.iv_main);
            indexTextView = findViewById(R.id.tv_index);
            searchEditText = findViewById(R.id.edittextshousuo);


            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            // The index bar reports a selected letter for the overlay text and a changed letter
            // for scrolling; a null selection hides the overlay.
            charIndexView.setOnCharIndexChangedListener(new CharIndexView.OnCharIndexChangedListener() {

                @Override
                public void onCharIndexSelected(final String indexChar) {

                    try {
                        if (indexChar == null) {
                            indexTextView.setVisibility(View.INVISIBLE);
                        } else {
                            indexTextView.setVisibility(View.VISIBLE);
                            indexTextView.setText(indexChar);
                        }
                    } catch (Exception e) {


                    }

                }


                @Override
                public void onCharIndexChanged(final char indexChar) {

                    try {
                        // Linear scan for the first row whose initial equals the letter, then
                        // scrolls it to the top with no offset. Example: initials A, A, B and
                        // letter B scroll to position 2. With no match the list does not move.
                        for (int i = 0, len = contacts.size(); i < len; i++) {
                            if (contacts.get(i).getFirstChar() == indexChar) {
                                layoutManager.scrollToPositionWithOffset(i, 0);
                                break;
                            }
                        }
                    } catch (Exception e) {


                    }

                }

            });

        }catch (Exception e){


        }


        try {

            // The adapter gets the contacts list itself, so later in-place changes to it show up
            // after notifyDataSetChanged; the sticky header decoration takes its group headers
            // from the same adapter.
            adapter = new ContactAdapter(contacts, RegisterActivity.serviceProvider, NewShcoolActivity.this);
            recyclerView.setAdapter(adapter);
            final StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);

            recyclerView.addItemDecoration(decoration);

            List<CNPinyin<Contact>> strings = new ArrayList<>();
            // With no school map both lists stay empty. Each group's list is turned into text and
            // parsed back as a JSON array. Every item becomes a Contact whose position is its
            // index within its own group, and the row's initial is the first character of
            // "initial".
            if (RegisterActivity.schoolMap != null) {
                for (Map.Entry<String, List<NewSchoolIdModel.DataBean>> entry : RegisterActivity.schoolMap.entrySet()) {
                    String key = entry.getKey();

                    String dataString = entry.getValue().toString();
                    JSONArray jsonArray = new JSONArray(dataString);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject item = jsonArray.getJSONObject(i);
                        String id = item.isNull("id") ? "" : item.getString("id");
                        String areaName = item.isNull("id") ? "" : item.getString("areaName");
                        String firstChar = item.isNull("id") ? "" : item.getString("initial");

                        Contact contact = new Contact(areaName, id + "", i);
                        CNPinyin<Contact> cnPinyin = new CNPinyin<>(contact);
                        // An empty "initial" makes charAt throw, which jumps to the outer catch
                        // before the addAll calls, so both lists stay empty.
                        cnPinyin.firstChar = firstChar.charAt(0);

                        strings.add(cnPinyin);

                    }
                }

                // Both lists receive the same CNPinyin objects, so the full list and the displayed
                // list share their entries.
                contacts.addAll(strings);
                allContacts.addAll(strings);
            }
        } catch (Exception e) {

        }

        try {
           // Shows the rows built above; it runs in its own block, so it still runs when building
           // the list threw.
           adapter.notifyDataSetChanged();
            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // 在文本内容改变之前触发
                }


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        Log.d("", "onTextChanged: " + s.toString());
                        // 在文本内容改变时触发
                        boolean b = StringUtils2.isEmpty(s.toString());
                        // Empty search text rebuilds both lists from the school map the same way
                        // initData does, restoring the full grouped list; if the rebuild throws,
                        // both lists stay cleared.
                        if (b) {
                            // 搜索内容为空时恢复完整列表
                            try {
                                contacts.clear();
                                allContacts.clear();

                                List<CNPinyin<Contact>> strings = new ArrayList<>();
                                for (Map.Entry<String, List<NewSchoolIdModel.DataBean>> entry : RegisterActivity.schoolMap.entrySet()) {
                                    String key = entry.getKey();

                                    String dataString = entry.getValue().toString();
                                    JSONArray jsonArray = new JSONArray(dataString);

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        String id = item.isNull("id") ? "" : item.getString("id");
                                        String areaName = item.isNull("id") ? "" : item.getString("areaName");
                                        String firstChar = item.isNull("id") ? "" : item.getString("initial");

                                        Contact contact = new Contact(areaName, id + "", i);
                                        CNPinyin<Contact> cnPinyin = new CNPinyin<>(contact);
                                        cnPinyin.firstChar = firstChar.charAt(0);

                                        strings.add(cnPinyin);

                                    }
                                }

                                contacts.addAll(strings);
                                allContacts.addAll(strings);

                            }catch (Exception e){

                            }





                        } else {

                            try {
                                // Input longer than 30 characters shows a toast and returns before
                                // any list change or notify, so the previous results stay on
                                // screen.
                                if (s.toString().length()>30){

                                    ToastUtils2.show("搜索内容长度不能大于30个字符");

                                    return;

                                }
                            }catch (Exception e){

                            }


                            // First pass: a case-sensitive substring match of the typed text
                            // against each school name. Example: typing "Tech" matches a school
                            // named "City Tech College".
                            List<SchoolIdModel> list=null;
                            try {
                                 list = new ArrayList<>();
                                for (Map.Entry<String, List<NewSchoolIdModel.DataBean>> entry : RegisterActivity.schoolMap.entrySet()) {
                                    String key = entry.getKey();
                                    String dataString = entry.getValue().toString();
                                    JSONArray jsonArray = new JSONArray(dataString);

                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        String id = item.isNull("id") ? "" : item.getString("id");
                                        String areaName = item.isNull("id") ? "" : item.getString("areaName");
                                        String firstChar = item.isNull("id") ? "" : item.getString("initial");

                                        if (areaName.contains(s)) {
                                            SchoolIdModel iii = new SchoolIdModel();
                                            try {
                                                iii.setFirstChar(firstChar);
                                            }catch (Exception e){

                                            }
                                            try {
                                                iii.setSchoolId(id + "");
                                            }catch (Exception e){

                                            }
                                            try {
                                                iii.setSchoolName(areaName);
                                            }catch (Exception e){

                                            }

                                            list.add(iii);


                                        }


                                    }
                                }

                            }catch (Exception e){

                            }
                            // 输入内容为首字母时，加入该首字母下的所有学校
                            try {
                                // Second pass: a row matches when its initial equals the
                                // upper-cased input, which can only happen for one-character
                                // input. Example: typing "b" matches every row with initial 'B',
                                // and each is looked up again in the school map by name. A school
                                // found by both passes is added twice.
                                if (allContacts!=null){
                                    for (int i = 0; i < allContacts.size(); i++) {
                                        CNPinyin<Contact> contactCNPinyin = allContacts.get(i);
                                        if (String.valueOf(contactCNPinyin.getFirstChar()).equals(s.toString().toUpperCase())) {
                                            Contact data = contactCNPinyin.data;
                                            for (Map.Entry<String, List<NewSchoolIdModel.DataBean>> entry : RegisterActivity.schoolMap.entrySet()) {
                                                String key = entry.getKey();
                                                String dataString = entry.getValue().toString();
                                                JSONArray jsonArray = new JSONArray(dataString);

                                                for (int j = 0; j < jsonArray.length(); j++) {
                                                    JSONObject item = jsonArray.getJSONObject(j);
                                                    String id = item.isNull("id") ? "" : item.getString("id");
                                                    String areaName = item.isNull("id") ? "" : item.getString("areaName");
                                                    String firstChar = item.isNull("id") ? "" : item.getString("initial");

                                                    if (areaName.equals(data.name)) {
                                                        SchoolIdModel iii = new SchoolIdModel();
                                                        try {
                                                            iii.setFirstChar(firstChar);
                                                        }catch (Exception e){

                                                        }

                                                        try {
                                                            iii.setSchoolId(id + "");
                                                        }catch (Exception e){

                                                        }
                                                        try {
                                                            iii.setSchoolName(areaName);
                                                        }catch (Exception e){

                                                        }

                                                        list.add(iii);


                                                    }


                                                }
                                            }

                                        }
                                    }

                                }

                            }catch (Exception e){

                            }

                            // Converts the matches to Contacts numbered by their position in the
                            // result. contacts is cleared here, so a search with no matches
                            // empties the list on screen.
                            List<Contact> arrayList=null;


                            try {
                                contacts.clear();
                                 arrayList = new ArrayList<>();
                                if (list != null) {
                                    for (int i = 0; i < list.size(); i++) {
                                        Contact contact = null;
                                        try {
                                            contact = new Contact(list.get(i).getSchoolName(), list.get(i).getSchoolId(), i);
                                            contact.firstChar = list.get(i).getFirstChar();

                                            arrayList.add(contact);
                                        }catch (Exception e){

                                        }
                                    }
                                }
                            }catch (Exception e){

                            }


                            try {
                                List<CNPinyin<Contact>> strings = null;
                                // Each result is wrapped with its own initial as the row letter;
                                // an item whose initial is empty throws at charAt and is skipped,
                                // while the other rows are still added.
                                if (arrayList != null && arrayList.size() > 0) {
                                    strings = new ArrayList<>();
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        try {
                                           Contact contact = new Contact(arrayList.get(i).name, arrayList.get(i).id + "", i);
                                            CNPinyin<Contact> cnPinyin = new CNPinyin<>(contact);
                                            String firstChar = arrayList.get(i).firstChar;

                                            try {
                                                cnPinyin.firstChar = firstChar.charAt(0);
                                                strings.add(cnPinyin);
                                            }catch (Exception e){

                                            }

                                        }catch (Exception e){

                                        }


                                    }

                                    contacts.addAll(strings);
                                }
                            }catch (Exception e){

                            }

                        }

                        try {
                            // Refreshes the list after either branch, the full rebuild or the
                            // filtered search.
                            adapter.notifyDataSetChanged();

                        }catch (Exception e){

                        }


                    } catch (Exception e) {

                    }


                }

                @Override
                public void afterTextChanged(Editable s) {


                }
            });

        }catch (Exception e){


        }



    }

}
