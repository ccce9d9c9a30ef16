/*
 * Carries a numeric event type and up to three untyped payloads, for posting on an event bus.
 * Fields left out by the chosen constructor stay null. EventType lists the codes that receivers
 * use to tell events apart.
 */
package com.pritario.h5game.common;

public class EventParam {
    private Object args;
    private Object args2;
    private Object args3;
    private int type;

    public interface EventType {
        /**
         * 10001 to 10004 are written as literals, while the last two are computed from BASE, so
         * every code equals BASE plus one to six.
         */
        int BASE = 10000;

        //用戶登陆成功（+base）
        int ToJsLoginSucc = 10001;
        //用戶登陆失败（+base）
        int ToJsLoginFail = 10002;
        //退出登录（+base）
        int ToJsLogout = 10003;
        //身份认证（+base）
        int ToJsIdentification = 10004;
        //充值系统（+base）
        int ToJsPayResult = BASE + 5;
        //退出游戏（+base）
        int ToJsExitGame = BASE + 6;
    }

    /**
     * args2 and args3 remain null.
     */
    public EventParam(int type, Object args) {
        this.type = type;
        this.args = args;
    }

    public EventParam(int type,Object args,Object args2){
        this.type = type;
        this.args = args;
        this.args2 = args2;
    }

    public EventParam(int type,Object args,Object args2,Object args3){
        this.type = type;
        this.args = args;
        this.args2 = args2;
        this.args3 = args3;
    }

    public Object getArgs() {
        return args;
    }

    public Object getArgs2(){
        return args2;
    }

    public Object getArgs3(){
        return args3;
    }

    public int getType() {
        return type;
    }
}
