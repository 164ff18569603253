/*
 * Parses a semicolon-separated key=value result string once, inside the constructor, and keeps
 * only the resultStatus and result values. Other keys, such as memo, are read and dropped, and the
 * getters just return what was kept.
 */
package com.fenvinex.tutu.mode;

/**
 * Result string of PayTask.pay(), e.g. "resultStatus={9000};memo={};result={...}".
 * Each value sits in braces; a value that is not braced runs to the next ';'.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    /**
     * A null input returns at once and leaves both fields null; text with no '=' ends the loop at
     * the first check, with the same outcome.
     */
    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        int i = 0;
        int n = rawResult.length();
        while (i < n) {
            int eq = rawResult.indexOf('=', i);
            if (eq < 0) {
                break;
            }
            String key = rawResult.substring(i, eq).trim();
            int start = eq + 1;
            String value;
            // A braced value is matched by depth counting, so nested braces, semicolons and '='
            // inside it stay part of the value. For example, in
            // resultStatus={9000};result={a{b}c}, the first brace closes at index 18, giving 9000.
            // The second pair of braces then yields a{b}c whole.
            if (start < n && rawResult.charAt(start) == '{') {
                int depth = 0;
                int end = start;
                for (; end < n; end++) {
                    char c = rawResult.charAt(end);
                    if (c == '{') {
                        depth++;
                    } else if (c == '}') {
                        depth--;
                        if (depth == 0) {
                            break;
                        }
                    }
                }
                // If the opening brace never closes, end reaches n and the value is all the text
                // after the brace. i then passes n and the loop stops.
                value = rawResult.substring(start + 1, Math.min(end, n));
                i = end + 1;
            } else {
                int end = rawResult.indexOf(';', start);
                if (end < 0) {
                    end = n;
                }
                value = rawResult.substring(start, end);
                i = end;
            }
            // Skipping every ';' here lets the next key start cleanly, even after doubled
            // separators such as ';;'.
            while (i < n && rawResult.charAt(i) == ';') {
                i++;
            }
            // Keys are trimmed but values are not; if a key repeats, the last occurrence
            // overwrites the earlier one.
            if ("resultStatus".equals(key)) {
                resultStatus = value;
            } else if ("result".equals(key)) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
