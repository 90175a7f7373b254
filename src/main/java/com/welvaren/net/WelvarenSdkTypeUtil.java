/*
 * Holds the SDK type in memory and in the sdkType preferences under key type, defaulting to YOF.
 * setSdkType, also reached through init, maps an incoming code to a type and saves its label.
 * getSdkTypeSP reads the saved label back, while getSdkType and getIsAOFSdk use only the in-memory
 * value.
 */
package com.welvaren.net;

import android.content.Context;

import com.welvaren.net.util.PrefsUtil;
import com.welvaren.net.util.StringUtil;

public class WelvarenSdkTypeUtil {
    /**
     * Stays YOF until setSdkType runs, whatever the preferences hold.
     */
    private static SdkType sdkType = SdkType.YOF;

    public static SdkType getSdkType() {
        return sdkType;
    }

    public static SdkType getSdkTypeSP(Context context) {
        return SdkType.fromLabel(PrefsUtil.getString2(context, "sdkType", "type", ""));
    }

    public static boolean getIsAOFSdk() {
        return WelvarenSdkTypeUtil.SdkType.YOF == sdkType;
    }

    public static void init(Context context, String type) {
        setSdkType(context, type);
    }

    public static void setSdkType(Context context, String type) {
        if (StringUtil.isEmpty(type)) {
            PrefsUtil.saveString(context, "sdkType", "type", SdkType.YOF.getLabel());
            sdkType = SdkType.YOF;
            return;
        }
        // Only 4 and 7 are recognised, giving HK and RU; any other code, like an empty one, stores
        // and selects YOF.
        switch (type) {
            case "4":
                PrefsUtil.saveString(context, "sdkType", "type", SdkType.HK.getLabel());
                sdkType = SdkType.HK;
                break;
            case "7":
                PrefsUtil.saveString(context, "sdkType", "type", SdkType.RU.getLabel());
                sdkType = SdkType.RU;
                break;
            default:
                PrefsUtil.saveString(context, "sdkType", "type", SdkType.YOF.getLabel());
                sdkType = SdkType.YOF;
                break;
        }
    }

    public enum SdkType {
        YOF("YOF"), HK("HK"), RU("RU");
        private String label;

        SdkType(String label) {
            this.label = label;
        }

        /**
         * Unknown, empty or null labels give YOF; e.g. RU gives RU.
         */
        public static SdkType fromLabel(String label) {
            if ("YOF".equals(label))
                return YOF;
            if ("HK".equals(label))
                return HK;
            if ("RU".equals(label))
                return RU;
            else
                return YOF;
        }

        public String getLabel() {
            return label;
        }
    }
}
