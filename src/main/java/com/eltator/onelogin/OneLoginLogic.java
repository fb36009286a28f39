/*
 * Gathers the agreements shown for a one-tap login. initAgreement fills parallel name and url
 * lists from the SDK's init data, ready to pass to the agreement dialog's setText.
 * getOneLoginAgreementInfo picks the carrier's agreement by operator type.
 */
package com.eltator.onelogin;

import android.app.Activity;

import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.net.model.InitBeforeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The agreements of a one-tap login: the app's own, from the SDK's init data, and the carrier's,
 * by the operator type of the network.
 */
public class OneLoginLogic {
    private final List<String> agreementName = new ArrayList<>();
    private final List<String> agreeUrl = new ArrayList<>();

    public static class AgreementInfo {
        private final String agreementName;
        private final String url;

        AgreementInfo(String agreementName, String url) {
            this.agreementName = agreementName;
            this.url = url;
        }

        public String getAgreementName() {
            return agreementName;
        }

        public String getUrl() {
            return url;
        }
    }

    public void initAgreement(Activity activity) {
        // The lists are cleared first so that calling the method again does not pile up
        // duplicates.
        agreementName.clear();
        agreeUrl.clear();
        InitBeforeBean initBeforeBean = TwConnectSDK.getInstance().getInitBeforeBean();
        if (initBeforeBean == null || initBeforeBean.getData() == null || initBeforeBean.getData().getUserOnceDetail() == null
                || initBeforeBean.getData().getUserOnceDetail().getKeyword() == null) {
            // Without keyword data the lists stay empty, and the dialog then links nothing.
            return;
        }
        for (InitBeforeBean.DataDTO.UserOnceDetailDTO.Keyword keyword : initBeforeBean.getData().getUserOnceDetail().getKeyword()) {
            // Each name and url share an index, which setText depends on.
            agreementName.add(keyword.getName());
            agreeUrl.add(keyword.getUrl());
        }
    }

    public List<String> getAgreementName() {
        return agreementName;
    }

    public List<String> getAgreeUrl() {
        return agreeUrl;
    }

    /**
     * CM China Mobile, CU China Unicom, CT China Telecom.
     */
    public AgreementInfo getOneLoginAgreementInfo(String operatorType) {
        // valueOf turns null into "null", so a null type falls to the default case instead of
        // throwing. CU and CT pick their own agreements, and any other value, CM included, gets
        // the default one.
        switch (String.valueOf(operatorType)) {
            case "CU":
                return new AgreementInfo("《联通统一认证服务条款》", "https://ms.zzx9.cn/html/oauth/protocol2.html");
            case "CT":
                return new AgreementInfo("《天翼账号服务与隐私协议》", "https://e.189.cn/sdk/agreement/detail.do?hidetop=true");
            default:
                return new AgreementInfo("《中国移动认证服务条款》", "https://wap.cmpassport.com/resources/html/contract.html");
        }
    }
}
