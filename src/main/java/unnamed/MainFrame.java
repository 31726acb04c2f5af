/*
 * Keeps the one main-window controller, which manages an in-memory list of RunProgramInfo entries.
 * The list is loaded at start-up from a tab-delimited file in the user's home directory and
 * written back on exit, or the file is deleted when the list is empty. Menu actions are public
 * listener fields that forward to private methods. Each of those methods reads the current
 * ViewState from the ImplementOperation view and beeps when the action does not apply there.
 * createImplementor must run first, because it chooses the AWT or Swing view, creates the
 * ActionManager and builds the menus. Process output reaches receiveReport and is moved onto the
 * AWT event queue before report updates the view.
 */
package unnamed;

import environment.EnvInfo;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import ui.ActionManager;
import ui.MainFrameBase;

import view.ImplementOperation;
import view.awt.MainFrameImp;

/**
 * メインウィンドウを処理するクラス。
 */
public final class MainFrame extends MainFrameBase
                            implements ClipboardOwner {

    /** ウィンドウコード[SelectExecuteFileDialog] */
    public static final String RESKEY_WIN_SELECTFILE       = "SelectExecuteFileDialog";
    /** ウィンドウコード[AddClassPathDialog] */
    public static final String RESKEY_WIN_ADDTCLASSPATH    = "AddClassPathDialog";
    /** ウィンドウコード[CreateScriptFileDialog] */
    public static final String RESKEY_WIN_SCRIPTFILEPATH   = "CreateScriptFileDialog";

    /** プロパティキー[ViewStatusBar] */
    public static final String PROPKEY_STATUSBAR    = "ViewStatusBar";

    /**
     * システムプロパティの情報を取得する。
     * @return String プロパティの一覧(名前の昇順)
     */
    public static String[] getSystemPropertiesInfo() {
        // Each property becomes one entry of the form "key:", a newline, the value and a newline.
        // The array is sized from p.size() before the loop fills it.
        Properties p = System.getProperties();
        String[] entries = new String[p.size()];
        int index = 0;
        StringBuffer sb = new StringBuffer();
        // One StringBuffer is reused for every entry; it is emptied after each entry is stored.
        for (Enumeration e = p.propertyNames();e.hasMoreElements();) {
            String key = (String)e.nextElement();
            sb.append(key);
            sb.append(':');
            sb.append(EnvInfo.NEWLINE);
            String value = System.getProperty(key);
            // line.separator is shown as hex codes because its raw characters would be invisible.
            // For example, "\r\n" yields "0x0d+0x0a" and "\n" yields "0x0a".
            if (key.equals("line.separator")) {
                for (int i = 0;i < value.length();i++) {
                    // Prepending "0" and then keeping the last two characters pads a one-digit
                    // code. For example, '\n' gives "0a" → "0a", and '\r' gives "0d" → "0d".
                    String hex = "0" + Integer.toHexString(value.charAt(i));
                    sb.append("0x");
                    sb.append(hex.substring(hex.length() - 2));
                    // The '+' goes only between codes, never after the last one.
                    if (i + 1 < value.length()) {
                        sb.append('+');
                    }
                }
            } else if (value == null || value.length() == 0) {
                // Both a null and an empty value are shown as this placeholder, so an entry never
                // has a blank value line.
                sb.append("(no value)");
            } else {
                sb.append(value);
            }
            sb.append(EnvInfo.NEWLINE);
            entries[index] = sb.toString();
            // Resetting the length reuses the buffer for the next property without any text
            // carried over.
            sb.setLength(0);
            index++;
        }
        // The sort compares whole entries, so the order follows the key names. Because ':' sorts
        // after '.', "a.b:" comes before "a:" when one name is a prefix of another.
        Arrays.sort(entries);
        return entries;
    }

    /**
     * 情報を保存するファイルのパスを作成する。
     * @return String ファイルパス
     */
    public static String makeConfFilePath() {
        // Gives the same file path to initialize, which reads it, and prepareExit, which writes or
        // deletes it.
        StringBuffer sb = new StringBuffer();
        sb.append(EnvInfo.getInstance().getUserHomeDir());
        sb.append(File.separatorChar);
        sb.append("sbkick.list");
        return sb.toString();
    }

    /**
     * 実行結果のプレフィックスを作成する。
     * @param seq 実行シーケンス番号
     * @param mark マーク
     * @return String 結果に出力するプレフィックス
     */
    private static String prefix(int seq,char mark) {
        // For example, prefix(3,'O') gives "3:O>", and a zero mark is left out, giving "3:>". In
        // this class only receiveReport calls it, passing '-', 'O' or 'E'.
        StringBuffer sb = new StringBuffer();
        sb.append(seq);
        sb.append(':');
        if (mark != 0) {
            sb.append(mark);
        }
        sb.append('>');
        return sb.toString();
    }

    /** インスタンス */
    private static final MainFrame instance = new MainFrame();

    /**
     * コンストラクタ
     */
    private MainFrame() {
        // The constructor is private, so the static instance created when the class loads is the
        // only one.
        super(true);
    }

    /**
     * インスタンスを取得する。
     * @return MainFrame メインウィンドウのインスタンス
     */
    public static MainFrame getInstance() {
        return instance;
    }

    /*------------------------------------------*
     * コントローラ アクションインスタンス定義 *
     *------------------------------------------*/

    /**
     * [実行]のアクション
     */
    public final ActionListener executeAction = new ActionListener() {

        // Each listener only forwards the event to the frame.
        public final void actionPerformed(ActionEvent e) {
            executeRunInfo();
        }

    };

    /**
     * [登録]のアクション
     */
    public final ActionListener registAction = new ActionListener() {

        public final void actionPerformed(ActionEvent e) {
            registerRunInfo();
        }

    };

    /**
     * [編集]のアクション
     */
    public final ActionListener editAction = new ActionListener() {

        public final void actionPerformed(ActionEvent e) {
            editRunInfo();
        }

    };

    /**
     * [更新]のアクション
     */
    public final ActionListener updateAction = new ActionListener() {

        public final void actionPerformed(ActionEvent e) {
            updateRunInfo();
        }

    };

    /**
     * [上へ移動]のアクション
     */
    public final ActionListener moveUpAction = new ActionListener() {

        public final void actionPerformed(ActionEvent e) {
            // Passing false means "not down", so the entry moves to the index one lower.
            moveRunInfo(false);
        }

    };

    /**
     * [下へ移動]のアクション
     */
    public final ActionListener moveDownAction = new ActionListener() {

        public final void actionPerformed(ActionEvent e) {
            // Passing true moves the entry to the index one higher, toward the end of the list.
            moveRunInfo(true);
        }

    };

    /**
     * [削除]のアクション
     */
    public final ActionListener deleteAction = new ActionListener() {

        public final void actionPerformed(ActionEvent e) {
            deleteRunInfo();
        }

    };

    /**
     * [コピー]のアクション
     */
    public final ActionListener copyAction = new ActionListener() {

        public final void actionPerformed(ActionEvent e) {
            copyCommandLine();
        }

    };

    /**
     * [スクリプトファイル作成]のアクション
     */
    public final ActionListener createScriptAction = new ActionListener() {

        public final void actionPerformed(ActionEvent e) {
            createScriptFile();
        }

    };

    /**
     * [ステータスバー表示]のアクション
     */
    public final ItemListener setStatusBarVisibleAction = new ItemListener() {

        public final void itemStateChanged(ItemEvent e) {
            // 状態を反映
            boolean visible = (e.getStateChange() == ItemEvent.SELECTED);
            // The checkbox's new state goes straight to the view through applyStatusBarVisible.
            applyStatusBarVisible(visible);
        }

    };

    /**
     * ステータスバーの表示状態を変更する。
     * @param visible true:表示
     */
    final void applyStatusBarVisible(boolean visible) {
        // When operation() returns null, the change is skipped rather than failing.
        ImplementOperation op = operation();
        if (op != null) {
            op.setStatusBarVisible(visible);
        }
    }

    /**
     * ステータスバーの表示状態を設定する。
     * @param visible true:表示
     */
    public final void setStatusBarVisibleCheckStatus(boolean visible) {
        // Sets the checked state of the menu item bound to the status-bar listener. This relies on
        // createImplementor having already assigned actionManager.
        actionManager.setCheckStatus(setStatusBarVisibleAction,visible);
    }

    /*------------------------------------------*
     * コントローラ setup *
     *------------------------------------------*/

    /**
     * コントローラをセットアップする。
     * @param impl ビュー
     */
    private void setupController(Frame impl) {
        // Builds the menus from this frame's public listener fields. It is called from initFrame
        // after actionManager has been assigned.
        ControllerDefinition.buildMenus(this,impl,actionManager);
    }

    /*------------------*
     * ウィンドウ初期化 *
     *------------------*/

    /** アクションマネージャ */
    private ActionManager actionManager;

    /**
     * ウィンドウを初期化する。
     * @param impl 実装オブジェクト
     */
    private void initFrame(Frame impl) {
        // フォント設定
        Font f = EnvInfo.getInstance().getBaseFont(impl);
        // The font is set before the controller and the components are set up in the next steps.
        impl.setFont(f);

        // コントローラ設定
        setupController(impl);

        // コンポーネントの初期化(プロパティの反映)
        ImplementOperation op = (ImplementOperation)impl;
        // The cast requires both implementor classes to implement ImplementOperation; any other
        // Frame throws ClassCastException here.
        op.initComponent();
    }

    /*------------------*
     * 機能 *
     *------------------*/

    /** 実装インターフェース */
    private ImplementOperation operation() {
        // Every functional method goes through this cast of the base-class implementor to reach
        // the view.
        return (ImplementOperation)getImplementor();
    }

    /** 実行情報一覧 */
    private final List runInfos = new ArrayList();

    /**
     * 一覧で選択されている実行情報を取得する。
     * @return RunProgramInfo 実行情報
     */
    private RunProgramInfo selectedRunInfo() {
        // The view's list index maps directly to a position in runInfos, since every
        // setRunInfoViewList call in this class passes runInfos itself. A negative index means
        // nothing is selected, and the method returns null.
        int index = operation().getSelectedRunInfoIndex();
        RunProgramInfo r = null;
        if (index >= 0) {
            r = (RunProgramInfo)runInfos.get(index);
        }
        return r;
    }
    
    /**
     * 現在の状態／選択されている実行情報を取得する。
     * 一覧／編集画面以外では[IllegalStateException]を生成する。
     * @return RunProgramInfo 処理対象の実行情報
     * @throws IllegalStateException
     */
    private RunProgramInfo currentRunInfo() {
        // In LIST it returns the list selection; in EDIT it returns the form's contents, which may
        // be null. Both callers check the view state first, so the exception is only for other
        // states.
        ImplementOperation op = operation();
        RunProgramInfo r = null;
        ViewState vs = op.getCurrentViewState();
        if (vs == ViewState.LIST || vs == ViewState.EDIT) {
            if (vs == ViewState.LIST) {
                r = selectedRunInfo();
            } else {
                r = op.getEditingRunProgramInfo();
            }
        } else {
            throw new IllegalStateException();
        }
        return r;
    }

    /**
     * 実行情報を実行する。
     */
    private void executeRunInfo() {
        // In EDIT the form's contents are run, and in LIST the selected entry is run. Any other
        // view only beeps.
        ImplementOperation op = operation();
        ViewState vs = op.getCurrentViewState();
        RunProgramInfo r = null;
        if (vs == ViewState.EDIT || vs == ViewState.LIST) {
            if (vs == ViewState.EDIT) {
                r = op.getEditingRunProgramInfo();
                if (r == null) {
                    op.showMessage("実行に必要な情報が不足しています。");
                    return;
                }
            } else {
                r = selectedRunInfo();
                if (r == null) {
                    op.showMessage("実行情報が選択されていません。");
                    return;
                }
            }
            RunProgramInfo.State state
                = r.getState();
            // Only a NORMAL entry is executed. Every other state produces a message, and any state
            // not listed here falls back to its name field.
            if (state != RunProgramInfo.State.NORMAL) {
                String message = null;
                if (state == RunProgramInfo.State.NO_PROGRAM) {
                    message = "実行プログラムが指定されていません。";
                } else if (state == RunProgramInfo.State.PROGRAM_NOT_EXIST) {
                    message = "実行用に指定されたファイルは存在しません。";
                } else if (state == RunProgramInfo.State.CANNOT_EXECUTE) {
                    message = "実行できないJavaファイルです。";
                } else if (state == RunProgramInfo.State.PATH_NOT_EXIST) {
                    message = "クラスパスに存在しないパスが指定されています。";
                } else {
                    message = state.name;
                }
                op.showMessage(message);
                return;
            }
            // The wait cursor is restored on success and on both failure paths, so it is never
            // left showing.
            setWaitCursor();
            try {
                String name = r.getName();
                // An entry without a name is labelled by its command line in the result output.
                if (name == null || name.length() == 0) {
                    name = r.getCommandLine();
                }
                // If execute throws, no ProcessWatcher is created and the view is not switched to
                // RESULT. This frame is passed as the object that receives the output.
                new ProcessWatcher(r.execute(),name,this);
                op.selectView(ViewState.RESULT);
                restoreCursor();
            } catch (IOException e) {
                restoreCursor();
                showExceptionMessage(e);
            } catch (Exception e) {
                restoreCursor();
                showExceptionMessage(e);
            }
        } else {
            beep();
        }
    }

    /**
     * プロセス出力結果を表示する。
     * @param result 出力文字列
     */
    private void report(String result) {
        // Null is rejected; the only caller passes a concatenated string, which is never null.
        if (result == null) {
            throw new IllegalArgumentException();
        }
        // The first 1000 calls run with reportCount 0 to 999 and pass over=false. From call 1001
        // on, over is true and the count stops growing. Every result is still echoed to standard
        // output.
        boolean over = (MAX_REPORTSIZE <= reportCount);
        operation().reportResult(result,over);
        if (! over) {
            reportCount++;
        }
        System.out.println(result);
    }
    /** 画面出力文字列編集上限 */
    private static final int MAX_REPORTSIZE = 1000;
    /** レポート表示回数 */
    private int reportCount;

    /**
     * 実行情報の登録を行う。
     */
    private void registerRunInfo() {
        // Registration needs EDIT view and a non-empty name. A null name makes getName().length()
        // throw, and the catch below shows that as an exception.
        ImplementOperation op = operation();
        ViewState vs = op.getCurrentViewState();
        if (vs != ViewState.EDIT) {
            beep();
            return;
        }
        try {
            RunProgramInfo r = op.getEditingRunProgramInfo();
            if (r == null || r.getName().length() == 0) {
                op.showMessage("登録に必要な情報が不足しています。");
                return;
            }
            // 新規追加
            runInfos.add(r);
            // Adding always appends. Registering a form that was opened from an existing entry
            // therefore adds a second entry, while updateRunInfo replaces it instead.
            op.setRunInfoViewList(runInfos);
            op.selectView(ViewState.LIST);
        } catch (Exception e) {
            showExceptionMessage(e);
        }
    }

    /**
     * 実行情報の編集を行う。
     */
    private void editRunInfo() {
        // Editing copies the selected entry into the form. The list selection stays in place, and
        // updateRunInfo later uses it as the target index.
        ImplementOperation op = operation();
        ViewState vs = op.getCurrentViewState();
        if (vs != ViewState.LIST) {
            beep();
            return;
        }
        try {
            RunProgramInfo r = selectedRunInfo();
            if (r == null) {
                beep();
                return;
            }
            op.setEditRunProgramInfo(r);
            op.selectView(ViewState.EDIT);
        } catch (Exception e) {
            showExceptionMessage(e);
        }
    }

    /**
     * 実行情報の更新を行う。
     * 編集状態で実行する。
     */
    private void updateRunInfo() {
        ImplementOperation op = operation();
        ViewState vs = op.getCurrentViewState();
        if (vs != ViewState.EDIT) {
            beep();
            return;
        }
        try {
            // The update target is the list selection made before switching to EDIT. With no
            // selection, for example when start-up opened EDIT on an empty list, it beeps.
            int index = op.getSelectedRunInfoIndex();
            if (index < 0) {
                beep();
                return;
            }
            // 確認
            StringBuffer sb = new StringBuffer();
            sb.append("実行情報「");
            // selectedRunInfo reads the same non-negative index, so the name lookup has an entry
            // to use.
            sb.append(selectedRunInfo().getName());
            sb.append("」を更新します。よろしいですか?");
            // The user confirms before the form is validated. Declining leaves both the list and
            // the form unchanged.
            boolean update = op.showConfirmMessage(sb.toString());
            if (! update) {
                return;
            }
            RunProgramInfo r = op.getEditingRunProgramInfo();
            if (r == null || r.getName().length() == 0) {
                op.showMessage("更新に必要な情報が不足しています。");
                return;
            }
            // 更新
            runInfos.set(index,r);
            op.setRunInfoViewList(runInfos);
            op.setListSelectedIndex(index);
            op.selectView(ViewState.LIST);
        } catch (Exception e) {
            showExceptionMessage(e);
        }
    }

    /**
     * 実行情報の位置(順番)の変更を行う。
     * @param down true:順位を下げる|false:順位を上げる
     */
    private void moveRunInfo(boolean down) {
        ImplementOperation op = operation();
        ViewState vs = op.getCurrentViewState();
        if (vs != ViewState.LIST) {
            beep();
            return;
        }
        try {
            int index = op.getSelectedRunInfoIndex();
            if (index < 0) {
                beep();
                return;
            }
            // 新しい位置
            int newindex = index + (down ? 1 : -1);
            if (newindex < 0 || runInfos.size() <= newindex) {
                beep();
                return;
            }
            // The two neighbouring entries swap places, and the selection then follows the moved
            // entry to its new index.
            RunProgramInfo move = (RunProgramInfo)runInfos.get(index);
            RunProgramInfo swap = (RunProgramInfo)runInfos.get(newindex);
            runInfos.set(index,swap);
            runInfos.set(newindex,move);
            // 表示切り替え
            op.setRunInfoViewList(runInfos);
            op.setListSelectedIndex(newindex);
        } catch (Exception e) {
            showExceptionMessage(e);
        }
    }

    /**
     * 実行情報の削除を行う。
     */
    private void deleteRunInfo() {
        ImplementOperation op = operation();
        ViewState vs = op.getCurrentViewState();
        if (vs != ViewState.LIST) {
            beep();
            return;
        }
        try {
            int index = op.getSelectedRunInfoIndex();
            if (index < 0) {
                beep();
                return;
            }
            // 確認
            StringBuffer sb = new StringBuffer();
            sb.append("実行情報「");
            sb.append(selectedRunInfo().getName());
            sb.append("」を削除します。よろしいですか?");
            boolean delete = op.showConfirmMessage(sb.toString());
            if (! delete) {
                return;
            }
            // 削除
            runInfos.remove(index);
            op.setRunInfoViewList(runInfos);
        } catch (Exception e) {
            showExceptionMessage(e);
        }
    }

    /**
     * クリップボードへコマンドラインをコピーする。
     */
    private void copyCommandLine() {
        ImplementOperation op = operation();
        try {
            boolean copy = false;
            String text = null;
            ViewState vs = op.getCurrentViewState();
            // In LIST or EDIT the copied text is the command line, and only for a NORMAL entry.
            // Other views supply their own text through getTextToCopyToClipboard.
            if (vs == ViewState.LIST || vs == ViewState.EDIT) {
                RunProgramInfo r = currentRunInfo();
                if (r == null || r.getState() != RunProgramInfo.State.NORMAL) {
                    text = null;
                } else {
                    text = r.getCommandLine();
                }
            } else {
                text = op.getTextToCopyToClipboard();
            }
            // The clipboard is fetched only when there is text. Copying needs both the text and
            // the clipboard, and this frame is registered as owner with an empty lostOwnership.
            Clipboard cl = (text != null ? getSystemClipboard() : null);
            if (text != null && cl != null) {
                StringSelection str = new StringSelection(text);
                cl.setContents(str,this);
                copy = true;
            }
            if (copy) {
                // The status message names what was copied. A view state not listed here leaves
                // the name empty, so only the suffix is shown.
                String name = "";
                if (vs == ViewState.LIST) {
                    name = "コマンドライン";
                } else if (vs == ViewState.EDIT) {
                    name = "コマンドライン";
                } else if (vs == ViewState.RESULT) {
                    name = "結果";
                } else if (vs == ViewState.JRE) {
                    name = "クラス情報";
                } else if (vs == ViewState.INFO) {
                    name = "情報";
                }
                StringBuffer sb = new StringBuffer();
                sb.append(name);
                sb.append("をコピーしました。");
                op.setStatusText(sb.toString());
            } else {
                beep();
            }
        } catch (Exception e) {
            showExceptionMessage(e);
        }
    }

    /**
     * コマンドライン用のスクリプトファイルを作成する。
     */
    private void createScriptFile() {
        ImplementOperation op = operation();
        ViewState vs = op.getCurrentViewState();
        // Limiting this to LIST and EDIT keeps currentRunInfo from throwing IllegalStateException
        // below.
        if (vs != ViewState.LIST && vs != ViewState.EDIT) {
            beep();
            return;
        }
        RunProgramInfo r = currentRunInfo();
        if (r == null || r.getState() != RunProgramInfo.State.NORMAL) {
            beep();
        } else {
            try {
                // ファイルダイアログ
                EnvInfo env = EnvInfo.getInstance();
                String name = r.getName();
                // For example, a name of "build" with extension "sh" becomes "build.sh". An empty
                // extension leaves the name unchanged.
                String ext = env.getDefaultScriptExt();
                if (ext.length() > 0) {
                    name = name + "." + ext;
                }
                String filepath = op.getCreateScriptFilePath(
                                    env.getUserHomeDir(),
                                    name
                );
                // The view proposes the name in the home directory. An empty result skips file
                // creation and the status message.
                if (filepath.length() > 0) {
                    // ファイル作成
                    env.createCommandScriptFile(r.getCommandLine(),filepath);
                    StringBuffer sb = new StringBuffer();
                    sb.append("スクリプトファイル");
                    sb.append(filepath);
                    sb.append("を作成しました。");
                    op.setStatusText(sb.toString());
                }
            } catch (Exception e) {
                showExceptionMessage(e);
            }
        }
    }

    /*------------------------------------------*
     * 内部操作 *
     *------------------------------------------*/

    /**
     * ウィンドウのサイズを取得する。
     * @return Dimension 標準サイズ
     */
    protected final Dimension getDefaultSize() {
        // The default size is the packed (preferred) size of the implementor. The method throws if
        // no implementor exists yet.
        Frame impl = getImplementor();
        if (impl == null) {
            throw new IllegalStateException();
        }
        impl.pack();
        return impl.getSize();
    }

    /**
     * 追加状態情報を設定する。
     */
    protected final void restoreAdditionalState() {
        // Saved state properties are handed to the view. A failure is only logged, so start-up
        // continues.
        try {
            ImplementOperation op = operation();
            op.setAdditionalState(getStateProperties());
        } catch (Exception e) {
            outputExceptionInfo(e);
        }
    }

    /**
     * 追加設定を保存する。
     */
    protected final void setAdditionalStatePropreties() {
        // Each key and value must be a String; otherwise the cast throws ClassCastException.
        ImplementOperation op = operation();
        Map map = op.getAdditionalState();
        for (Iterator i = map.keySet().iterator();i.hasNext();) {
            String key = (String)i.next();
            String value = (String)map.get(key);
            setStatePropertyValue(key,value);
        }
    }

    /**
     * アプリケーションの名称を取得する。
     * @param extended 拡張名を使用する
     * @return アプリケーション名
     */
    protected final String getAppName(boolean extended) {
        // The extended name matches the base name of the list file. The plain name is used in the
        // window title.
        String name;
        if (extended) {
            name = "sbkick";
        } else {
            name = "StompBox/Kick";
        }
        return name;
    }

    /**
     * ウィンドウの実装オブジェクトを作成する。
     * @param info 実行引数
     * @return アプリケーションビューの実装オブジェクト
     */
    protected final Frame createImplementor(ArgumentInfo info) {
        Frame impl = null;
        try {
            // The Swing class is loaded by name, so it is needed at run time only when Swing is
            // chosen.
            boolean awt = isToolkitAwt(info);
            if (awt) {
                impl = new MainFrameImp();
            } else {
                initSwing(info);
                Class c = Class.forName("view.swing.MainFrameImp");
                // If reflection fails, the exception is logged, null is returned, and both the
                // ActionManager and initFrame are skipped.
                impl = (Frame)c.newInstance();
            }
            // アクションマネージャ
            actionManager = ActionManager.createInstance(awt);
            // ウィンドウ初期化
            initFrame(impl);
        } catch (ClassNotFoundException e) {
            outputExceptionInfo(e);
        } catch (IllegalAccessException e) {
            outputExceptionInfo(e);
        } catch (InstantiationException e) {
            outputExceptionInfo(e);
        }
        return impl;
    }

    /**
     * システムで使用する初期設定
     */
    protected final boolean initialize(ArgumentInfo info) {
        boolean ok = true;
        setTitle(getAppName(false) + " Ver.1.4");
        // アイコンを設定
        setIcon();
        // データを読み込む
        File file = new File(makeConfFilePath());
        // Without a saved file the list stays empty, and the view opens in EDIT below.
        if (file.exists()) {
            BufferedReader reader = null;
            try {
                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(
                                                fis,
                                                EnvInfo.getInstance().getDefaultEncoding()
                );
                reader = new BufferedReader(isr);
                String line;
                // Each line, including an empty one, is parsed into one entry using the tab
                // delimiter.
                while ((line = reader.readLine()) != null) {
                    RunProgramInfo r = RunProgramInfo.fromLine(line,DELIMITER);
                    runInfos.add(r);
                }
            } catch (IOException e) {
                // On a read error, the entries read so far stay in runInfos, but the view is not
                // filled and false is returned.
                showExceptionMessage(e);
                ok = false;
            } finally {
                // Closing the BufferedReader also closes the wrapped reader and stream. The null
                // check covers a failure before the reader was built.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        outputExceptionInfo(e);
                    }
                }
            }
        }
        if (ok) {
            ImplementOperation op = operation();
            op.setRunInfoViewList(runInfos);
            // An empty list opens the edit form so the first entry can be entered; otherwise the
            // list is shown.
            op.selectView((runInfos.size() == 0 ? ViewState.EDIT : ViewState.LIST));
        }
        return ok;
    }

    /**
     * 終了時に呼び出される。
     * 無視する場合(処理を続行する場合)falseを返す。
     * @return アプリケーションを終了させる場合true
     */
    protected final boolean canExit() {
        // Exit is never vetoed.
        return true;
    }

    /**
     * 終了時の情報を出力する。(ファイルを作成する)
     */
    protected final void prepareExit() {
        // ウォッチャを強制停止
        ProcessWatcher.stopWatch();
        // データを書き込む
        BufferedWriter writer = null;
        try {
            String datapath = makeConfFilePath();
            // A non-empty list overwrites the file with one line per entry. An empty list deletes
            // any existing file, so the next start opens in EDIT.
            if (runInfos.size() > 0) {
                FileOutputStream fos = new FileOutputStream(datapath);
                OutputStreamWriter osw = new OutputStreamWriter(
                                                fos,
                                                EnvInfo.getInstance().getDefaultEncoding()
                );
                writer = new BufferedWriter(osw);
                for (Iterator i = runInfos.iterator();i.hasNext();) {
                    RunProgramInfo r = (RunProgramInfo)i.next();
                    writer.write(r.toLine(DELIMITER));
                    writer.newLine();
                }
            } else {
                File file = new File(datapath);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (IOException e) {
            showExceptionMessage(e);
        } finally {
            if (writer != null) {
                try {
                    try {
                        // The nested finally makes close run even if flush throws. Either failure
                        // is only logged.
                        writer.flush();
                    } finally {
                        writer.close();
                    }
                } catch (IOException e) {
                    outputExceptionInfo(e);
                }
            }
        }
    }
    /** 区切り文字 */
    private static final char DELIMITER = '\t';

    /*------------------------------------------*
     * ClipboardOwner インターフェース実装 *
     *------------------------------------------*/

    /**
     * {@link ClipboardOwner#lostOwnership(Clipboard, Transferable)}
     */
    public final void lostOwnership(Clipboard clipboard, Transferable contents) {
    }

    /*------------------------------------------*
     * プロセス出力の受信 *
     *------------------------------------------*/

    /**
     * プロセスの出力を受け取り、結果として表示する。
     * @param id 実行シーケンス番号
     * @param type 出力の種別
     * @param text 出力文字列
     */
    public final void receiveReport(int id,
                                    ProcessWatcher.OutputState type,
                                    String text) {
        // Standard output is marked 'O', error output 'E', and any other type '-'. For example, id
        // 2 with ERR and text "x" becomes "2:E>x".
        char marker = '-';
        if (type == ProcessWatcher.OutputState.OUT) {
            marker = 'O';
        } else if (type == ProcessWatcher.OutputState.ERR) {
            marker = 'E';
        }

        final String result = prefix(id,marker) + text;
        if (result == null || result.length() == 0) {
            throw new IllegalArgumentException();
        }

        // イベントキューを経由して結果を表示する。
        EventQueue.invokeLater(new Runnable() {
            // invokeLater runs report on the event dispatch thread, in the order the results were
            // posted.
            public final void run() {
                report(result);
            }
        });
    }

    /**
     * 画面状態を表すクラス
     */
    public static final class ViewState {

        /** [一覧画面] */
        public static final ViewState LIST   = new ViewState("List");
        /** [編集画面] */
        public static final ViewState EDIT   = new ViewState("Edit");
        /** [実行結果画面] */
        public static final ViewState RESULT = new ViewState("Result");
        /** [JRE情報画面] */
        public static final ViewState JRE    = new ViewState("JRE");
        /** [情報画面] */
        public static final ViewState INFO   = new ViewState("Info");

        /**
         * コンストラクタ
         */
        private ViewState(String n) {
        }

    }

}
