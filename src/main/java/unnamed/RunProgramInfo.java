/*
 * Holds one registered program: a display name, a program file path, a raw argument string and a
 * set of class path entries. fromLine parses a separator-delimited settings line and toLine writes
 * one back. getState checks the files on disk, and getCommandLine and execute need its result to
 * be NORMAL before they build a command. Java programs, as JavaFileUtilities judges the file, get
 * their command from EnvInfo together with the class path. Any other program runs as its path
 * followed by the whitespace-separated tokens of the argument.
 */
package unnamed;

import environment.EnvInfo;

import io.JavaFileUtilities;
import io.JavaFileUtilities.FileType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

/**
 * プログラムの情報を保持するクラス
 * 
 * <ul>
 * <li>プログラムをファイルから読み込み、コマンドラインを作成して実行するために用いられます。</li>
 * </ul>
 * 
 */
public final class RunProgramInfo {

    /**
     * プログラムの状態を表す列挙型クラスです.<br>
     * 
     * 
     */
    public static final class State {
        /** 正常 */
        public static final State NORMAL = new State("Normal");
        /** プログラムなし */
        public static final State NO_PROGRAM = new State("No program");
        /** プログラム取得不可 */
        public static final State PROGRAM_NOT_EXIST = new State("Program not exist");
        /** 実行不可 */
        public static final State CANNOT_EXECUTE = new State("Cannot execute");
        /** パス取得不可 */
        public static final State PATH_NOT_EXIST = new State("Path not exist");

        /**
         * Readable text for the state; the instances themselves are compared by reference.
         */
        public final String name;

        private State(String name) {
            this.name = name;
        }
    }

    /**
     * 行の文字列からインスタンスを作成します。
     * @param line 設定行
     * @param separator セパレータ
     * @return 構築されたインスタンス
     */
    static RunProgramInfo fromLine(String line, char separator) {
        if (line == null) {
            throw new NullPointerException();
        }
        // The line needs at least two separators, so the name and program fields can't contain the
        // separator; the argument field ends at a third separator if there is one.
        int sep1 = line.indexOf(separator);
        if (sep1 < 0) {
            throw new IllegalArgumentException();
        }
        int sep2 = line.indexOf(separator, sep1 + 1);
        if (sep2 < 0) {
            throw new IllegalArgumentException();
        }
        // This is -1 when there is no third separator, which makes the sep2 < sep3 test false.
        // With separator ',' the line calc,/bin/calc,-x gives sep1 = 4, sep2 = 14 and sep3 = -1,
        // so the argument is -x and the class path stays empty.
        int sep3 = line.indexOf(separator, sep2 + 1);
        final String txtName = line.substring(0, sep1);
        final String txtProgram = line.substring(sep1 + 1, sep2);
        String txtArgument;
        // Natural order drops duplicate entries here; the constructor copies them again under the
        // platform's case rule.
        final Set classPath = new TreeSet();
        if (sep2 < sep3) {
            txtArgument = line.substring(sep2 + 1, sep3);
            // Everything after the third separator is class path text, including any further
            // separators.
            String cp = line.substring(sep3 + 1);
            // With ':' as the path separator, x.jar::y yields x.jar, skips the empty piece, then
            // adds y as the last piece.
            int sep4 = 0;
            // Splits the class path at each platform path separator, skipping the empty pieces
            // before a separator. An empty class path field still adds one empty-string entry.
            while ((sep4 = cp.indexOf(File.pathSeparator)) >= 0) {
                if (sep4 > 0) {
                    classPath.add(cp.substring(0, sep4));
                }
                cp = cp.substring(sep4 + 1);
            }
            // The remainder is added even when empty, so a trailing path separator also leaves an
            // empty-string entry.
            classPath.add(cp);
        } else {
            txtArgument = line.substring(sep2 + 1);
        }
        return new RunProgramInfo(txtName, txtProgram, txtArgument, classPath);
    }

    private final String name;
    private final String program;
    private final String argument;
    private final Set classPath;

    /**
     * インスタンスを作成します。
     * @param name プログラム名
     * @param program プログラム名
     * @param argument プログラム引数
     * @param classPath クラスパス文字列の列。
     * システム文字列からのセパレータ文字による区切りは含まず、個別のパスは各要素が持つ。
     * ない場合は空の列。
     */
    public RunProgramInfo(String name, String program, String argument, Collection classPath) {
        // The argument may be empty but not null, and getCommandLine relies on that.
        if (name == null || program == null || argument == null) {
            throw new NullPointerException();
        }
        this.name = name;
        this.program = program;
        this.argument = argument;
        // On case-insensitive platforms, entries that differ only in case collapse: of A.jar and
        // a.jar, only the first one added is kept.
        if (EnvInfo.getInstance().isPathCharCaseInsensitive()) {
            this.classPath = new TreeSet(String.CASE_INSENSITIVE_ORDER);
            this.classPath.addAll(classPath);
        } else {
            this.classPath = new TreeSet(classPath);
        }
    }

    /**
     * 名前を返します.
     * @return 名前文字列
     */
    public final String getName() {
        return this.name;
    }

    /**
     * このインスタンスのプログラムを返します。
     * @return プログラム文字列を返します。基本的には File の toString して生成可能な文字列です。
     */
    public final String getProgram() {
        return this.program;
    }

    /**
     * このインスタンスのプログラムが Java 関連実行ファイルかどうかを返します。
     * @return 実行可能な Java ファイルの場合 true
     */
    public final boolean isJavaProgram() {
        // Consults the file on every call, so the answer follows changes on disk.
        final File pf = new File(this.program);
        return JavaFileUtilities.isExecutableJavaFile(pf);
    }

    /**
     * このインスタンスの起動引数を返します。
     * @return 起動引数を表す文字列を返します。
     */
    public final String getArgument() {
        return this.argument;
    }

    /**
     * このインスタンスのクラスパス指定を返します。<br>
     * システム依存のデリミタを含まない、個別のパス文字列から成る文字列コレクションが返されます。
     * @return String のコレクション。クラスパス指定なければ空コレクション。
     */
    public final Set getClassPath() {
        // A fresh copy in natural order, so callers can change it without affecting this instance.
        return new TreeSet(this.classPath);
    }

    /**
     * このインスタンスからコマンド文字列を生成して返します.<br>
     * 
     * @return コマンド文字列
     * @throws IOException クラスパスなどへのアクセスに失敗した場合
     * @throws IllegalStateException コマンド実行可能な条件にない場合
     */
    public final String getCommandLine() throws IOException {
        // getState reads the file system, so the check reflects the files at this moment.
        if (getState() != State.NORMAL) {
            throw new IllegalStateException();
        }
        String cmd = null;
        if (isJavaProgram()) {
            // Java programs pass the class path and name to EnvInfo, which builds the whole line.
            cmd = EnvInfo.getInstance().makeJavaCmdLine(this.program, this.classPath, this.argument, this.name);
        } else {
            final StringBuffer sbf = new StringBuffer();
            // Only the program is quoted and the argument goes in verbatim; an empty argument adds
            // no trailing space.
            sbf.append(EnvInfo.quoteCmdToken(this.program));
            if (this.argument != null && this.argument.length() > 0) {
                sbf.append(' ');
                sbf.append(this.argument);
            }
            cmd = sbf.toString();
        }
        return cmd;
    }
    
    /**
     * このインスタンスの状態を返します.<br>
     * 
     * @return 状態列挙値
     */
    public final State getState() {
        // Checks run in this order and the first failure is returned, so a missing program hides
        // any class path problem.
        if (this.program.length() == 0) {
            return State.NO_PROGRAM;
        }
        // 対象ファイルの存在チェック
        File pf = new File(this.program);
        if (!pf.exists() || !pf.isFile()) {
            return State.PROGRAM_NOT_EXIST;
        }
        // JAR/CLASS ファイルの場合のチェック
        final FileType ft = JavaFileUtilities.getFileType(pf);
        // Class path entries are checked only for JAR and CLASS files; for other programs they are
        // ignored here.
        if (ft == FileType.JAR || ft == FileType.CLASS) {
            // 実行可能な Java ファイルか？
            if (!JavaFileUtilities.isExecutableJavaFile(pf)) {
                return State.CANNOT_EXECUTE;
            }
            // クラスパスが存在するか？
            for (final Iterator i = this.classPath.iterator(); i.hasNext();) {
                // exists accepts directories as well as files.
                pf = new File((String) i.next());
                if (!pf.exists()) {
                    return State.PATH_NOT_EXIST;
                }
            }
        }
        return State.NORMAL;
    }

    /**
     * 設定行形式のデータを文字列で返します.<br>
     * 
     * @param separator セパレータ文字
     * @return 設定行形式のデータ文字列
     */
    public final String toLine(char separator) {
        // Writes the fields in the order fromLine reads them. An empty class path omits the fourth
        // field, so the line parses back with an empty set.
        final StringBuffer sbf = new StringBuffer();
        sbf.append(this.name);
        sbf.append(separator);
        sbf.append(this.program);
        sbf.append(separator);
        sbf.append(this.argument);
        if (this.classPath.size() > 0) {
            sbf.append(separator);
            sbf.append(EnvInfo.makeJavaClassPathLine(this.classPath));
        }
        return sbf.toString();
    }

    /**
     * このインスタンスのプログラムを実行します。
     * @return 起動したプロセス
     * @throws IOException 実行に失敗した場合
     * @throws IllegalStateException このインスタンスの状態が NORMAL 以外の場合
     */
    public final Process execute() throws IOException {
        // 状態チェックは getCommandLine でもなされる
        if (getState() != State.NORMAL) {
            throw new IllegalStateException();
        }
        // Built only for the log line; the exec below uses the separate token list.
        final String cmdLine = getCommandLine();
        System.err.println("Execute: " + cmdLine);

        // The program and class path stay one element each, even with spaces; the argument is
        // split at whitespace.
        final List cmd = isJavaProgram()
                ? EnvInfo.getInstance().makeJavaCmd(this.program, this.classPath)
                : new ArrayList(Collections.singleton(this.program));
        // StringTokenizer splits at spaces, tabs, newlines, carriage returns and form feeds and
        // ignores quotes: -v  -o out gives -v, -o and out.
        for (final StringTokenizer st = new StringTokenizer(this.argument); st.hasMoreTokens();) {
            cmd.add(st.nextToken());
        }
        // The array form runs the program directly, without a shell; the add calls above need the
        // list from makeJavaCmd to accept additions.
        return Runtime.getRuntime().exec((String[]) cmd.toArray(new String[cmd.size()]));
    }
}
