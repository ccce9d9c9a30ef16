/*
 * Shows a notice dialog with two tabs that a radio group switches between: one shows the newest
 * notice in a web view, and the other lists all notices, coloured by whether they have been read.
 * Both tab fragments go into the same container, and checking a radio button hides one and shows
 * the other. One static request fetches the notices, loads the first notice's URL into the web
 * view and fills the list adapter. The web view and adapter sit in static fields that the nested
 * fragments set when they build their views and that onDestroy clears. Tapping a list row opens
 * that notice in RyWebActivity, reports it as read and then fetches the list again.
 */
package com.welnorex.sdk.dialog;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnorex.base.BaseInfo;
import com.welnorex.components.RyWebActivity;
import com.welnorex.sdk.adapter.CommonAdapter;
import com.welnorex.sdk.adapter.ViewHolder;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.BaseData;
import com.welnorex.sdk.net.model.NoticeBean;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.Utils;

/**
 * 公告对话框
 */

public class NoticeDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * URL of the first notice from the last non-empty response. NewWebViewClient uses it to decide
     * which links stay inside the web view.
     */
    private static String noticeUrl;

    //fragment 切换
    private Fragment currentFragment;

    /**
     * The two tab fragments are created on first launch, or found again by the tags they were
     * added under when the dialog is recreated.
     */
    private NewMessageFragment newMessageFragment;
    private NoticeListFragment noticeListFragment;
    private RadioGroup welnorex_rg_notice;
    private RadioButton welnorex_rb_new_notice;
    private RadioButton welnorex_rb_select_history;
    private ImageView welnorex_iv_close_dia;
    /**
     * Static so that the static initData callback and the nested NoticeListFragment can reach it.
     * NoticeListFragment.initView replaces it each time it builds its view, and onDestroy resets
     * it to null.
     */
    private static CommonAdapter commonAdapter;
    private TextView welnorex_tv_top_title;
    /**
     * NewMessageFragment.initView assigns this each time it builds its view. The response handler
     * checks it for null before loading a URL.
     */
    private static WebView welnorex_wv_notice;

    //添加Fragment
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The child fragments are registered and the notice request is sent after the base
        // class's onCreate has restored any saved child fragments.
        super.onCreate(savedInstanceState);
        initFragment(savedInstanceState);
    }
    /**
     * After a restore, the framework has already re-attached both child fragments, so they are
     * looked up by tag instead of being added a second time. In that case the transaction is
     * committed with nothing in it.
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        if (savedInstanceState!=null){
            noticeListFragment = (NoticeListFragment)childFragmentManager.findFragmentByTag("noticeListFragment");
            newMessageFragment = (NewMessageFragment)childFragmentManager.findFragmentByTag("newMessageFragment");
        }else{
            newMessageFragment = new NewMessageFragment();
            noticeListFragment = new NoticeListFragment();
            // Both fragments share one container. Which one is visible is decided later by
            // onCheckedChanged.
            fragmentTransaction.add(Utils.addRInfo("id", "welnorex_fl_notice"), newMessageFragment, "newMessageFragment");
            fragmentTransaction.add(Utils.addRInfo("id", "welnorex_fl_notice"), noticeListFragment, "noticeListFragment");
        }

        //提交事务
        fragmentTransaction.commit();

        // The response handler writes to welnorex_wv_notice and commonAdapter, which the child
        // fragments assign in their onCreateView.
        initData();
    }

    /**
     * Static so that NoticeListFragment can call it again after a read report. It posts get_gg
     * with type 1 and the session user name.
     */
    private static void initData() {
        SDKHttpUtils.getInstance()
                .postBASE_URL()
                .addDo("get_gg")
                .addParams("type", "1")
                .addParams("uname", BaseInfo.gSessionObj.getUname())
                .build()
                .execute(new Callback<NoticeBean>(NoticeBean.class) {
                    // Failures are ignored, so the web view and list keep whatever they showed
                    // before.
                    @Override
                    protected void onError(final int code, final String msg) {
                    }

                    @Override
                    protected void onNext(NoticeBean allGiftBean) {
                        // With three notices, entry 0 is the one loaded into the new-message tab,
                        // and all three go to the list.
                        if (allGiftBean.getData().size() > 0) {
                            noticeUrl = allGiftBean.getData().get(0).getURL();
                            String url = allGiftBean.getData().get(0).getURL();
                            if (welnorex_wv_notice != null) {
                                welnorex_wv_notice.loadUrl(url);
                            }
                        }

                        // The adapter gets the whole list, including an empty one, which clears
                        // the rows.
                        if (commonAdapter != null) {
                            commonAdapter.setDatas(allGiftBean.getData());
                        }
                    }
                });
    }

    //RadioGroup 单选监听
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Also runs when initView checks the first button, so the dialog opens on the new-notice
        // tab.
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        // 手动将Fragment隐藏掉
        if (checkedId == welnorex_rb_new_notice.getId()) {
            fragmentTransaction.hide(noticeListFragment);
            fragmentTransaction.show(newMessageFragment);
            // Allows the switch to commit even after the state has been saved; in that case the
            // visibility change can be lost when the dialog is recreated.
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment=newMessageFragment;
        } else if (checkedId == welnorex_rb_select_history.getId()) {
            fragmentTransaction.hide(newMessageFragment);
            fragmentTransaction.show(noticeListFragment);
            fragmentTransaction.commitAllowingStateLoss();
            currentFragment=noticeListFragment;
        }
    }

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_notice";
    }

    @Override
    public void initView(View view) {
        // The listener is registered before the first button is checked, so that check goes
        // through onCheckedChanged.
        welnorex_rg_notice = (RadioGroup) view.findViewById(Utils.addRInfo("id", "welnorex_rg_notice"));
        welnorex_rb_new_notice = (RadioButton) view.findViewById(Utils.addRInfo("id", "welnorex_rb_new_notice"));
        welnorex_rb_select_history = (RadioButton) view.findViewById(Utils.addRInfo("id", "welnorex_rb_select_history"));
        welnorex_rg_notice.setOnCheckedChangeListener(this);
        welnorex_rb_new_notice.setChecked(true);
        welnorex_iv_close_dia = (ImageView) view.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);
        welnorex_tv_top_title = (TextView) view.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
    }

    @Override
    public void onClick(View v) {
        // Only the close icon dismisses the dialog.
        if (welnorex_iv_close_dia == v) {
            dismiss();
        }
    }

    /**
     * 展示新消息（webview)
     */
    public static class NewMessageFragment extends Fragment {
        /**
         * Kept between onCreateView calls so the same view tree is reused.
         */
        private View mConvertView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (mConvertView == null) {
                mConvertView = inflater.inflate(Utils.addRInfo("layout", "welnorex_fragment_notice_newmessage"), null);
            }

            // A view can have only one parent. A reused view that is still attached to its old
            // container is detached before it is returned.
            ViewGroup parent = (ViewGroup) mConvertView.getParent();
            if (parent != null) {
                parent.removeView(mConvertView);
            }

            // Runs on every onCreateView, so the static web view field points at this fragment's
            // current view.
            initView(mConvertView);

            return mConvertView;
        }

        private void initView(View view) {
            welnorex_wv_notice = (WebView) view.findViewById(Utils.addRInfo("id", "welnorex_wv_notice"));

            welnorex_wv_notice.getSettings().setJavaScriptEnabled(true);//支持js
            welnorex_wv_notice.getSettings().setSupportZoom(true);//支持缩放
            //优先级
            welnorex_wv_notice.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);//加速一点，顺序 HIGH > NORMAL > LOW
            // A cached copy of the page is used whenever one exists, even if it is stale.
            welnorex_wv_notice.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//缓存设置，优先缓存
            welnorex_wv_notice.setWebViewClient(new NewWebViewClient());
            welnorex_wv_notice.getSettings().setBuiltInZoomControls(false);//设置是否有缩放控件
            welnorex_wv_notice.getSettings().setUseWideViewPort(true);
            // The page opens at 70 percent scale.
            welnorex_wv_notice.setInitialScale(70);
        }

        /**
         * A link whose text contains noticeUrl loads inside this web view; any other link opens
         * RyWebActivity with the link passed as the "url" extra. Returning true tells the WebView
         * that the host handled the navigation.
         */
        class NewWebViewClient extends WebViewClient {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains(noticeUrl)) {
                    view.loadUrl(url);
                } else {
                    getActivity().startActivity(new Intent(getActivity(), RyWebActivity.class).putExtra("url", url));
                }
                return true;
            }
        }
    }

    /**
     * 展示消息列表
     */
    public static class NoticeListFragment extends Fragment {
        /**
         * Compared against getRead() on each notice to pick a row colour.
         */
        private final int READ = 1;//已读
        private final int NOREAD = 0;//未读

        private View mConvertView;
        private ListView listView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (mConvertView == null) {
                mConvertView = inflater.inflate(Utils.addRInfo("layout", "welnorex_fragment_notice_list"), null);
            }

            ViewGroup parent = (ViewGroup) mConvertView.getParent();
            if (parent != null) {
                parent.removeView(mConvertView);
            }

            // Each time the view is built, a new adapter replaces the static one and the notices
            // are requested again.
            initView();

            return mConvertView;
        }

        private void initView() {
            listView = (ListView) mConvertView.findViewById(Utils.addRInfo("id", "listView"));
            if (listView != null) {
                listView.setBackgroundColor(Color.WHITE);
                listView.setCacheColorHint(Color.WHITE);
                listView.setVerticalFadingEdgeEnabled(false);
                listView.setHorizontalFadingEdgeEnabled(false);
            }
            // Each row shows the time and title. Unread rows (0) and read rows (1) each get their
            // own opaque ARGB colour on both texts, and any other value sets no colour.
            commonAdapter = new CommonAdapter<NoticeBean.DataBean>(getActivity(), Utils.addRInfo("layout", "welnorex_item_notice")) {
                @Override
                public void convert(ViewHolder holder, NoticeBean.DataBean noticeBean, final int i, View fl) {
                    holder.setText(Utils.addRInfo("id", "welnorex_tv_time"), noticeBean.getTdate());
                    holder.setText(Utils.addRInfo("id", "welnorex_tv_title"), noticeBean.getTitle());

                    //是否已读
                    if (noticeBean.getRead() == NOREAD) {
                        LogUtil.i("第" + i + "条消息未读");

                        holder.setTextColor(Utils.addRInfo("id", "welnorex_tv_time"), 0xFFFF9A17);
                        holder.setTextColor(Utils.addRInfo("id", "welnorex_tv_title"), 0xFFFF9A17);
                    } else if (noticeBean.getRead() == READ) {
                        LogUtil.i("第" + i + "条消息已读");
                        holder.setTextColor(Utils.addRInfo("id", "welnorex_tv_time"), 0xFF616161);
                        holder.setTextColor(Utils.addRInfo("id", "welnorex_tv_title"), 0xFF616161);
                    }
                }
            };
            // The adapter is attached before initData so the response has a list to fill.
            listView.setAdapter(commonAdapter);
            initData();

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final NoticeBean.DataBean dataBean = (NoticeBean.DataBean) parent.getAdapter().getItem(position);

                    // The notice opens first, so opening it does not wait on the read report
                    // below.
                    getActivity().startActivity(new Intent(getActivity(), RyWebActivity.class).putExtra("url", dataBean.getURL()));

                    //上报已读
                    SDKHttpUtils.getInstance()
                            .postBASE_URL()
                            .addDo("notice_read")
                            .addParams("uname", BaseInfo.gSessionObj.getUname())
                            .addParams("notice_id", dataBean.getNotice_id())
                            .build()
                            .execute(new Callback<BaseData>(BaseData.class) {
                                // A failed report changes nothing on screen.
                                @Override
                                protected void onError(final int code, final String msg) {
                                }

                                // After the server accepts notice_read for this notice_id, the
                                // list is requested again so the row's read flag, and with it its
                                // colour, comes from the server.
                                @Override
                                protected void onNext(BaseData noticeReadBean) {
                                    LogUtil.i("已读消息上报成功 : " + dataBean.getNotice_id());
                                    //上报完成 解析数据  刷新数据
                                    initData();
                                    if (commonAdapter != null) {
                                        commonAdapter.notifyDataSetChanged();
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Redraws the list rows when the dialog comes back to the front, for example after
     * RyWebActivity closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (commonAdapter != null) {
            commonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clearing the static fields stops them from holding this dialog's views after it is
     * destroyed. Later responses then skip the view updates through their null checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        welnorex_wv_notice = null;
        commonAdapter = null;
    }
}
