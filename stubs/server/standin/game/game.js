// The H5 game page's script (game.html): it calls the app's JSBridge, and the app answers
// through the ToJs* functions.
var user = null;
function show(text) { document.getElementById('state').textContent = text; }
function ToJsLoginSucc(data) {
  var login = JSON.parse(data);
  var body = 'authorize_code=' + encodeURIComponent(login.authorize_code) + '&channel=' + encodeURIComponent(login.channel);
  fetch('check', {method: 'POST', headers: {'Content-Type': 'application/x-www-form-urlencoded'}, body: body})
    .then(function (r) { return r.json(); })
    .then(function (r) {
      if (r.ret !== 1) { show('校验失败'); return; }
      user = r.content;
      show('已登录 ' + user.user_name);
      JSBridge.jsToVerifyUserInfo(JSON.stringify(user));
    });
}
function ToJsLoginFail(data) { show('登录失败'); }
function ToJsLogout(data) { user = null; show('未登录'); }
function ToJsExitGame(data) { show('退出'); }
function ToJsDeviceId(id) {}
function role(type) {
  JSBridge.jsToSubUserInfo(JSON.stringify({type: type, roleId: '1', roleName: '测试角色', roleLevel: '1',
    serverId: '1', serverName: '一区', vipLevel: '0', createTime: Math.floor(Date.now() / 1000)}));
}
function recharge() {
  JSBridge.jsToShowRecharge(JSON.stringify({orderId: 'g' + Date.now(), serverId: '1', serverName: '一区',
    roleId: '1', roleName: '测试角色', roleLevel: '1', vipLevel: '0', amount: 600, rate: 10,
    goodsId: '6', goodsName: '60元宝', goodsDesc: '60元宝', extension: '', token: user && user.access_token,
    payNotifyUrl: location.origin + '/rywx/pay/notify'}));
}
