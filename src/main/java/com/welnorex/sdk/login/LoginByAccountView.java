/*
 * Builds the account-and-password login form: it inflates the layout, finds its views, pre-fills
 * the fields and wires the click, focus and text listeners. Pre-fill depends on the channel. When
 * BaseInfo.gChannelId is "1", saved local history is read and reversed into mList; otherwise mList
 * is filled from the server's "getuuid" response. mList feeds the drop-down history popup, whose
 * adapter reads the field on every call, so reassigning it and then notifying the adapter
 * refreshes the rows. Pressing login checks the privacy-agreement flag, then sends the typed
 * credentials and on success stores the session and the account locally.
 */
package com.welnorex.sdk.login;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welnorex.base.BaseInfo;
import com.welnorex.gather.connect.ConnectSDK;
import com.welnorex.httpconnect.RyHttpConnect;
import com.welnorex.mediareport.MediaReportUtils;
import com.welnorex.sdk.dialog.ForgetPsdDialog;
import com.welnorex.sdk.net.http.CallBackAdapter;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.GetUuidBean;
import com.welnorex.sdk.net.model.LoginInfo;
import com.welnorex.sdk.net.model.LoginResult;
import com.welnorex.sdk.widget.ControlCenter;
import com.welnorex.sdk.widget.LoadingDialog;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.LoginInfoUtils;
import com.welnorex.utils.SPUtils;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

import java.util.Collections;
import java.util.List;

public class LoginByAccountView extends FrameLayout implements View.OnClickListener{
    private Activity mActivity;
    private View mView;
    private EditText mET_Account;
    private EditText mET_PassWord;
    private ImageView mIV_DeleteAccount;
    private ImageView mIV_DeletePassWord;
    private ImageView mIV_AccountMore;
    private Button mLogin;
    private TextView welnorex_login_forget_password;
    private LinearLayout mLayout;
    /**
     * History entries shown in the popup. It is null until loaded and is reassigned by
     * getHistroyAccount and by the server callback, never edited in place by this view except for
     * the reverse.
     */
    private List<LoginInfo> mList;
    private List<LoginInfo> mLoginInfoList;

    public LoginByAccountView(Activity activity, AttributeSet attrs) {
        super(activity, attrs);
        mActivity = activity;
        // The layout is inflated with this view as root before initView, because initFindId looks
        // up every child through mView.
        mView = inflate(activity, Utils.addRInfo("layout", "welnorex_login_account"), this);
        initView();
    }

    public LoginByAccountView(Activity activity) {
        super(activity);
        mActivity = activity;
        mView = inflate(activity, Utils.addRInfo("layout", "welnorex_login_account"), this);
        initView();
    }

    private void initView() {
        initFindId();
        // Channel "1" reads history from local storage synchronously; any other channel asks the
        // server, so its fields are filled later, when the response arrives.
        if(isOfficeWeb()){ //官网聚合
            LoginInfo loginfo = initsetAccount();
            // Fields stay empty when there is no saved history; otherwise the entry returned by
            // getLastLoginInfo fills both fields.
            if(mList == null || mList.size() == 0){
            }else{
                mET_Account.setText(loginfo.getU());
                mET_PassWord.setText(loginfo.getP());
            }
        }else{ //后台聚合
            initServerAccount();
        }
        // Listeners are attached after the synchronous pre-fill, so the password text watcher does
        // not run for that text and the password delete icon stays hidden as set in initFindId.
        initListern();
    }

    private void initServerAccount() {
        // Posts the "getuuid" action. Only a non-empty data list replaces mList, and its first
        // entry fills the account and password fields; a null or empty list is only logged and
        // mList keeps its previous value.
        SDKHttpUtils.getInstance().postBASE_URL().addDo("getuuid").build().execute(new CallBackAdapter<GetUuidBean>(GetUuidBean.class) {
            @Override
            protected void onNext(GetUuidBean getUuidBean) {
                if(getUuidBean.getData() != null && getUuidBean.getData().size() > 0){
                    mList = getUuidBean.getData();
                    if(mList != null && mList.size() != 0){
                        mET_Account.setText(mList.get(0).getU());
                        mET_PassWord.setText(mList.get(0).getP());
                    }
                }else{
                    LogUtil.i("welnorex","getuuid data size no data");
                }

            }
        });
    }

    private void initFindId() {
        mET_Account = (EditText)mView.findViewById(Utils.addRInfo("id", "welnorex_account_login_account"));
        mET_PassWord = (EditText)mView.findViewById(Utils.addRInfo("id", "welnorex_account_login_password"));
        mLayout = (LinearLayout) mView.findViewById(Utils.addRInfo("id", "welnorex_linearlayout_account"));
        mLogin = (Button) mView.findViewById(Utils.addRInfo("id", "welnorex_btn_login_account"));
        mIV_DeleteAccount = (ImageView) mView.findViewById(Utils.addRInfo("id", "welnorex_login_del_account"));
        mIV_DeletePassWord = (ImageView) mView.findViewById(Utils.addRInfo("id", "welnorex_login_del_password"));
        // Starts hidden; afterwards the password text watcher and focus listener toggle it.
        mIV_DeletePassWord.setVisibility(GONE);
        mIV_AccountMore = (ImageView) mView.findViewById(Utils.addRInfo("id", "welnorex_account_login_more"));
        welnorex_login_forget_password = (TextView) mView.findViewById(Utils.addRInfo("id","welnorex_login_forget_password"));
    }

    private void initListern() {
        mLogin.setOnClickListener(this);
        mIV_DeleteAccount.setOnClickListener(this);
        mIV_DeletePassWord.setOnClickListener(this);
        mIV_AccountMore.setOnClickListener(this);
        welnorex_login_forget_password.setOnClickListener(this);

        // Any focus change on either field closes the history popup. The account delete icon shows
        // only when the field gains focus while holding text and hides on losing focus; this field
        // has no text watcher, so typing alone does not toggle it.
        mET_Account.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //这里的hasFocus为true的时候表示获取焦点，hasFocus为false的时候表示失去焦点
                String s = mET_Account.getText().toString();
                closePopWindow();
                if(hasFocus){
                    if(s!=null&&!s.equals("")){
                        mIV_DeleteAccount.setVisibility(View.VISIBLE);
                    }
                }else {
                    mIV_DeleteAccount.setVisibility(View.GONE);
                }
            }
        });
        mET_PassWord.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                //这里的hasFocus为true的时候表示获取焦点，hasFocus为false的时候表示失去焦点
                String s = mET_PassWord.getText().toString();
                closePopWindow();
                if(hasFocus){
                    if(s!=null&&!s.equals("")){
                        mIV_DeletePassWord.setVisibility(View.VISIBLE);
                    }
                }else {
                    mIV_DeletePassWord.setVisibility(View.GONE);
                }
            }
        });

        // Shows the password delete icon while the field holds any text and hides it once emptied,
        // whatever the focus.
        mET_PassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(TextUtils.isEmpty(charSequence)){
                    mIV_DeletePassWord.setVisibility(GONE);
                }else{
                    mIV_DeletePassWord.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Reloads mList from local storage as a side effect; initView uses the returned entry, while
     * the adapter calls this only to refresh mList.
     */
    private LoginInfo initsetAccount() {
        LoginInfo ret = getHistroyAccount();
        LogUtil.i("welnorex","ret : " + ret);
        return ret;

    }

    /**
     * Dismisses and drops the popup, so the next tap on the more icon builds a new PopupWindow
     * around the kept ListView and adapter.
     */
    private void closePopWindow(){
        if(pop != null && pop.isShowing()){//收起框隐藏
            pop.dismiss();
            pop = null;
        }

    }
    /**
     * Null until clickLoginMore first builds it and again after closePopWindow.
     */
    private android.widget.PopupWindow pop;
    private LoginHistoryAdapter mAdapter;
    private ListView mListView;

    /**
     * Reverses the stored list in place so index 0 is the last stored entry: stored [a, b, c] is
     * listed as c, b, a. The entry to pre-fill is then picked by getLastLoginInfo over this
     * reversed list.
     */
    private LoginInfo getHistroyAccount() {
        mList = LoginInfoUtils.getAppLoginInfoList(mActivity);
        Collections.reverse(mList);//反序排一下  默认展示最后一个登录的账号
        LoginInfo loginInfo = LoginInfoUtils.getLastLoginInfo(BaseInfo.gApplicaitonContext,mList);
        return loginInfo;
    }

    @Override
    public void onClick(View v) {
        if (v == mLogin){
            // Login is refused with a toast when the police check exists, its init value is 1, and
            // the stored flag IS_CHECK_YINSIXIEYI is false (false also when unset); in every other
            // case the request is sent.
            if (ConnectSDK.getInstance().getPoliceCheck() != null && ConnectSDK.getInstance().getPoliceCheck().getInit() == 1
                    && !(Boolean) SPUtils.get(mActivity, "IS_CHECK_YINSIXIEYI", false))
            { //未点击同意协议
                ToastUtils.toastShow(mActivity, "请先认真阅读并同意用户协议和隐私协议");

            }else {
                LoadingDialog.showDialogForLoading(mActivity, "登陆中...", true);//开始loading

                String s = mET_Account.getText().toString();
                String psd = mET_PassWord.getText().toString();

                // The raw field text is sent with no local empty check.
                RyHttpConnect.getInstance().loginByAcc(s, psd, new RyHttpConnect.RyHttpConnectResult<LoginResult>() {
                    @Override
                    public void suc(LoginResult loginResult) {
                        /**
                         * 统一下 ，不管是否是注册 统一在本地保存一下 登录过的账号和密码  可以相互切换账号
                         */

                        BaseInfo.gSessionObj = loginResult;
                        // Saves the name returned by the server, not the typed text, paired with
                        // the typed password, as the last login entry and under two
                        // shared-preference keys.
                        LoginInfoUtils.setLastLoginInfo(getContext(),new LoginInfo(loginResult.getUname(),psd));//只保存最新一次的
                        Utils.setSharePreferences(getContext(), "welnorex_account", loginResult.getUname());
                        Utils.setSharePreferences(getContext(), "welnorex_password", psd);

                        //浮标显示
                        ControlCenter.getInstance().showFloatView(mActivity,loginResult.getUname(),psd,"1");
                        LogUtil.i("login account success, MediaReportUtils onLoginReport");
                        MediaReportUtils.getDefault().onLoginReport(loginResult);


                    }

                    // On failure the loading dialog is closed and the server message is shown;
                    // both fields keep their text for another try.
                    @Override
                    public void fail(int err, String msg) {
                        LoadingDialog.cancelDialogForLoading();
                        ToastUtils.toastShow(getContext(), msg);
                    }
                });

            }
        }else if(v == mIV_DeleteAccount){  //删除账号
            // Also clears the password; that empty text makes the password watcher hide its delete
            // icon.
            mET_Account.setText("");
            mET_PassWord.setText("");
            mIV_DeleteAccount.setVisibility(GONE);
        }else if(v == mIV_AccountMore){  //收起账号
            clickLoginMore();
        }else if(v == mIV_DeletePassWord){//点击删除按钮
            mET_PassWord.setText("");
            mIV_DeletePassWord.setVisibility(GONE);
        }else if(v == welnorex_login_forget_password){//忘记密码  现在开放  点击跳转修改密码弹窗
            ForgetPsdDialog forgetPsdDialog = new ForgetPsdDialog();
            forgetPsdDialog.show(mActivity.getFragmentManager(), "ForgetPsdDialog");
        }
    }

    /**
     * Toggles the history drop-down and does nothing while mList is null or empty. The adapter and
     * ListView are created once and reused; a PopupWindow is built only when pop is null,
     * otherwise the existing one is shown or dismissed.
     */
    protected void clickLoginMore() {
        if (mList != null && mList.size() >= 1){
            if(pop == null){
                if (mAdapter == null){
                    mAdapter = new LoginHistoryAdapter();
                    mListView = new ListView(mActivity);
                    mListView.setFooterDividersEnabled(true);
                    mListView.setHeaderDividersEnabled(true);
                    // Empty header and footer views, with their dividers enabled, put a divider
                    // above the first row and below the last.
                    mListView.addHeaderView(new View(mActivity));
                    mListView.addFooterView(new View(mActivity));
                    mListView.setAdapter(mAdapter);
                }

                LogUtil.i("welnorex","pop == null");
                // The popup matches the account row's width and is 3.5 row heights tall; for a 40
                // px row that is (int) 140.0 = 140 px.
                pop = new PopupWindow(mListView,mLayout.getWidth(), (int) (mLayout.getHeight() * 3.5));
                pop.setOutsideTouchable(true);
                // 0000 is the int 0, a fully transparent color; a background drawable is set so
                // the outside-touch setting can dismiss the popup.
                ColorDrawable cd = new ColorDrawable(0000);
                pop.setFocusable(true);
                pop.setBackgroundDrawable(cd);
                pop.showAsDropDown(mLayout);
            }else{
                if(pop.isShowing()){
                    LogUtil.i("welnorex","isShow");
                    pop.dismiss();//收起框隐藏
                }else{
                    LogUtil.i("welnorex","!isShow");
                    pop.showAsDropDown(mLayout);
                }
            }
        }
    }

    /**
     * True only when the global channel id is exactly "1". This choice decides between local and
     * server history and whether history rows can be deleted.
     */
    private boolean isOfficeWeb() {
        //判断是否带有官媒渠道channelId
        if(BaseInfo.gChannelId.equals("1")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Adapter over the enclosing view's mList, read at each call, so it follows reassignments of
     * that field.
     */
    class LoginHistoryAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public LoginHistoryAdapter() {
            mInflater = (LayoutInflater) mActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        }
        @Override
        public int getCount() {
            // If the list has become empty while the popup is showing, the popup is dismissed here
            // instead of staying open with no rows.
            if(mList.size() == 0 && pop != null && pop.isShowing()){//只用在切换账号的时候list 没有值  pop 没有
                pop.dismiss();//收起框隐藏
            }
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            Holder holder = null;
            // Name and password are captured per row for the two click listeners built below.
            final String name = mList.get(position).getU();
            final String password = mList.get(position).getP();
            if (convertView == null){
                convertView = mInflater.inflate(Utils.addRInfo("layout", "welnorex_login_history_popup"), null);
                holder = new Holder();
                holder.accountTextView = (TextView)convertView.findViewById(Utils.addRInfo("id", "welnorex_history_account"));
                holder.image = (ImageView) convertView.findViewById(Utils.addRInfo("id", "welnorex_account_is_select"));
                holder.iv_del_account = (ImageView) convertView.findViewById(Utils.addRInfo("id","welnorex_iv_del_account"));

                convertView.setTag(holder);
            }else{
                holder = (Holder) convertView.getTag();
            }

            if(holder != null){
                convertView.setId(position);
                holder.setId(position);
                LogUtil.i("welnorex","name : " + name );
                holder.accountTextView.setText(mList.get(position).getU());
                // The check mark appears only on the row whose name exactly equals the current
                // account text.
                if(name.equals(mET_Account.getText().toString())){
                    holder.image.setVisibility(VISIBLE);
                }else{
                    holder.image.setVisibility(GONE);
                }
                holder.accountTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking a row fills both fields. On channel "1" the entry is deleted and
                        // added again in storage, and mList is reloaded, so its stored position
                        // changes before the rows are refreshed.
                        pop.dismiss();
                        mET_Account.setText(name);
                        mET_PassWord.setText(password);

                        if(isOfficeWeb()){
                            //替换
                            LoginInfoUtils.delAppLoginInfo(mActivity,new LoginInfo(name,password));
                            LoginInfoUtils.addAppLoginInfo(getContext(),new LoginInfo(name,password));
                            initsetAccount();//重新获取一下最后一条登录记录
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                });

                //删除框隐藏
                if(!isOfficeWeb()){//后台聚合
                    holder.iv_del_account.setVisibility(GONE);
                }else{//官网聚合
                    holder.iv_del_account.setVisibility(VISIBLE);
                }
                holder.iv_del_account.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the entry from storage and reloads mList on channel "1". If the
                        // row's name equals the account text after trimming, both fields are
                        // cleared; other channels run only that check and the refresh.
                        if(isOfficeWeb()){
                            LoginInfoUtils.delAppLoginInfo(mActivity,new LoginInfo(name,password));
                            initsetAccount();
                        }

                        if(name.equals(mET_Account.getText().toString().trim())){
                            mET_Account.setText("");
                            mET_PassWord.setText("");
                        }

                        notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }

        /**
         * Caches a row's child views in the row's tag, so recycled rows skip findViewById.
         */
        class Holder {

            TextView accountTextView;
            ImageView image;
            ImageView iv_del_account;

            public void setId(int position){
                accountTextView.setId(position);
                image.setId(position);
                iv_del_account.setId(position);
            }
        }
    }
}
