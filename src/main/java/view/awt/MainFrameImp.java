/*
 * The main AWT window of a program launcher. Its top Choice switches a CardLayout among five
 * panes: the registered-program list, an input form, a result log, a class-info viewer and a
 * system-info text. The status label sits at the bottom. Buttons either call the listeners held by
 * MainFrame.getInstance() or call local helpers for file browsing and class-path editing.
 * initComponent must run before any other instance method, because every field used elsewhere is
 * created there. The order of the Choice items has to match the index mappings in
 * getCurrentViewState and selectView.
 */
package view.awt;

import environment.EnvInfo;
import environment.ZaurusJ2MEInfo;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.TextComponent;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import ui.MainFrameBase;
import ui.WindowUtilities;
import ui.awt.DirectoryChooser;
import ui.awt.MessageDialog;

import unnamed.MainFrame;
import unnamed.MainFrame.ViewState;
import unnamed.RunProgramInfo;

import view.ClassInfoSerializer;
import view.ImplementOperation;
import view.LabelManager;

/**
 * アプリケーションのメインフレーム
 */
public final class MainFrameImp
    extends Frame
    implements ImplementOperation
{
    /**
     * Each item string is also the name of a card in cardPanel, so choosing an item shows the card
     * with the same label; its index 0..4 maps to a ViewState.
     */
    private Choice viewChoice;
    /**
     * Uses a CardLayout; each create*Pane method adds one card keyed by the same label text that
     * viewChoice shows.
     */
    private Container cardPanel;
    /**
     * Shows only the names of registered programs, in the order of the list last passed to
     * setRunInfoViewList, so its indices line up with that list.
     */
    private List runInfoList;
    /**
     * Holds the class-path directories of the program being edited; getEditingRunProgramInfo
     * copies its items into the result.
     */
    private List classPathList;
    private TextField programField;
    /**
     * Declared as TextComponent because it is a single-line TextField in a Zaurus environment and
     * a TextArea everywhere else.
     */
    private TextComponent argumentField;
    private TextField nameField;
    private Button registButton;
    private Button updateButton;
    /**
     * Result log, appended to by reportResult; read-only, like jreResultArea and infoArea.
     */
    private TextArea resultArea;
    private TextArea jreResultArea;
    private TextArea infoArea;
    /**
     * Its visibility is the only state saved and restored through getAdditionalState and
     * setAdditionalState.
     */
    private Label statusLabel;

    //----------------------------------------
    // レイアウト処理
    //----------------------------------------

    /**入力パネルのレイアウト設定を行う。
     * <p>コンポーネント配列のレイアウトは以下とする。</p>
     * <pre>
     * 要素0  fileLabel
     * 要素1  programField
     * 要素2  referButton
     * 要素3  classPathLabel
     * 要素4  classPathList
     * 要素5  addButton
     * 要素6  deleteButton
     * 要素7  argLabel
     * 要素8  argumentField
     * 要素9  nameLabel
     * 要素10 nameField
     * 要素11 registButton
     * 要素12 updateButton
     * 要素13 executeButton
     * </pre>
     *
     * @param components 設定するコンポーネントの配列
     * @param targetPanel レイアウトを設定するコンテナ
     *
     * @throws IllegalArgumentException コンポーネント配列の要素数が正しくない。
     * @throws NullPointerException コンポーネントを配置するコンテナがnull
     */
    public static void setInputTabPaneLayout(Component[] components, Container targetPanel) {

        // Any array length other than 14 is rejected; a null array fails here with a
        // NullPointerException from reading length, before the container check.
        if (components.length != 14) {
            throw new IllegalArgumentException();
        }

        if (targetPanel == null) {
            throw new NullPointerException();
        }

        // Replaces whatever layout the container had, so a caller may pass a fresh Panel.
        targetPanel.setLayout(new GridBagLayout());

        // 左列用のConstraints
        GridBagConstraints constLeft = new GridBagConstraints();
        constLeft.anchor = GridBagConstraints.NORTHWEST;
        constLeft.fill = GridBagConstraints.BOTH;
        constLeft.gridx = 0;
        constLeft.gridy = 0;
        constLeft.gridwidth = 2;
        constLeft.gridheight = 1;
        // The left column takes all extra width (weight 100) while the right column, with weight
        // 0, keeps the buttons at their preferred width.
        constLeft.weightx = 100.0;
        constLeft.weighty = 0.0;

        // fileLabel : 2列分の幅で左端に配置
        targetPanel.add(components[0], constLeft);
        constLeft.gridy++;
        // Row 1 holds the program field in column 0 only, leaving column 1 free for the browse
        // button.
        constLeft.gridwidth = 1;
        targetPanel.add(components[1], constLeft);

        // 右列用のConstraints
        GridBagConstraints constRight = new GridBagConstraints();
        constRight.anchor = GridBagConstraints.NORTHWEST;
        constRight.fill = GridBagConstraints.HORIZONTAL;
        constRight.gridx = 1;
        // Keeps the right column on the same row as the left, here row 1.
        constRight.gridy = constLeft.gridy;
        constRight.gridwidth = 1;
        constRight.gridheight = 1;
        constRight.weightx = 0.0;
        targetPanel.add(components[2], constRight);

        constLeft.gridy++;
        constLeft.gridwidth = 2;
        // classPathLabel : 2列分の幅で配置
        targetPanel.add(components[3], constLeft);

        // classPathList : 高さ2行分で配置し、右列に追加・削除ボタンを置く
        constLeft.gridy++;
        constLeft.gridwidth = 1;
        // The class-path list spans rows 3 and 4 and is the only component with vertical weight,
        // so it alone grows when the window gets taller.
        constLeft.gridheight = 2;
        constLeft.weighty = 100.0;
        targetPanel.add(components[4], constLeft);

        // The add button goes in row 3 and the delete button in row 4, beside the list.
        constRight.gridy = constLeft.gridy;
        targetPanel.add(components[5], constRight);
        constRight.gridy++;
        targetPanel.add(components[6], constRight);

        // argLabel : 2列分の幅で配置
        constLeft.gridy = constRight.gridy + 1;
        constLeft.gridheight = 1;
        constLeft.gridwidth = 2;
        constLeft.weighty = 0.0;
        targetPanel.add(components[7], constLeft);

        constLeft.gridy++;
        constLeft.gridwidth = 1;
        constLeft.weighty = 0.0;
        targetPanel.add(components[8], constLeft);

        constLeft.gridy++;
        constLeft.gridwidth = 2;
        constLeft.weighty = 0.0;
        targetPanel.add(components[9], constLeft);

        constLeft.gridy++;
        constLeft.gridwidth = 1;
        targetPanel.add(components[10], constLeft);

        // The name field sits on row 8 next to the register button; the update button goes alone
        // in column 1 on row 9.
        constRight.gridy = constLeft.gridy;
        targetPanel.add(components[11], constRight);
        constRight.gridy++;
        targetPanel.add(components[12], constRight);

        // executeButton : 2列分の幅で配置
        constLeft.gridy = constRight.gridy + 1;
        constLeft.gridwidth = 2;
        constLeft.weighty = 0.0;
        targetPanel.add(components[13], constLeft);
    }

    /**JREタブのレイアウト設定を行う。
     * <p>コンポーネント配列のレイアウトは以下とする。</p>
     * <pre>
     * 要素0 classNameLabel
     * 要素1 classNameField
     * 要素2 showButton
     * 要素3 resultArea
     * </pre>
     *
     * @param components 設定するコンポーネントの配列
     * @param targetPanel レイアウトを設定するコンテナ
     *
     * @throws IllegalArgumentException コンポーネント配列の要素数か不正。
     * @throws NullPointerException コンポーネント配列かコンポーネントを配置するコンテナがnull
     */
    public static void setJreTabPaneLayout(Component[] components, Container targetPanel) {
        // Unlike setInputTabPaneLayout, a null array is checked explicitly before its length.
        if (components == null) {
            throw new NullPointerException();
        }

        if (components.length != 4) {
            throw new IllegalArgumentException();
        }

        if (targetPanel == null) {
            throw new NullPointerException();
        }

        targetPanel.setLayout(new GridBagLayout());

        // Constraintsの初期化
        GridBagConstraints gbc = new GridBagConstraints();
        // Row 0 is label, field and button; only the field gets horizontal weight, so it
        // stretches.
        gbc.anchor = GridBagConstraints.CENTER;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.weightx = 0.0;
        gbc.weighty = 0.0;

        // 1行目
        targetPanel.add(components[0], gbc);
        gbc.weightx = 1.0;
        gbc.gridx++;
        targetPanel.add(components[1], gbc);
        gbc.gridx++;
        gbc.weightx = 0.0;
        targetPanel.add(components[2], gbc);

        // 2行目
        gbc.gridwidth = gbc.gridx + 1;
        gbc.gridx = 0;
        gbc.gridy++;
        gbc.weighty = 1.0;
        targetPanel.add(components[3], gbc);
    }

    /**システムプロパティ表示タブに表示する情報の文字列を取得する。
     *
     * @return 表示する情報の文字列
     */
    public static String getSystemPropertyInfoText() {

        // Label texts from LabelManager serve as section headings in the output.
        Properties labelProps = LabelManager.getComponentLabelProperties();

        StringBuffer resultString = new StringBuffer();

        resultString.append(labelProps.getProperty(LabelManager.LABEL_INFO_PROPERTIES));
        resultString.append(EnvInfo.NEWLINE);

        // システムプロパティのセットを表示
        String[] propInfo = MainFrame.getSystemPropertiesInfo();
        for (int index = 0; index < propInfo.length; index++) {
            resultString.append(propInfo[index]);
            resultString.append(EnvInfo.NEWLINE);
        }

        // 利用可能なフォント情報を表示する。
        resultString.append(labelProps.getProperty(LabelManager.LABEL_INFO_FONT));
        resultString.append(EnvInfo.NEWLINE);
        // Lists the font families reported by the local graphics environment, one per line.
        String[] fontNames =
            GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        for (int index = 0; index < fontNames.length; index++) {
            resultString.append(fontNames[index]);
            resultString.append(EnvInfo.NEWLINE);
        }

        return resultString.toString();
    }

    //----------------------------------------
    // GUI生成
    //----------------------------------------

    private static Button createExecuteButton(Properties labelProps) {
        // Each call makes a new button, so the select and input panes each have their own, both
        // wired to the same executeAction listener.
        Button executeButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_EXEC));
        executeButton.addActionListener(MainFrame.getInstance().executeAction);
        return executeButton;
    }

    /**セレクトタブを生成し、CardLayoutのコンテナに追加する。
     *
     * @param labelProps ラベル文字列の定義プロパティ。
     */
    private void createSelectPane(Properties labelProps) {

        // セレクトタブ全体のコンテナ
        Container selectRootPane = new Panel();
        selectRootPane.setLayout(new BorderLayout());

        // 実行する登録プログラムの一覧
        runInfoList = new List(10);
        selectRootPane.add(runInfoList, BorderLayout.CENTER);

        // ボタンパネル
        Container buttonPane = new Container();
        buttonPane.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = 1.0;
        gbc.weighty = 1.0;
        gbc.gridx = 0;
        gbc.gridy = 0;

        // 上に移動ボタン
        Button upButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_UP));
        upButton.addActionListener(MainFrame.getInstance().moveUpAction);
        buttonPane.add(upButton, gbc);

        // 下に移動
        Button downButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_DOWN));
        downButton.addActionListener(MainFrame.getInstance().moveDownAction);
        gbc.gridx++;
        buttonPane.add(downButton, gbc);

        // 1行分を使用する実行ボタン
        gbc.gridy++;
        gbc.gridx = 0;
        gbc.gridwidth = 2;
        buttonPane.add(createExecuteButton(labelProps), gbc);

        // セレクトタブにボタンパネルを追加
        selectRootPane.add(buttonPane, BorderLayout.SOUTH);

        // The card name must equal the matching viewChoice item or showSelectedPane cannot find
        // the card.
        cardPanel.add(labelProps.getProperty(LabelManager.LABEL_PANE_SELECT), selectRootPane);
    }

    /**入力タブを生成し、CardLayoutのコンテナに追加する。
     *
     * @param labelProps ラベル文字列の定義プロパティ。
     */
    private void createInputPane(Properties labelProps) {

        // 実行ファイル
        programField = new TextField();
        // The argument and name fields copy this column count, so all three start at the same
        // width.
        programField.setColumns(40); // 初期表示幅を設定
        Button referButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_REFER));
        referButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent ev) {
                    browseExecuteFile();
                }
            });

        //クラスパス
        classPathList = new List(2);
        Button addButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_ADD));
        addButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent ev) {
                    addClassPath();
                }
            });
        Button deleteButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_DELETE));
        deleteButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent ev) {
                    removeClassPath();
                }
            });

        // 実行時引数

        if (EnvInfo.getInstance() instanceof ZaurusJ2MEInfo) {
            // Zaurusでは1行のテキストフィールドを使う。
            TextField tempArgField = new TextField();
            tempArgField.setColumns(programField.getColumns());
            argumentField = tempArgField;
        } else {
            // The two-row TextArea allows line breaks; getEditingRunProgramInfo later turns them
            // into spaces.
            argumentField = new TextArea("", 2, programField.getColumns(), TextArea.SCROLLBARS_VERTICAL_ONLY);
        }

        // 登録識別名
        nameField = new TextField();
        nameField.setColumns(programField.getColumns());

        registButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_REGIST));
        // Register and update use the shared listeners from MainFrame rather than local helpers.
        registButton.addActionListener(MainFrame.getInstance().registAction);
        updateButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_UPDATE));
        updateButton.addActionListener(MainFrame.getInstance().updateAction);

        Panel inputRootPane = new Panel();
        // The order must follow the index table required by setInputTabPaneLayout; moving an entry
        // puts components into the wrong grid cells.
        Component[] inputComponents = {
            new Label(labelProps.getProperty(LabelManager.LABEL_FILE)), // 要素0  fileLabel
            programField,   // 要素1
            referButton,     // 要素2
            new Label(labelProps.getProperty(LabelManager.LABEL_CP)), // 要素3
            classPathList,   // 要素4
            addButton,       // 要素5
            deleteButton,    // 要素6
            new Label(labelProps.getProperty(LabelManager.LABEL_ARG)), // 要素7
            argumentField,     // 要素8
            new Label(labelProps.getProperty(LabelManager.LABEL_NAME)), // 要素9
            nameField,       // 要素10
            registButton,    // 要素11
            updateButton,      // 要素12
            createExecuteButton(labelProps)   // 要素13
        };
        setInputTabPaneLayout(inputComponents, inputRootPane);
        cardPanel.add(labelProps.getProperty(LabelManager.LABEL_PANE_INPUT), inputRootPane);
    }

    /**リザルトタブを生成し、CardLayoutのコンテナに追加する。
     *
     * @param labelProps ラベル文字列の定義プロパティ。
     */
    private void createResultPane(Properties labelProps) {
        Panel resultPanel = new Panel();
        resultPanel.setLayout(new GridLayout(1, 1));
        // Zero rows and columns let the one-cell GridLayout give the area the whole card.
        resultArea = new TextArea(null, 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
        resultArea.setEditable(false);
        resultPanel.add(resultArea);
        cardPanel.add(labelProps.getProperty(LabelManager.LABEL_PANE_RESULT), resultPanel);
    }

    /**JREタブを生成し、CardLayoutのコンテナに追加する。
     *
     * @param labelProps ラベル文字列の定義プロパティ。
     */
    private void createJrePane(Properties labelProps) {

        Panel rootPanel = new Panel();

        // Declared final so the anonymous listener below can read its text.
        final TextField classNameField = new TextField();
        Button showButton = new Button(labelProps.getProperty(LabelManager.LABEL_BTN_SHOW));
        showButton.addActionListener(new ActionListener() {
                public final void actionPerformed(ActionEvent ev) {
                    // Shows a wait cursor while ClassInfoSerializer.get builds the text for the
                    // entered class name, then restores the previous cursor.
                    Cursor oldCursor = getCursor();
                    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    jreResultArea.setText(ClassInfoSerializer.get(classNameField.getText()));
                    setCursor(oldCursor);
                }
            });
        // Has both scrollbars, unlike the other read-only areas, which scroll only vertically.
        jreResultArea = new TextArea(null, 0, 0, TextArea.SCROLLBARS_BOTH);
        jreResultArea.setEditable(false);

        Component[] components = {
            new Label(labelProps.getProperty(LabelManager.LABEL_CLASS)), // classNameLabel
            classNameField,     // classNameField
            showButton,       // showButton
            jreResultArea     // resultArea
        };
        setJreTabPaneLayout(components, rootPanel);

        cardPanel.add(labelProps.getProperty(LabelManager.LABEL_PANE_JRE), rootPanel);
    }

    /**システム情報タブを生成し、CardLayoutのコンテナに追加する。
     *
     * @param labelProps ラベル文字列の定義プロパティ。
     */
    private void createInfoPane(Properties labelProps) {
        Panel infoPanel = new Panel();
        infoPanel.setLayout(new GridLayout(1, 1));
        infoArea = new TextArea(null, 0, 0, TextArea.SCROLLBARS_VERTICAL_ONLY);
        infoArea.setEditable(false);
        infoPanel.add(infoArea);
        cardPanel.add(labelProps.getProperty(LabelManager.LABEL_PANE_INFO), infoPanel);
    }

    //----------------------------------------
    // イベント処理補助
    //----------------------------------------

    private void browseExecuteFile() {

        // Opens a load dialog, preselecting the current program field text when it is not empty.
        FileDialog fdialog = new FileDialog(this, MainFrameBase.getFrameTitle(MainFrame.RESKEY_WIN_SELECTFILE), FileDialog.LOAD);
        if (programField.getText().length() > 0) {
            fdialog.setFile(programField.getText());
        }
        // AWT file dialogs are modal, so this returns only after the user picks a file or cancels.
        fdialog.show();

        // On cancel the field keeps its old text; otherwise it gets the directory and file name
        // joined together.
        if (fdialog.getFile() != null) { // !=だったら選択されたことになる。
            programField.setText(fdialog.getDirectory() + fdialog.getFile());
        }
    }

    /**
     * Switches the card by the selected item's text and fills the system-info area lazily, only
     * the first time it is shown while still empty.
     */
    private void showSelectedPane() {
        ((CardLayout)cardPanel.getLayout()).show(cardPanel, viewChoice.getSelectedItem());

        if (getCurrentViewState() == ViewState.INFO) {
            if (infoArea.getText().length() == 0) {
                Cursor oldCursor = getCursor();
                setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

                // テキスト設定中はTextAreaを非表示にする。
                infoArea.setVisible(false);
                infoArea.setText(getSystemPropertyInfoText());
                // Moves the caret to the start so the view opens at the top of the long text.
                infoArea.setCaretPosition(0);
                infoArea.setVisible(true);
                setCursor(oldCursor);
            }
        }
    }

    /**
     * Returns the chosen directory, or "" when the chooser is cancelled; a null title is rejected.
     */
    private String chooseDirectory(String title, String defaultDirectory) {
        if (title == null) {
            throw new NullPointerException();
        }

        DirectoryChooser directoryChooser = new DirectoryChooser(this, title, true, defaultDirectory);
        // Centres the chooser over this frame before showing it.
        WindowUtilities.moveWindowToCenter(this, directoryChooser);
        directoryChooser.show();
        if (directoryChooser.getResult()) {
            return directoryChooser.getPath();
        }

        return "";
    }

    /**
     * Adds a chosen directory unless it is already listed, compared case-insensitively, so
     * "C:\Lib" counts as a duplicate of "c:\lib". A new entry is selected and scrolled into view;
     * a cancelled chooser ("") adds nothing.
     */
    private void addClassPath() {
        String path = chooseDirectory(MainFrameBase.getFrameTitle(MainFrame.RESKEY_WIN_ADDTCLASSPATH), EnvInfo.getInstance().getUserHomeDir());

        if (path.length() > 0) {
            boolean exists = false;
            String[] currentList = classPathList.getItems();
            for (int index = 0; index < currentList.length; index++) {
                if (currentList[index].compareToIgnoreCase(path) == 0) {
                    exists = true;
                    break;
                }
            }
            if (exists == false) {
                classPathList.add(path);
                int pos = classPathList.getItemCount() - 1;
                classPathList.select(pos);
                classPathList.makeVisible(pos);
            }
        }
    }

    /**
     * Removes the selected entry, or beeps when nothing is selected (index -1).
     */
    private void removeClassPath() {
        int selectedIndex = classPathList.getSelectedIndex();
        if (selectedIndex >= 0) {
            classPathList.remove(selectedIndex);
        } else {
            getToolkit().beep();
        }
    }

    //----------------------------------------
    // ImplementOperationの実装
    //----------------------------------------

    public final void initComponent() {
        // Four-pixel gaps separate the Choice (north), the cards (centre) and the status label
        // (south).
        setLayout(new BorderLayout(4, 4));
        setBackground(SystemColor.menu);

        Properties labelProps = LabelManager.getComponentLabelProperties();

        // タブ切り替えエリア
        viewChoice = new Choice();
        // The order of these five adds fixes the index mapping used by getCurrentViewState and
        // selectView; changing it means changing both.
        viewChoice.add(labelProps.getProperty(LabelManager.LABEL_PANE_SELECT));
        viewChoice.add(labelProps.getProperty(LabelManager.LABEL_PANE_INPUT));
        viewChoice.add(labelProps.getProperty(LabelManager.LABEL_PANE_RESULT));
        viewChoice.add(labelProps.getProperty(LabelManager.LABEL_PANE_JRE));
        viewChoice.add(labelProps.getProperty(LabelManager.LABEL_PANE_INFO));
        viewChoice.addItemListener(new ItemListener() {
                public final void itemStateChanged(ItemEvent ev) {
                        showSelectedPane();
                    }
            });
        add(viewChoice, BorderLayout.NORTH);

        // カードパネル
        cardPanel = new Container();
        CardLayout cardLayout = new CardLayout();
        cardPanel.setLayout(cardLayout);
        add(cardPanel, BorderLayout.CENTER);

        // Must come after cardPanel exists, since each method adds its card to it; the order
        // matches the Choice items.
        createSelectPane(labelProps);
        createInputPane(labelProps);
        createResultPane(labelProps);
        createJrePane(labelProps);
        createInfoPane(labelProps);

        cardLayout.last(cardPanel);

        //状態表示エリア
        statusLabel = new Label(labelProps.getProperty(LabelManager.LABEL_STATUS_READY));
        add(statusLabel, BorderLayout.SOUTH);

        // Shows the card named by the Choice's selected item, which after the adds above is the
        // first item, the select pane.
        showSelectedPane();
    }

    /**
     * Delegates to MessageDialog with this frame as the owner, as does showConfirmMessage.
     */
    public final void showMessage (String message) {
        MessageDialog.showReportMessage(this, message);
    }

    public final boolean showConfirmMessage (String message) {
        return MessageDialog.showConfirmMessage(this, message);
    }

    /**
     * Maps the Choice index to a state; the default branch would only be reached with no
     * selection, which cannot happen once the five items exist.
     */
    public final ViewState getCurrentViewState() {
        ViewState state;
        switch (viewChoice.getSelectedIndex()) {
        case 0:
            state = ViewState.LIST;
            break;
        case 1:
            state = ViewState.EDIT;
            break;
        case 2:
            state = ViewState.RESULT;
            break;
        case 3:
            state = ViewState.JRE;
            break;
        case 4:
            state = ViewState.INFO;
            break;
        default:
            throw new IllegalArgumentException(); // 不可達
        }

        return state;
    }

    /**
     * Returns null when no program is entered. Newlines in the arguments become spaces, so
     * "-a\n-b" becomes "-a -b". The class path is built from an array of the list's current items.
     */
    public final RunProgramInfo getEditingRunProgramInfo() {

        if (programField.getText().length() > 0) {
            return new RunProgramInfo(nameField.getText(), programField.getText(), argumentField.getText().replace('\n', ' '), Arrays.asList(classPathList.getItems()));
        }

        return null;
    }

    /**
     * Returns -1 when no registered program is selected.
     */
    public final int getSelectedRunInfoIndex() {
        return runInfoList.getSelectedIndex();
    }

    /**
     * Only the result, JRE and info panes give text: the selection if there is one, otherwise the
     * whole content; the list and edit panes return null.
     */
    public final String getTextToCopyToClipboard() {
        TextComponent component = null;
        String text = null;

        ViewState state = getCurrentViewState();

        if (state == ViewState.RESULT) {
            component = resultArea;
        } else if (state == ViewState.JRE) {
            component = jreResultArea;
        } else if (state == ViewState.INFO) {
            component = infoArea;
        }

        if (component != null) {
            // A start before the end means a non-empty selection.
            if (component.getSelectionStart() < component.getSelectionEnd()) {
                text = component.getSelectedText(); // 選択されていたらその文字列を
            } else {
                text = component.getText();         // 選択されていなかればすべてを返す。
            }
        }
        return text;
    }

    /**
     * Builds the preset as directory, separator and file name, e.g. "/home/u" and "run.sh" give
     * "/home/u/run.sh"; an empty directory leaves just the file name. Both arguments must be
     * non-null.
     */
    public final String getCreateScriptFilePath(String defaultDirectory, String defaultFileName) {
        if (defaultDirectory == null) {
            throw new NullPointerException();
        }
        if (defaultFileName == null) {
            throw new NullPointerException();
        }

        FileDialog fdialog = new FileDialog(this, MainFrameBase.getFrameTitle(MainFrame.RESKEY_WIN_SCRIPTFILEPATH), FileDialog.SAVE);
        StringBuffer defaultPath = new StringBuffer();
        if (defaultDirectory.length() > 0) {
            defaultPath.append(defaultDirectory).append(File.separatorChar);
        }

        if (defaultFileName.length() > 0) {
            defaultPath.append(defaultFileName);
        }

        if (defaultPath.length() > 0) {
            fdialog.setFile(defaultPath.toString());
        }

        fdialog.show();

        // Reuses the buffer for the result: the chosen directory plus file name, or "" on cancel.
        defaultPath.setLength(0);
        if (fdialog.getDirectory() != null) { // != なのでnullならキャンセル
            defaultPath.append(fdialog.getDirectory());
        }
        if (fdialog.getFile() != null) { // != なのでnullならキャンセル
            defaultPath.append(fdialog.getFile());
        }

        return defaultPath.toString(); // 長さ0ならキャンセルされたことになる。
    }

    public final Map getAdditionalState() {
        Map additionalState = new HashMap();
        // Stored as the string "true" or "false" under PROPKEY_STATUSBAR, the only entry in the
        // map.
        additionalState.put(MainFrame.PROPKEY_STATUSBAR, new Boolean(statusLabel.isVisible()).toString());
        return additionalState;
    }

    public final void setAdditionalState(Map state) {

        if (state == null) {
            throw new IllegalArgumentException();
        }

        // A missing key leaves the status bar unchanged.
        if (state.containsKey(MainFrame.PROPKEY_STATUSBAR)) {
            // Any value other than a case-insensitive "true" hides the bar; a non-String value
            // causes a ClassCastException. MainFrame's check state is then kept in line with the
            // result.
            boolean isStatusBarVisible = (new Boolean((String)state.get(MainFrame.PROPKEY_STATUSBAR))).booleanValue();
            statusLabel.setVisible(isStatusBarVisible);
            MainFrame.getInstance().setStatusBarVisibleCheckStatus(isStatusBarVisible);
        }
    }

    /**
     * Only LIST, EDIT and RESULT can be selected here; JRE, INFO or null throws an
     * IllegalArgumentException.
     */
    public final void selectView(ViewState targetState) {
        int targetPos;
        if (targetState == ViewState.LIST) {
            targetPos = 0;
        } else if (targetState == ViewState.EDIT) {
            targetPos = 1;
        } else if (targetState == ViewState.RESULT) {
            targetPos = 2;
        } else {
            throw new IllegalArgumentException();
        }
        // A programmatic Choice.select fires no item event, so the card must be re-shown
        // explicitly; when the view is already selected, nothing happens.
        if (viewChoice.getSelectedIndex() != targetPos) {
            viewChoice.select(targetPos);
            showSelectedPane();
        }
    }

    /**
     * Rebuilds the list with each element's name in list order; every element must be a
     * RunProgramInfo or the cast fails.
     */
    public final void setRunInfoViewList(java.util.List currentRunInfos) {
        if (currentRunInfos == null) {
            throw new NullPointerException();
        }

        // ちらつきを抑えるためにいったん表示off
        runInfoList.setVisible(false);
        runInfoList.removeAll();
        for (Iterator it = currentRunInfos.iterator(); it.hasNext();) {
            RunProgramInfo info = (RunProgramInfo)it.next();
            runInfoList.add(info.getName());
        }
        runInfoList.setVisible(true);
    }

    public final void setListSelectedIndex(int targetIndex) {
        runInfoList.select(targetIndex);
    }

    /**
     * Overwrites every form field from info and replaces the class-path entries; each class-path
     * element must be a String.
     */
    public final void setEditRunProgramInfo(RunProgramInfo info) {
        if (info == null) {
            throw new NullPointerException();
        }

        nameField.setText(info.getName());
        programField.setText(info.getProgram());
        argumentField.setText(info.getArgument());
        classPathList.removeAll();
        for (Iterator it = info.getClassPath().iterator(); it.hasNext();) {
            classPathList.add((String)it.next());
        }
    }

    /**
     * isOverWriteFirstLineがfalseの場合、resultAreaテキストに対してadd。
     * trueの場合は1行目を削除してから末尾に追加する。
     */
    public final void reportResult(String originalMessage, boolean isOverWriteFirstLine) {
        // A null message is rejected with IllegalArgumentException.
        if (originalMessage == null) {
            throw new IllegalArgumentException();
        }

        String newLine = EnvInfo.NEWLINE;
        if (isOverWriteFirstLine) {
            // Removes everything up to and including the first line separator: with "\n" as the
            // separator, "a\nb\n" becomes "b\n" before the new line is appended.
            resultArea.replaceRange("", 0, resultArea.getText().indexOf(newLine) + newLine.length());
        }
        resultArea.append(originalMessage + newLine);

        // The status label always shows the latest message.
        setStatusText(originalMessage); // ステータスバーにも表示する。
    }

    public final void setStatusText(String message) {
        statusLabel.setText(message);
    }

    public final boolean setStatusBarVisible(boolean isVisible) {
        // invalidate followed by validate relays out the frame, so the centre cards take over or
        // give back the label's space; the argument is returned unchanged.
        statusLabel.setVisible(isVisible);

        statusLabel.invalidate();
        validate(); // 再レイアウト

        return isVisible;
    }
}
