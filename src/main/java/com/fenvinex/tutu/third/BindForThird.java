package com.fenvinex.tutu.third;

/**
 * 第三方账号绑定回调(设置页、任务页实现)
 */
public interface BindForThird {

    // 第三方授权成功：把 openId 和类型绑定到当前账号
    void bindingThird(String openId, String type);
}
