/*
 * Runs a three-page phone flow for registration, password recovery or change, and phone binding,
 * chosen by the "type" intent extra. Page one takes a phone number, page two a 4-digit code that
 * the server sends and also returns, and page three a password typed twice. After page three, type
 * "0" calls register and other types call forgetPassword; type "3" instead returns the phone and
 * code to the caller after page two. registerStep records the page, the text watcher enables the
 * next button per page, and back handling walks the pages in reverse. A background thread and the
 * handler drive a 60-second resend countdown on the code button.
 */
package com.fenvinex.tutu.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.tutu.R;
import com.fenvinex.tutu.jsonbean.ForgetPasswordBean;
import com.fenvinex.tutu.jsonbean.PostMessageBean;
import com.fenvinex.tutu.jsonbean.RegisterBean;
import com.fenvinex.tutu.network.ApiServiceFactory;
import com.fenvinex.tutu.ui.base.BaseActivity;
import com.fenvinex.tutu.utils.EncryptUtil;
import com.fenvinex.tutu.utils.SharedPreferencesUtil;
import com.fenvinex.tutu.utils.StringUtils;

import java.util.HashMap;

import rx.Subscriber;

/**
 * 注册,忘记密码Activity
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.ll_register_step_one)
    LinearLayout ll_register_step1;
    @BindView(R.id.ll_register_step_two)
    LinearLayout ll_register_step2;
    @BindView(R.id.ll_register_step_three)
    LinearLayout ll_register_step3;
    @BindView(R.id.bt_register_next)
    Button bt_register_next;
    //第一步
    @BindView(R.id.et_phone)
    EditText et_phone;
    //第二步
    @BindView(R.id.et_register_code)
    EditText et_register_code;
    //第三步
    @BindView(R.id.et_register_pwd)
    EditText et_register_pwd;
    @BindView(R.id.et_register_pwd_confirm)
    EditText et_register_pwd_confirm;
    @BindView(R.id.ib_register_pwd_state)
    ImageButton ib_register_pwd_state;
    @BindView(R.id.ib_register_pwd_confirm_state)
    ImageButton ib_register_pwd_confirm_state;
    @BindView(R.id.tv_register_phone)
    TextView mTvRegisterPhone;
    @BindView(R.id.bt_register_getCode)
    Button mBtRegisterGetCode;


    //检测按钮改变String
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Each edit in any of the four inputs re-runs check, so the next button follows the fields
        // of the current page.
        @Override
        public void afterTextChanged(Editable s) {
            check();
        }
    };


    /**
     * Code returned by postMessage; page two compares the typed code with it locally before moving
     * on.
     */
    private String checkCode = "";
    /**
     * Copy of the "type" extra; "3" means phone binding, which ends after the code page and
     * reports back through setResult(3, ...).
     */
    private String type = "";


    /**
     * Holds the page to validate on the next tap of the next button. onClick increments it after
     * each register call, and a failed check decrements it first, so the step stays the same. For
     * example, on page one with a bad number it goes from 1 to 0, then back to 1.
     */
    public int registerStep = 1;

    final int registerStep1 = 1;
    final int registerStep2 = 2;
    final int registerStep3 = 3;

    //是否显示密码
    boolean isShowPassword, isShowConfirmPassword;

    /**
     * Seconds left on the resend countdown; the countdown thread decrements it and the handler
     * reads it.
     */
    private long seconds = 60;
    /**
     * True while a new code may be requested; cleared when a code is sent and set again by the
     * handler once the countdown reaches zero.
     */
    private Boolean flog = true;  //是否点击发送验证码

    /**
     * Runs on the main thread for each message from the countdown thread, since the button may
     * only be changed there. Starting from 60, the first message shows 59 and keeps the button
     * disabled; at 0 it restores the label, re-enables the button and allows new requests.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (seconds >= 1) {
                mBtRegisterGetCode.setText(seconds + "秒后重发");
                mBtRegisterGetCode.setEnabled(false);
            } else {
                mBtRegisterGetCode.setText("获取验证码");
                mBtRegisterGetCode.setEnabled(true);
                flog = true;
            }
        }
    };
    /**
     * Phone number the last code was requested for; page one only requests a new code when the
     * typed number differs from it.
     */
    private String phone = "";

    @Override
    public boolean setContentView() {
        setContentView(R.layout.activity_register);
        return true;
    }

    @Override
    public void bindView() {
        // The extra is read here and again in register and onClick. A type other than "0" or "3"
        // means password recovery, and a "title" extra of 2 relabels it as a password change.
        if (getIntent().getExtras().getString("type").equals("0")) {
            type = "0";
            title.setText("手机快捷注册");
        } else if (getIntent().getExtras().getString("type").equals("3")) {
            type = "3";
            title.setText("绑定手机号");
        } else {
            type = getIntent().getExtras().getString("type");
            title.setText("找回密码");
            if (getIntent().getExtras().getInt("title", 0) == 2) {
                title.setText("修改密码");
            }
        }
    }

    @Override
    public void initData() {
        image_left.setImageResource(R.drawable.ic_left);
        et_phone.addTextChangedListener(textWatcher);
        et_register_code.addTextChangedListener(textWatcher);
        et_register_pwd.addTextChangedListener(textWatcher);
        et_register_pwd_confirm.addTextChangedListener(textWatcher);

        // Next starts disabled because the phone field is empty; check enables it once text is
        // typed.
        bt_register_next.setSelected(false);
        bt_register_next.setEnabled(false);
        ll_register_step2.setVisibility(View.GONE);
        ll_register_step3.setVisibility(View.GONE);

        layout_left.setOnClickListener(this);
        bt_register_next.setOnClickListener(this);
        mBtRegisterGetCode.setOnClickListener(this);
        ib_register_pwd_state.setOnClickListener(this);
        ib_register_pwd_confirm_state.setOnClickListener(this);
    }

    /**
     * Validates and leaves the page given by step, or with step 0 resets to page one. Callers pass
     * registerStep and then increment it, so on failure each case decrements it to cancel that
     * increment.
     */
    private void register(int step) {
        switch (step) {
            case 0://跳转到最初状态
                ll_register_step1.setVisibility(View.VISIBLE);
                ll_register_step2.setVisibility(View.GONE);
                ll_register_step3.setVisibility(View.GONE);
                bt_register_next.setText("下一步");
                bt_register_next.setSelected(false);
                bt_register_next.setEnabled(false);
                break;
            case 1://输入手机号
                if (!StringUtils.isPhone(et_phone.getText().toString())) {
                    showToast("请输入正确的手机号");
                    --registerStep;
                } else {
                    ll_register_step1.setVisibility(View.GONE);
                    ll_register_step2.setVisibility(View.VISIBLE);
                    ll_register_step3.setVisibility(View.GONE);

                    // phone must be set before the simulated click because the getCode handler
                    // sends this field, not the text box. While the countdown runs (flog false),
                    // or when the number is unchanged, no new code is requested.
                    if (flog && !phone.equals(et_phone.getText().toString())) {
                        phone = et_phone.getText().toString();
                        mTvRegisterPhone.setText("请输入 " + phone + " 收到的验证码");
                        mBtRegisterGetCode.performClick();
                    }
                    // For binding, page two is the last page, so its button reads as finishing.
                    if (!type.equals("3")) {
                        bt_register_next.setText("下一步");
                    } else {
                        bt_register_next.setText("完成");
                    }
                    bt_register_next.setSelected(false);
                    bt_register_next.setEnabled(false);
                }
                break;
            case 2://输入验证码
                // Length is checked first so a short entry gets its own message before any
                // comparison with checkCode.
                if (et_register_code.getText().toString().length() != 4) {
                    showToast("请输入正确4位数验证码");
                    --registerStep;
                } else {
                    if (checkCode.equals(et_register_code.getText().toString())) {
                        // Binding returns the phone, the code and result true under result code 3
                        // and closes; the layout changes below still run, but the activity is
                        // already finishing.
                        if (type.equals("3")) {
                            Intent intent = new Intent();
                            intent.putExtra("phone", phone);
                            intent.putExtra("checkCode", checkCode);
                            intent.putExtra("result", true);
                            setResult(3, intent);
                            finish();
                        }
                        ll_register_step1.setVisibility(View.GONE);
                        ll_register_step2.setVisibility(View.GONE);
                        ll_register_step3.setVisibility(View.VISIBLE);
                        bt_register_next.setText("确认");
                        bt_register_next.setSelected(false);
                        bt_register_next.setEnabled(false);
                    } else {
                        showToast("验证码有误");
                        --registerStep;
                    }
                }
                break;
            case 3://输入密码
                if (!et_register_pwd.getText().toString().equals(et_register_pwd_confirm.getText().toString())) {
                    showToast("两次密码不一致");
                    --registerStep;
                } else {
                    // Reads the extra directly rather than type; type "0" registers a new account,
                    // and every other type resets the password with the verified code.
                    if (getIntent().getExtras().getString("type").equals("0")) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("phone", phone);
                        map.put("passWord", et_register_pwd.getText().toString());
                        //注册
                        ApiServiceFactory.getInstance().register(map, checkCode, new Subscriber<RegisterBean>() {
                            @Override
                            public void onCompleted() {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissProgressDialog();
                                showToast("提交失败");
                                --registerStep;
                            }

                            @Override
                            public void onNext(RegisterBean body) {
                                if (body.getCode().equals("1")) {
                                    // Success needs both the outer code "1" and the nested codeX
                                    // "200"; with outer "1" and any other codeX, no message is
                                    // shown and the page stays.
                                    if (body.getData().getCodeX().equals("200")) {
                                        countdown();
                                        showToast(body.getMsg());
                                        finish();
                                    }
                                } else {
                                    showToast(body.getMsg());
                                }
                            }
                        });
                    } else {
                        ApiServiceFactory.getInstance().forgetPassword(phone, et_register_pwd.getText().toString(), checkCode, new Subscriber<ForgetPasswordBean>() {
                                    @Override
                                    public void onCompleted() {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        dismissProgressDialog();
                                        showToast("提交失败");
                                        --registerStep;
                                    }

                                    @Override
                                    public void onNext(ForgetPasswordBean body) {
                                        if (body.getCode().equals("1")) {
                                            if (body.getData().getCodeX().equals("200")) {
                                                // For a password change, the new password is stored
                                                // encrypted under "password" in preferences,
                                                // replacing the stored one.
                                                if (getIntent().getExtras().getInt("title", 0) == 2) {
                                                    SharedPreferencesUtil.saveString(context, "password", EncryptUtil.getInstance(RegisterActivity.this).encrypt(et_register_pwd.getText().toString()));
                                                }
                                                countdown();
                                                showToast(body.getMsg());
                                                finish();
                                            }
                                        } else {
                                            showToast(body.getMsg());
                                        }
                                    }
                                }
                        );
                    }
                }
                break;
        }
    }


    /**
     * Enables next only when the current page's inputs are non-empty; for example, on page three
     * with one password box empty it stays disabled. Any other registerStep value leaves it
     * enabled.
     */
    void check() {
        if (registerStep == registerStep1 && TextUtils.isEmpty(et_phone.getText().toString())) {
            bt_register_next.setSelected(false);
            bt_register_next.setEnabled(false);
        } else if (registerStep == registerStep2 && TextUtils.isEmpty(et_register_code.getText().toString())) {
            bt_register_next.setSelected(false);
            bt_register_next.setEnabled(false);
        } else if (registerStep == registerStep3 && (TextUtils.isEmpty(et_register_pwd.getText().toString()) || TextUtils.isEmpty(et_register_pwd_confirm.getText().toString()))) {
            bt_register_next.setSelected(false);
            bt_register_next.setEnabled(false);
        } else {
            bt_register_next.setSelected(true);
            bt_register_next.setEnabled(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On page one the default back handling runs, which reaches onBackPressed.
            if (registerStep == registerStep1) {
                return super.onKeyDown(keyCode, event);
            } else if (registerStep > registerStep1) {
                // Steps back one page by replaying the earlier page. On page two, registerStep 2
                // becomes 0, register(0) shows page one, and the increment makes it 1. On page
                // three, 3 becomes 1, register(1) re-checks the stored phone and shows page two
                // without requesting a new code, and registerStep ends at 2.
                registerStep = registerStep - 2;
                register(registerStep);
                registerStep++;
                check();
            } else {
                if (type.equals("3")) {
                    Intent intent = new Intent();
                    intent.putExtra("result", false);
                    setResult(3, intent);
                }
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_left:
                // Same page-back logic as the back key, but on page one it closes directly instead
                // of going through onBackPressed.
                if (registerStep > registerStep1) {
                    registerStep = registerStep - 2;
                    register(registerStep);
                    registerStep++;
                    check();
                } else {
                    if (type.equals("3")) {
                        Intent intent = new Intent();
                        intent.putExtra("result", false);
                        setResult(3, intent);
                    }

                    finish();
                }
                break;
            case R.id.bt_register_next:
                register(registerStep);
                registerStep++;
                break;
            case R.id.bt_register_getCode:
                // flog blocks new requests while the countdown runs; the request sends the stored
                // phone field together with the type extra.
                if (flog) {
                    //获取验证码
                    ApiServiceFactory.getInstance().postMessage(phone, getIntent().getExtras().getString("type"), new Subscriber<PostMessageBean>() {
                        @Override
                        public void onCompleted() {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                        }

                        @Override
                        public void onStart() {
                            showProgressDialog();
                        }

                        @Override
                        public void onNext(PostMessageBean body) {
                            if (body.getCode().equals("1")) {
                                // A nested code other than "200" shows the message and simulates
                                // the title-bar back button, which returns from page two to page
                                // one.
                                if (body.getData().getCode().equals("200")) {
                                    checkCode = body.getData().getCheckCode();
                                    flog = false;
                                    // seconds is reset to 60 before countdown starts, since the
                                    // thread loop runs only while it is above 0 and a finished
                                    // countdown leaves it at 0.
                                    seconds = 60;
                                    countdown();
                                    showToast("验证码发送成功");
                                } else {
                                    showToast(body.getMsg());
                                    layout_left.performClick();
                                }
                            } else {
                                showToast(body.getMsg());
                            }
                        }
                    });
                }
                break;
            case R.id.ib_register_pwd_state:
                // Each branch swaps between masked and plain text, switches the icon to match, and
                // puts the cursor at the end of the text.
                et_register_pwd.requestFocus();
                if (isShowPassword) {
                    isShowPassword = false;
                    et_register_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_register_pwd_state.setImageResource(R.drawable.login_hide_pwd);
                    et_register_pwd.setSelection(et_register_pwd.getText().length());
                } else {
                    isShowPassword = true;
                    et_register_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_register_pwd_state.setImageResource(R.drawable.login_show_pwd);
                    et_register_pwd.setSelection(et_register_pwd.getText().length());
                }
                break;
            case R.id.ib_register_pwd_confirm_state:
                et_register_pwd_confirm.requestFocus();
                if (isShowConfirmPassword) {
                    isShowConfirmPassword = false;
                    et_register_pwd_confirm.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    ib_register_pwd_confirm_state.setImageResource(R.drawable.login_hide_pwd);
                    et_register_pwd_confirm.setSelection(et_register_pwd_confirm.getText().length());
                } else {
                    isShowConfirmPassword = true;
                    et_register_pwd_confirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    ib_register_pwd_confirm_state.setImageResource(R.drawable.login_show_pwd);
                    et_register_pwd_confirm.setSelection(et_register_pwd_confirm.getText().length());
                }
                break;
        }
    }

    /**
     * Starts a thread that lowers seconds once a second and posts a message to the handler each
     * time, stopping at 0; from 60 it posts 60 messages over about a minute.
     */
    private void countdown() {
        //倒计时多线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (seconds > 0) {
                    seconds--;
                    handler.sendEmptyMessage(0);
                    Log.d("ok", seconds + "s");
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Binding callers get result false on any back exit that reaches here, including back on
        // page one via onKeyDown.
        if (type.equals("3")) {
            Intent intent = new Intent();
            intent.putExtra("result", false);
            setResult(3, intent);
        }
        super.onBackPressed();
    }
}
