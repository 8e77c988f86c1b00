/*
 * Collects a name, certificate type and number, and a payment password, checks them locally, then
 * posts them to the activation endpoint through ActivateTask. onNextStep runs the checks in order
 * and shows a toast for the first one that fails; only when all pass does requestActivation build
 * the request. CertTypeListener writes certType and PasswordVisibilityListener changes
 * passwordEdit, which is why both fields are package-visible. ActivateTask hands the response text
 * back to handleActivateResult, which opens the result screen.
 */
package com.elnerel.yxcz.act.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.elnerel.yxcz.R;
import com.elnerel.yxcz.api.ApiUrls;
import com.elnerel.yxcz.commons.CoreActivity;
import com.elnerel.yxcz.password.PasswordStrengthCalculator;
import com.elnerel.yxcz.util.IdCardValidator;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivateWalletActivity extends CoreActivity {
    private CheckBox showPassCheck;
    private EditText certEdit;
    private RadioGroup certTypeGroup;
    /**
     * Certificate type code sent as certType: 1, 3 or 5 as set by CertTypeListener, starting at 1
     * in onCreate.
     */
    int certType;
    private EditText nameEdit;
    EditText passwordEdit;

    /**
     * Reads the activeStatus boolean from the response JSON and forwards it as the result extra. A
     * missing or non-boolean value also throws JSONException, so it ends in the toast and this
     * screen stays open.
     */
    void handleActivateResult(String text) {
        try {
            boolean result = new JSONObject(text).getBoolean("activeStatus");
            Intent intent = new Intent(this, ActivateWalletResultActivity.class);
            intent.putExtra("result", result);
            startActivity(intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("数据解析出错了");
        }
    }

    /**
     * All values are sent as strings; the name, number and password are trimmed, matching the
     * values onNextStep checked.
     */
    private void requestActivation() {
        Bundle bundle = new Bundle();
        bundle.putString("certType", String.valueOf(certType));
        bundle.putString("memberName", nameEdit.getText().toString().trim());
        bundle.putString("idNo", certEdit.getText().toString().trim());
        bundle.putString("payPwd", passwordEdit.getText().toString().trim());
        new ActivateTask(this).executeTask(ApiUrls.activatePersonalMemberUrl, bundle);
    }

    @Override
    protected final void initViews() {
        requestActivation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_wallet);
        setTitleText("激活钱包");
        certTypeGroup = (RadioGroup) findViewById(R.id.activate_cet_type_rg);
        nameEdit = (EditText) findViewById(R.id.activate_name_et);
        certEdit = (EditText) findViewById(R.id.activate_cert_et);
        passwordEdit = (EditText) findViewById(R.id.activate_password_et);
        showPassCheck = (CheckBox) findViewById(R.id.show_pass_check);
        certType = 1;
        certTypeGroup.setOnCheckedChangeListener(new CertTypeListener(this));
        showPassCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    public void onNextStep(View v) {
        String memberName = nameEdit.getText().toString().trim();
        String idNo = certEdit.getText().toString().trim();
        if (TextUtils.isEmpty(memberName)) {
            showToast("请输入姓名");
        } else if (TextUtils.isEmpty(idNo)) {
            showToast("请输入证件号码");
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            showToast("请设置支付密码");
        } else if (!memberName.matches("[\\u4e00-\\u9fa5\\.,]{2,20}")) {
            showToast("姓名格式有误,请重新输入");
        } else if (certType == 1 && !"YES".equals(IdCardValidator.validate(idNo))) {
            showToast("请输入正确的身份证号码！");
        } else if (PasswordStrengthCalculator.totalScore(passwordEdit.getText().toString().trim()) <= 30) {
            showToast("您设置的支付密码安全级别不够");
        } else {
            requestActivation();
        }
    }
}
