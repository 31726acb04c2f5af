/*
 * Answers questions about the running platform and builds what is needed to launch a Java program
 * in a new process. getInstance picks one shared instance on its first call: the subclass
 * ZaurusJ2MEInfo when the microedition.configuration property is set, and this class otherwise, so
 * a platform can override the feature flags below. makeJavaCmd turns a JAR or class file plus
 * extra class path entries into the elements of a java command. makeJavaCmdLine joins those
 * elements into one quoted line with the arguments, and createCommandScriptFile writes such a line
 * into a shell or batch script.
 */
package environment;

import io.JavaFileUtilities;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 実行環境の情報を提供するクラス<br>
 * 
 * 
 */
public class EnvInfo {

    /** 改行文字列 */
    public static final String NEWLINE = System.getProperty("line.separator");

    /** インスタンス */
    private static EnvInfo instance;

    /**
     * インスタンスを取得します.<br>
     * J2ME Personal Profile の VM (microedition.configuration あり) では ZaurusJ2MEInfo を返します。
     * @return 実行環境情報
     */
    public static synchronized EnvInfo getInstance() {
        // The choice is made on the first call only, so setting microedition.configuration later
        // does not switch the instance. synchronized keeps two first calls from making two
        // instances.
        if (instance == null) {
            if (System.getProperty("microedition.configuration") != null) {
                instance = new ZaurusJ2MEInfo();
            } else {
                instance = new EnvInfo();
            }
        }
        return instance;
    }

    /**
     * クラスパス文字列を作成します.<br>
     * @param classPath パス文字列のコレクション
     * @return パス区切り文字で連結した文字列
     */
    public static String makeJavaClassPathLine(Collection classPath) {
        final StringBuffer sbf = new StringBuffer();
        // Entries are joined in the collection's iteration order with no separator after the last
        // one, so {"a", "b"} gives "a:b" on Unix and an empty collection gives an empty string.
        // Each element must be a String, or the cast fails.
        for (final Iterator i = classPath.iterator(); i.hasNext();) {
            sbf.append((String) i.next());
            if (i.hasNext()) {
                sbf.append(File.pathSeparator);
            }
        }
        return sbf.toString();
    }

    /**
     * Protected, so instances come only from getInstance and from subclasses.
     */
    protected EnvInfo() {
    }

    /**
     * ユーザのホームディレクトリを返します.<br>
     * @return ホームディレクトリのパス
     */
    public String getUserHomeDir() {
        return System.getProperty("user.home");
    }

    /**
     * 標準のエンコーディングを返します.<br>
     * @return エンコーディング名
     */
    public String getDefaultEncoding() {
        return System.getProperty("file.encoding");
    }

    /**
     * 基本フォントを返します.<br>
     * @param component 対象コンポーネント
     * @return フォント
     */
    public Font getBaseFont(Component component) {
        return new Font("Dialog", Font.PLAIN, 12);
    }

    /**
     * パスの大文字小文字を区別しない環境かを返します.<br>
     * @return Windows の場合 true
     */
    public boolean isPathCharCaseInsensitive() {
        // A backslash file separator is taken to mean Windows. This single check also chooses the
        // script extension and the first line of the script.
        return File.separatorChar == '\\';
    }

    /**
     * スクリプトファイルの標準拡張子を返します.<br>
     * @return 拡張子
     */
    public String getDefaultScriptExt() {
        return isPathCharCaseInsensitive() ? "bat" : "sh";
    }

    /**
     * 空白を含むコマンドの要素を二重引用符で囲みます.<br>
     * @param token パスなどコマンドの一要素
     * @return コマンドラインに書く文字列
     */
    public static String quoteCmdToken(String token) {
        // Only a space triggers quoting: C:\Program Files\x becomes "C:\Program Files\x", while
        // /usr/bin/java stays as it is.
        return token.indexOf(' ') < 0 ? token : '"' + token + '"';
    }

    /**
     * JAR/CLASS ファイルを実行中の JVM で起動するコマンドラインを作成します.<br>
     * @param program JAR/CLASS ファイルのパス
     * @param classPath クラスパス文字列の列
     * @param argument プログラム引数
     * @param name プログラム名
     * @return コマンドライン
     * @throws IOException JAR ファイルの読み込みに失敗した場合
     */
    public String makeJavaCmdLine(String program, Set classPath, String argument, String name)
            throws IOException {
        final StringBuffer sbf = new StringBuffer();
        // Each element from makeJavaCmd is quoted on its own, so a class path that contains spaces
        // stays one token.
        for (final Iterator i = makeJavaCmd(program, classPath).iterator(); i.hasNext();) {
            sbf.append(quoteCmdToken((String) i.next()));
            if (i.hasNext()) {
                sbf.append(' ');
            }
        }
        // argument is appended as given, without quoting, and must not be null. An empty string
        // adds no trailing space.
        if (argument.length() > 0) {
            sbf.append(' ').append(argument);
        }
        return sbf.toString();
    }

    /**
     * JAR/CLASS ファイルを実行中の JVM で起動するコマンドを、引数を除いて要素の列で作成します.<br>
     * 空白を含むパスも一つの要素です。
     * @param program JAR/CLASS ファイルのパス
     * @param classPath クラスパス文字列の列
     * @return java コマンド、-classpath、クラスパス、メインクラスの列
     * @throws IOException JAR ファイルの読み込みに失敗した場合
     */
    public List makeJavaCmd(String program, Set classPath) throws IOException {
        // The path is made absolute so that the class path entry does not depend on the working
        // directory of the launched process.
        final File file = new File(program).getAbsoluteFile();
        final StringBuffer cp = new StringBuffer();
        String mainClass;
        // A JAR goes on the class path itself, and its manifest supplies the main class. Any other
        // file is treated as a class file: its folder becomes the class path root, and its name
        // minus the six characters of .class becomes the main class, so /p/Hello.class gives /p
        // and Hello.
        if (JavaFileUtilities.getFileType(file) == JavaFileUtilities.FileType.JAR) {
            cp.append(file.getPath());
            mainClass = JavaFileUtilities.getJarStartClass(file);
        } else {
            cp.append(file.getParent());
            mainClass = file.getName().substring(0, file.getName().length() - ".class".length());
        }
        // Extra entries follow the program's own entry.
        if (classPath.size() > 0) {
            cp.append(File.pathSeparator);
            cp.append(makeJavaClassPathLine(classPath));
        }
        final List cmd = new ArrayList();
        // Uses the java launcher of the JVM running this code, found under java.home.
        cmd.add(System.getProperty("java.home") + File.separatorChar + "bin" + File.separatorChar
                + "java");
        cmd.add("-classpath");
        cmd.add(cp.toString());
        cmd.add(mainClass);
        return cmd;
    }

    /**
     * コマンドラインを実行するスクリプトファイルを作成します.<br>
     * @param commandLine コマンドライン
     * @param path スクリプトファイルのパス
     * @throws IOException 書き込みに失敗した場合
     */
    public void createCommandScriptFile(String commandLine, String path) throws IOException {
        // The script is written in the encoding that getDefaultEncoding reports.
        final Writer writer = new OutputStreamWriter(new FileOutputStream(path), getDefaultEncoding());
        try {
            // The first line matches the platform that isPathCharCaseInsensitive detects: echo off
            // for a batch file, and an interpreter line for a shell script.
            writer.write(isPathCharCaseInsensitive() ? "@echo off" : "#!/bin/sh");
            writer.write(NEWLINE);
            writer.write(commandLine);
            writer.write(NEWLINE);
        } finally {
            writer.close();
        }
        // The file is marked executable only after the writer has been closed.
        new File(path).setExecutable(true);
    }

    /**
     * Swing が利用可能かを返します.<br>
     * @return javax.swing.JFrame がロードできる場合 true
     */
    public boolean isSwingAvailable() {
        try {
            // Probing by class name lets this code run on VMs that have no Swing without linking
            // to it.
            Class.forName("javax.swing.JFrame");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** ウィンドウタイトルが基本ラテン文字に限られるか */
    public boolean isWindowTitleBasicLatinOnly() {
        return false;
    }

    /** メインフレームを全画面で表示するか */
    public boolean showMainFrameAsFullScreen() {
        return false;
    }

    /** アイコンが必要か */
    public boolean isIconRequired() {
        return true;
    }

    /** アルファ合成が制限されるか */
    public boolean isAlphaCompositeRestricted() {
        return false;
    }

    /**
     * メインフレームの標準サイズを返します.<br>
     * @param frame メインフレーム
     * @return フレームの推奨サイズ
     */
    public Dimension getDefaultMainFrameSize(Frame frame) {
        // The default size is whatever the frame's layout prefers.
        return frame.getPreferredSize();
    }
}
