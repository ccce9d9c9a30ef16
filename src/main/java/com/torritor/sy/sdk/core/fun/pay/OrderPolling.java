/*
 * Keeps a local LitePal record of each created order and periodically asks the server whether
 * unpaid ones have been paid. createOrder stores a row with status 0. selectOrderInfo runs every
 * 60 seconds after startPolling, or once through checkOrder, and calls queryOrder for each of
 * today's status-0 rows; queryOrder bumps the row's checkCount and blocks on the check request. A
 * server payStatus of 1 moves the row to status 1 and queues sendPaySuccessMessage, which moves
 * status-1 rows to 2 and reports each one once to Cps. Work after a response runs on a private
 * SyHandler, while the scheduled poll runs on the shared scheduled executor.
 */
package com.torritor.sy.sdk.core.fun.pay;

import android.util.Log;

import com.torritor.sy.sdk.core.factory.UtilFactory;
import com.torritor.sy.sdk.core.fun.pay.db.DbOrderInfo;
import com.torritor.sy.sdk.core.http.EntityCallback;
import com.torritor.sy.sdk.core.http.SyResp;
import com.torritor.sy.sdk.core.http.entity.OrderResultMessage;
import com.torritor.sy.sdk.core.http.entity.SyOrderCheckReq;
import com.torritor.sy.sdk.core.plugin.Cps;
import com.torritor.sy.sdk.core.plugin.cps.CpsPaySuccessInfo;
import com.torritor.sy.sdk.core.utils.Utils;
import com.torritor.sy.sdk.core.utils.sync.SyHandler;
import com.torritor.sy.sdk.core.web.login.SyUserInfo;
import com.torritor.sy.sdk.core.web.pay.entity.OrderInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.litepal.LitePal;

/**
 * 本地订单轮询，对当天未支付成功的订单进行查询
 */
public class OrderPolling {

    public static final String TAG = "sy-pay-poll";

    /**
     * Handle of the repeating poll; startPolling checks it so a second call cannot schedule a
     * second task while one is still running.
     */
    private ScheduledFuture<?> scheduledFuture;
    private final ScheduledExecutorService scheduledExecutorService;

    private final UtilFactory utilFactory;

    /**
     * Named async handler that runs checkOrder selections, database updates after a response, and
     * Cps reports.
     */
    private final SyHandler handler;

    /**
     * 已执行的上报订单列表
     */
    private final Set<String> reportOrderSet = new HashSet<>();

    /**
     * Takes the scheduler and a new handler from utilFactory's async module; no polling happens
     * until startPolling or checkOrder is called.
     */
    public OrderPolling(UtilFactory utilFactory) {
        this.utilFactory = utilFactory;
        scheduledExecutorService = utilFactory.async().getScheduled();
        handler = utilFactory.async().newAsyncHandler("order-poll-handler");
    }

    /**
     * 发送支付通知消息到 cps ，同时将订单的状态进行更新
     */
    private void invokePaySuccessMessage(String orderSn, int payStatus, int preStatus) {
        // When Cps is not live the row keeps preStatus, so a later call can still report it.
        if (!Cps.isLive()) return;
        // Only a row still at preStatus matches. sendPaySuccessMessage passes 1, so rows marked
        // paid by queryOrder or paySuccessOrder are found, and once set to 2 they no longer match,
        // so repeated calls stop here.
        DbOrderInfo dbOrderInfo = LitePal.where("orderSn = ? and status = ?", orderSn, String.valueOf(preStatus)).findFirst(DbOrderInfo.class);
        if (dbOrderInfo == null) return;
        // 将本地订单状态更新为 2
        new DbOrderInfo().setStatus(2).update(dbOrderInfo.getId());
        // 判断是否已经推送过了，推送过了就不走下面的逻辑了
        if (reportOrderSet.contains(orderSn)) return;
        // reportOrderSet lives only in memory and stops duplicate paySuccess calls within this
        // instance; the status 2 update above already keeps later lookups from matching.
        reportOrderSet.add(orderSn);
        Cps.singleInstance().paySuccess(new CpsPaySuccessInfo(dbOrderInfo));
    }

    /**
     * 查询订单
     *
     * @param localOrderInfo 订单内容
     */
    private void queryOrder(DbOrderInfo localOrderInfo) {
        // selectOrderInfo returns before this point unless the user is logged in, so these
        // credentials come from the current login.
        SyUserInfo syUserInfo = utilFactory.config().getUserInfo();

        Integer userId = syUserInfo.getUserId();
        String accessToken = syUserInfo.getAccessToken();

        String appKey = utilFactory.base().appKey();

        // The attempt is counted before sending, so a failed or unanswered request still counts
        // toward the checkCount <= 15 filter; for example, a row at 15 is queried once more,
        // becomes 16, and is never selected again.
        new DbOrderInfo().setCheckCount(localOrderInfo.getCheckCount() + 1).update(localOrderInfo.getId());

        // EntityCallback.execute blocks this thread on the request, but the onResponse(T) below is
        // posted to the HTTP main handler and runs later there.
        EntityCallback.execute(utilFactory.http().sy()
                .checkOrder(new SyOrderCheckReq()
                        .setUserId(userId)
                        .setAccessToken(accessToken)
                        .setAppKey(appKey)
                        .setOrderSn(localOrderInfo.getOrderSn())), new EntityCallback<SyResp<OrderResultMessage>>() {
            @Override
            public void onResponse(SyResp<OrderResultMessage> syRespNeed) throws Exception {
                OrderResultMessage content = syRespNeed.getContent();
                if (content == null || content.getPayStatus() == null) {
                    return;
                }
                // Any payStatus other than 1 leaves the row at status 0 for the next poll.
                if (1 != content.getPayStatus()) return;

                // Moves back onto this class's handler before touching the database.
                handler.post(() -> {
                    // 重新取一下本地的缓存
                    DbOrderInfo dbOrderInfo = LitePal.where("orderSn = ? and status = ?", localOrderInfo.getOrderSn(), "0").findFirst(DbOrderInfo.class);
                    // Requiring status 0 skips orders that paySuccessOrder or an earlier poll has
                    // already marked.
                    if (dbOrderInfo == null) return;
                    // 将本地的缓存状态改成 完成查询 状态
                    new DbOrderInfo().setStatus(1).update(localOrderInfo.getId());
                    // 调用事件通知成功
                    sendPaySuccessMessage(localOrderInfo.getOrderSn());
                });

            }
        });
    }

    /**
     * 查询本地的订单数据
     */
    private void selectOrderInfo() {
        // Nothing is polled while logged out, because queryOrder needs the user's token.
        if (!utilFactory.config().isLogin()) return;

        // 查询当天的订单，包括昨日最后15分钟的
        Utils.SyDate beginOfDay = Utils.date().beginOfDay().offsetMinute(-15);
        // For a poll at 10:00, the window runs from 23:45 the previous day to the end of today.
        Utils.SyDate endOfDay = Utils.date().endOfDay();

        Log.d(TAG, "check Order: " + beginOfDay + "<==>" + endOfDay);

        // 检测非成功状态，检测次数不超过15的
        List<DbOrderInfo> dbOrderInfos
                = LitePal.where(
                "createTime > ? and createTime < ? and status = 0 and checkCount <= 15",
                String.valueOf(beginOfDay.getTime()),
                String.valueOf(endOfDay.getTime()))
                .order("createTime")
                .find(DbOrderInfo.class);

        Log.d(TAG, "检测到本地有 " + dbOrderInfos.size() + " 条订单未支付成功");

        // Each query blocks on its HTTP call, so n rows make n sequential requests on the executor
        // or handler thread.
        for (DbOrderInfo dbOrderInfo : dbOrderInfos) {
            queryOrder(dbOrderInfo);
        }
    }

    /**
     * Runs a single selection on the handler, separate from the executor schedule.
     */
    public void checkOrder() {
        handler.post(this::selectOrderInfo);
    }

    /**
     * 创建订单入口
     */
    public void createOrder(OrderInfo orderInfo) {
        DbOrderInfo dbOrderInfo = new DbOrderInfo();

        OrderInfo.OrderInfoBean orderInfoBean = orderInfo.getOrderInfo();

        // Status 0 is the only status selectOrderInfo picks up.
        dbOrderInfo.setStatus(0);
        dbOrderInfo.setUserId(orderInfo.getUid());
        // getYwOrderSn supplies orderSn, the key every later lookup here matches on.
        dbOrderInfo.setOrderSn(orderInfoBean.getYwOrderSn());
        // The creation time decides whether the row falls inside selectOrderInfo's window.
        dbOrderInfo.setCreateTime(Utils.date());
        dbOrderInfo.setPayType(orderInfo.getPayType());

        dbOrderInfo.setProduct(orderInfoBean.getProduct());
        dbOrderInfo.setExchangeRate(orderInfoBean.getExchangeRate());
        dbOrderInfo.setAppRoleName(orderInfoBean.getAppRoleName());
        dbOrderInfo.setAppRoleId(orderInfoBean.getAppRoleId());
        dbOrderInfo.setTotalFee(orderInfoBean.getTotalFee());
        dbOrderInfo.setProductId(orderInfoBean.getProductId());
        dbOrderInfo.setServerId(orderInfoBean.getServerId());
        dbOrderInfo.setBody(orderInfoBean.getBody());
        dbOrderInfo.setNotifyUrl(orderInfoBean.getNotifyUrl());

        // The result is only logged; a row that fails to save is never polled.
        boolean savel = dbOrderInfo.save();
        Log.d(TAG, "createOrder: 保存" + savel);
    }

    /**
     * 支付完成订单
     *
     * @param orderSn 订单编号
     */
    public void paySuccessOrder(String orderSn) {
        try {
            // Matches on orderSn regardless of status; when no row exists, dbOrderInfo is null and
            // the exception this raises is caught and printed below.
            DbOrderInfo dbOrderInfo = LitePal.where("orderSn = ? ", orderSn).findFirst(DbOrderInfo.class);
            // 将本地的缓存状态改成 完成查询 状态
            dbOrderInfo.setStatus(1)
                    .update(dbOrderInfo.getId());
            Log.d(TAG, "paySuccessOrder: 设置 订单 " + orderSn + " 支付成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主动发送订单支付完成上报请求
     *
     * @param orderSn 订单号
     */
    public void sendPaySuccessMessage(String orderSn) {

        // preStatus 1 means only rows already marked paid are reported; invokePaySuccessMessage
        // then moves them to 2.
        handler.post(() -> invokePaySuccessMessage(orderSn, 1, 1));

    }

    /**
     * 启动轮询订单任务
     */
    public void startPolling() {

        // 2秒后开始，每60秒轮询一次
        if (scheduledFuture != null && !scheduledFuture.isDone()) {
            // A running task makes this call do nothing, so repeated onCreate calls do not stack
            // polls.
            Log.d(TAG, "startPolling: 早已启用");
            return;
        }
        Log.d(TAG, "startPolling: 启用");
        // First run after 2 seconds, then every 60 seconds; a slow run delays the next rather than
        // overlapping it. An exception thrown by selectOrderInfo ends the schedule, and isDone
        // then lets startPolling start it again.
        scheduledFuture = scheduledExecutorService.scheduleAtFixedRate(this::selectOrderInfo, 2, 60, TimeUnit.SECONDS);

    }

}
