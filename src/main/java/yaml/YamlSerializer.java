/*
 * Writes YAML block-style text line by line to a Writer that the caller supplies, indenting by two
 * spaces for each open child node. Callers pair startWriteMapping with startChildNode, write the
 * children and then call endChildNode. depth is not checked, so keeping that pairing is up to the
 * caller. Every key and value passes through scalar, which leaves the text plain when it would
 * read back as the same string and double-quotes it otherwise.
 */
package yaml;

import environment.EnvInfo;

import java.io.IOException;
import java.io.Writer;

/**
 * YAML のブロック形式でテキストを書き出すクラス<br>
 * 
 * 値は toString した文字列を書き、そのままでは同じ文字列として読めない場合は
 * ダブルクォートで囲みます。
 * 
 */
public final class YamlSerializer {

    /** クォートが必要な先頭文字 */
    private static final String INDICATORS = "-?:,[]{}#&*!|>'\"%@`+.0123456789";

    /** クォートしないと文字列と読まれない語 */
    private static final String[] RESERVED = {
        "~", "null", "true", "false", "yes", "no", "on", "off", "y", "n"
    };

    private final Writer writer;
    /**
     * Number of open child nodes; each one adds two spaces before every line written.
     */
    private int depth = 0;

    /**
     * インスタンスを作成します.<br>
     * @param writer 出力先
     * @param isDocumentStart true の場合、文書開始行 "---" を書きます
     * @throws IOException 書き込みに失敗した場合
     */
    public YamlSerializer(Writer writer, boolean isDocumentStart) throws IOException {
        this.writer = writer;
        if (isDocumentStart) {
            writeLine("---");
        }
    }

    /**
     * "key: value" を書きます.<br>
     * @param key キー
     * @param value 値
     * @throws IOException 書き込みに失敗した場合
     */
    public void writeMapping(String key, Object value) throws IOException {
        // value is turned into text with toString, so a null value throws.
        writeLine(scalar(key) + ": " + scalar(value.toString()));
    }

    /**
     * 値が続く子ノードとなる "key:" を書きます.<br>
     * @param key キー
     * @throws IOException 書き込みに失敗した場合
     */
    public void startWriteMapping(String key) throws IOException {
        writeLine(scalar(key) + ":");
    }

    /** 子ノードを開始します(インデントを深くします)。 */
    public void startChildNode() {
        this.depth++;
    }

    /** 子ノードを終了します(インデントを戻します)。 */
    public void endChildNode() {
        this.depth--;
    }

    /**
     * 各要素を "- item" の行として書きます.<br>
     * @param items 要素の配列
     * @throws IOException 書き込みに失敗した場合
     */
    public void writeSequences(Object[] items) throws IOException {
        for (int i = 0; i < items.length; i++) {
            writeLine("- " + scalar(items[i].toString()));
        }
    }

    private void writeLine(String text) throws IOException {
        for (int i = 0; i < this.depth; i++) {
            this.writer.write("  ");
        }
        this.writer.write(text);
        this.writer.write(EnvInfo.NEWLINE);
    }

    private static String scalar(String text) {
        if (isPlain(text)) {
            return text;
        }
        // Only backslash and double quote are escaped, so the text a"b is written as "a\"b".
        final StringBuffer sbf = new StringBuffer("\"");
        for (int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            if (c == '\\' || c == '"') {
                sbf.append('\\');
            }
            sbf.append(c);
        }
        return sbf.append('"').toString();
    }

    private static boolean isPlain(String text) {
        // Text is quoted when it is empty, starts with an indicator, a digit or a dot, has a
        // leading or trailing space, ends with a colon, or contains ": " or " #". In any of these
        // cases plain text would parse differently; for example, 123 stays a string only when
        // quoted.
        if (text.length() == 0 || INDICATORS.indexOf(text.charAt(0)) >= 0
                || text.charAt(0) == ' ' || text.endsWith(" ") || text.endsWith(":")
                || text.indexOf(": ") >= 0 || text.indexOf(" #") >= 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) < ' ') {
                return false;
            }
        }
        for (int i = 0; i < RESERVED.length; i++) {
            // Words such as Yes or NULL are matched ignoring case, because plain they would read
            // back as booleans or null.
            if (RESERVED[i].equalsIgnoreCase(text)) {
                return false;
            }
        }
        return true;
    }
}
