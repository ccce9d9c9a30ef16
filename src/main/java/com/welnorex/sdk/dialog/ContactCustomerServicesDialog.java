/*
 * Fetches the contact options for the current user and shows only the ones the server filled in,
 * then starts the matching action when one is tapped. initView binds the close button and the four
 * option views to this listener and then calls initData. initData posts "kf" with the session uid
 * while showing a progress dialog. On success initGetGameCss keeps the bean and shows each option
 * whose field is non-empty and not "0"; on error every option is hidden. onClick matches the
 * tapped view and builds its intent from the stored bean.
 */
package com.welnorex.sdk.dialog;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnorex.base.BaseInfo;
import com.welnorex.components.RyWebActivity;
import com.welnorex.sdk.net.http.Callback;
import com.welnorex.sdk.net.http.SDKHttpUtils;
import com.welnorex.sdk.net.model.GetGameCssBean;
import com.welnorex.utils.LogUtil;
import com.welnorex.utils.ToastUtils;
import com.welnorex.utils.Utils;

/**
 * 联系客服dialog
 */
public class ContactCustomerServicesDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Set only on a successful reply; the click handlers read their numbers and URLs from it.
     */
    private GetGameCssBean getGameCssBean;
    private TextView welnorex_tv_top_title,welnorex_tv_call_phone,welnorex_tv_add_qq,welnorex_tvcontact_online,
            welnorex_tv_add_qq_group;
    private ImageView welnorex_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "welnorex_dialog_contact_customer";
    }


    @Override
    public void initView(View contentView) {
        welnorex_iv_close_dia = (ImageView) contentView.findViewById(Utils.addRInfo("id", "welnorex_iv_close_dia"));
        welnorex_iv_close_dia.setOnClickListener(this);

        welnorex_tv_call_phone = (TextView) contentView.findViewById(Utils.addRInfo("id", "welnorex_tv_call_phone"));
        welnorex_tv_call_phone.setOnClickListener(this);

        welnorex_tv_add_qq = (TextView) contentView.findViewById(Utils.addRInfo("id", "welnorex_tv_add_qq"));
        welnorex_tv_add_qq.setOnClickListener(this);

        welnorex_tvcontact_online = (TextView) contentView.findViewById(Utils.addRInfo("id", "welnorex_tvcontact_online"));
        welnorex_tvcontact_online.setOnClickListener(this);

        welnorex_tv_add_qq_group = (TextView) contentView.findViewById(Utils.addRInfo("id", "welnorex_tv_add_qq_group"));
        welnorex_tv_add_qq_group.setOnClickListener(this);

        welnorex_tv_top_title = (TextView) contentView.findViewById(Utils.addRInfo("id", "welnorex_tv_top_title"));
        // Runs after every view is bound, because the callbacks change their visibility.
        initData();
    }

    private void initData() {
        SDKHttpUtils.getInstance().postBASE_URL().addDo("kf")
                .isShowprogressDia(true,getActivity(),"数据请求中...")
                .addParams("uid", BaseInfo.gSessionObj.getUid())
                .build().execute(new Callback<GetGameCssBean>(GetGameCssBean.class) {
            @Override
            protected void onError(int code, String message) {
                ToastUtils.toastShow(getActivity(),message);
                noGameCss();
            }

            @Override
            protected void onNext(GetGameCssBean bean) {
                initGetGameCss(bean);
            }
        });
    }

    private void initGetGameCss(GetGameCssBean bean) {
        this.getGameCssBean = bean;

        // The same rule applies to all four options: a null, empty or "0" value hides the view, so
        // qun "0" removes the group entry.
        if(!TextUtils.isEmpty(bean.getData().getQun())&&!bean.getData().getQun().equals("0")){
            welnorex_tv_add_qq_group.setVisibility(View.VISIBLE);
        }else{
            welnorex_tv_add_qq_group.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.getData().getKfq())&&!bean.getData().getKfq().equals("0")){
            welnorex_tv_add_qq.setVisibility(View.VISIBLE);
        }else{
            welnorex_tv_add_qq.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.getData().getKft())&&!bean.getData().getKft().equals("0")){
            welnorex_tv_call_phone.setVisibility(View.VISIBLE);
        }else{
            welnorex_tv_call_phone.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(bean.getData().getUrl())&&!bean.getData().getUrl().equals("0")){
            welnorex_tvcontact_online.setVisibility(View.VISIBLE);
        }else{
            welnorex_tvcontact_online.setVisibility(View.GONE);
        }
    }

    private void noGameCss(){
        welnorex_tvcontact_online.setVisibility(View.GONE);
        welnorex_tv_call_phone.setVisibility(View.GONE);
        welnorex_tv_add_qq.setVisibility(View.GONE);
        welnorex_tv_add_qq_group.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if(view == welnorex_tv_call_phone){//联系电话
            try{
                //跳转到拨号界面，同时传递电话号码
                Intent dialIntent =  new  Intent("android.intent.action.DIAL",Uri.parse("tel:"+getGameCssBean.getData().getKft()));
                dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(dialIntent);
            }catch (Exception e){
                e.printStackTrace();
                LogUtil.e("Intent.ACTION_DIAL:  "+e.getMessage().toString());
                ToastUtils.toastShow(mContext,"该设备暂不支持电话功能");
            }

        }else if(view == welnorex_tv_add_qq){//添加qq好友
            // Custom-scheme URI built with kfq as the uin parameter; if no installed app handles
            // it, startActivity throws and the catch shows a toast.
            String url = "mqqwpa://im/chat?chat_type=crm&uin="+getGameCssBean.getData().getKfq()+"&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
            try {
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse(url));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.toastShow(mContext,"未安装手Q或安装的版本不支持");
            }

        }else if(view == welnorex_tvcontact_online){//在线联系
            // Opens RyWebActivity through mContext, passing the server's url and url_type as
            // extras.
            mContext.startActivity(new Intent(mContext, RyWebActivity.class)
                    .putExtra("url",getGameCssBean.getData().getUrl())
                    .putExtra("url_type",getGameCssBean.getData().getUrl_type())
            );
        }else if(view == welnorex_tv_add_qq_group){//加入qq群
            initQqGroup();
        }else if(view == welnorex_iv_close_dia){//关闭按钮
            dismiss();
        }
    }

    private void initQqGroup() {
        Intent intent = new Intent();
        // qun is appended as the last value of a URL that is already percent-encoded and sent as
        // the intent data. If no app handles it, the catch shows a toast.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" +getGameCssBean.getData().getQun()));
        try {
            startActivity(intent);
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.toastShow(mContext,"未安装手Q或安装的版本不支持");
        }
    }
}
