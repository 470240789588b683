/*
 * Copies the three known entries of the map the Alipay SDK returns into fields; other keys are
 * ignored, and a null map leaves all three null.
 */
package xe;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map the Alipay SDK's payV2 hands back: resultStatus ("9000" paid, "8000" processing,
 * "6001" cancelled, "6002" network error, "4000" failed), result and memo.
 */
public class AlipayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public AlipayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // TextUtils.equals accepts a null key, which matches none of the three names.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(key, "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(key, "memo")) {
                memo = entry.getValue();
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Values that never arrived print as null.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
