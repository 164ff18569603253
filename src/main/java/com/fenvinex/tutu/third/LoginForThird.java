package com.fenvinex.tutu.third;

import java.util.HashMap;

/**
 * 第三方登录回调(登录页实现)
 */
public interface LoginForThird {

    // 第三方授权成功：用 openId 和类型登录
    void thirdLogin(String openId, String type);

    // 第三方账号首次登录，绑定手机号后注册
    void thirdRegist(HashMap<String, String> param, String phone);
}
