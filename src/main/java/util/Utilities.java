/*
 * Static helpers that print application-prefixed messages to standard error, one for plain
 * messages and one for exceptions with their stack trace; the private constructor prevents
 * instances.
 */
package util;

/**
 * ユーティリティクラス
 * 
 * 
 */
public final class Utilities {

    /**
     * メッセージをエラー出力に出力します.<br>
     * 
     * 出力には先頭にアプリケーション名が付加されます。
     * @param appName アプリケーション名
     * @param message 出力メッセージ
     */
    public static void reportToError(String appName, String message) {
        if (message == null) {
            throw new NullPointerException();
        }
        // A null or empty message is rejected but appName is not checked; App and done print App:
        // done.
        if (message.length() == 0) {
            throw new IllegalArgumentException();
        }
        final StringBuffer sbf = new StringBuffer();
        sbf.append(appName);
        sbf.append(": ");
        sbf.append(message);
        System.err.println(sbf.toString());
    }

    /**
     * 例外をエラー出力に出力します.<br>
     * 
     * @param appName アプリケーション名
     * @param e 例外オブジェクト
     */
    public static void reportException(String appName, Exception e) {
        // The summary line comes first, then the stack trace, both on standard error.
        reportToError(appName, "Exception raised - " + e.toString());
        e.printStackTrace(System.err);
    }

    /**
     * 生成禁止コンストラクター
     */
    private Utilities() {
    }
}
