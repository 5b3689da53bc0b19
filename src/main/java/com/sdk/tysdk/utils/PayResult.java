/*
 * Splits Alipay's answer string into the resultStatus and result values, tracking brace depth so
 * that semicolons inside values don't split them.
 */
package com.sdk.tysdk.utils;

/** Alipay's answer "resultStatus={..};result={..};..." split into its parts. */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String raw) {
        if (raw == null) {
            return;
        }
        int depth = 0, start = 0;
        // The loop runs one step past the end with a virtual ';', so the last part is handled too.
        for (int i = 0; i <= raw.length(); i++) {
            char c = i < raw.length() ? raw.charAt(i) : ';';
            if (c == '{') {
                depth++;
            } else if (c == '}') {
                depth--;
            } else if (c == ';' && depth == 0) {
                part(raw.substring(start, i));
                start = i + 1;
            }
        }
    }

    private void part(String p) {
        int eq = p.indexOf('=');
        if (eq < 0) {
            return;
        }
        String key = p.substring(0, eq).trim();
        String value = p.substring(eq + 1).trim();
        // One outer pair of braces is removed, so {a;b} becomes a;b. A part without '=' and any
        // other keys are ignored.
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        if (key.equals("resultStatus")) {
            resultStatus = value;
        } else if (key.equals("result")) {
            result = value;
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
