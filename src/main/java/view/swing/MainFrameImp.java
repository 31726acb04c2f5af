/*
 * Builds and drives the Swing main window: five tabs (the registered-program list, an input form,
 * a result log, a class-information lookup and a system-property view) above a status label. The
 * controller is the MainFrame singleton, which owns the button actions, and it reads and writes
 * this view through the public methods. Every component field is assigned only in initComponent,
 * so that method must run before any other public method. The tab indices 0 to 4 depend on the
 * order of the createXxxTab calls in initComponent, and getCurrentViewState and selectView both
 * rely on that numbering.
 */
package view.swing;

import environment.EnvInfo;

import io.JavaFileUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import ui.MainFrameBase;
import ui.swing.LookAndFeelUtilities;

import unnamed.ControllerDefinition;
import unnamed.MainFrame;
import unnamed.MainFrame.ViewState;
import unnamed.RunProgramInfo;

import view.ClassInfoSerializer;
import view.ImplementOperation;
import view.LabelManager;

// メインフレーム
public final class MainFrameImp extends JFrame implements ImplementOperation {
	// 余白
	private static final Insets MARGIN = new Insets(0, 4, 0, 4);
	// ルック&フィール選択項目
	private List lookAndFeelItems;

	// タブペイン
	private JTabbedPane tabbedPane;

	// 実行ファイル登録リスト
	private JList runInfoList;

	// 実行登録画面での部品群
	private JTextField programField, nameField;
	/**
	 * Newlines typed here are turned into spaces when getEditingRunProgramInfo builds the run
	 * information, so a multi-line entry becomes one argument line.
	 */
	private JTextArea argumentArea;
	private JButton registButton, updateButton;
	/**
	 * Holds class path entries as path strings in a DefaultListModel, which addClassPath,
	 * removeClassPath and setEditRunProgramInfo cast to and change directly.
	 */
	private JList classPathList;

	// JVMから見たシステムプロパティ情報表示領域
	private JTextArea infoArea;

	// JREからみた任意クラス情報表示領域
	private JTextArea jreArea;

	// 実行結果表示領域
	private JTextArea resultArea;

	// ステータス表示
	private JLabel statusLabel;

	/**
	 * Every text area in the window is built here, so all of them share the given font and the
	 * MARGIN insets of 4 pixels left and right.
	 */
	private static JTextArea createTextArea(final Font font) {
		// 外観設定
		final JTextArea textArea = new JTextArea();
		textArea.setFont(font);
		textArea.setMargin(MARGIN);
		return textArea;
	}

	// 実行ボタン生成
	private static JButton createExecuteButton(final Properties comRes) {
		// Each call makes a new button, so the list tab and the input tab each get their own
		// execute button, and both fire the same shared executeAction.
		final JButton execButton = new JButton(comRes.getProperty(LabelManager.LABEL_BTN_EXEC));
		// MainFrame.getInstance() must already return the controller with its actions set up
		// before the tabs are built, or a null listener would be attached.
		execButton.addActionListener(MainFrame.getInstance().executeAction);
		return execButton;
	}

	// 実行ファイル登録リスト生成
	private void createRunInfoTab(final Properties comRes) {
		runInfoList = new JList();
		runInfoList.setFont(EnvInfo.getInstance().getBaseFont(this));
		// The list model is a DefaultListModel because setRunInfoViewList later casts to it to
		// rebuild the names.
		runInfoList.setModel(new DefaultListModel());
		final JScrollPane listArea = new JScrollPane();
		listArea.getViewport().setView(runInfoList);

		final Container listTabPane = new JPanel(new BorderLayout());
		listTabPane.add(listArea, BorderLayout.CENTER);

		final Container buttons = new JPanel(new GridBagLayout());
		final GridBagConstraints gbc = new GridBagConstraints();
		// BOTH fill with weight 1 makes the buttons stretch evenly across the bottom strip.
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		final JButton upButton = new JButton(comRes.getProperty(LabelManager.LABEL_BTN_UP));
		upButton.addActionListener(MainFrame.getInstance().moveUpAction);
		buttons.add(upButton, gbc);
		final JButton downButton = new JButton(comRes.getProperty(LabelManager.LABEL_BTN_DOWN));
		downButton.addActionListener(
			MainFrame.getInstance().moveDownAction
		);
		gbc.gridx++;
		buttons.add(downButton, gbc);
		gbc.gridy++;
		gbc.gridx = 0;
		// Up sits at (0,0) and down at (1,0); the execute button goes on row 1 and spans both
		// columns.
		gbc.gridwidth = 2;
		buttons.add(createExecuteButton(comRes), gbc);
		listTabPane.add(buttons, BorderLayout.SOUTH);
		// Added first, so this tab is index 0, which getCurrentViewState maps to LIST.
		tabbedPane.addTab(comRes.getProperty(LabelManager.LABEL_PANE_SELECT), listTabPane);
	}

	// 新規情報入力タブ
	private void createInputTab(final Properties comRes) {
		// 処理系ファイルパス
		final Font textFont = EnvInfo.getInstance().getBaseFont(this);
		programField = new JTextField();
		// The class path pane and nameField take their size from this field, so changing the 40
		// columns also resizes them.
		programField.setColumns(40);
		programField.setFont(textFont);
		final JButton refButton = new JButton(comRes.getProperty(LabelManager.LABEL_BTN_REFER));
		refButton.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent e) {
				browseExecutable();
			}
		});

		// 処理系クラスパス
		classPathList = new JList();
		classPathList.setFont(textFont);
		classPathList.setVisibleRowCount(3);
		classPathList.setModel(new DefaultListModel());
		final JScrollPane classPathPane = new JScrollPane();
		// Copying the path field's preferred size makes the three-row class path list match the
		// field's width instead of growing to fit long entries.
		classPathPane.setPreferredSize(programField.getPreferredSize());
		classPathPane.getViewport().setView(classPathList);
		final JButton addCpButton = new JButton(
			comRes.getProperty(LabelManager.LABEL_BTN_ADD)
		);
		addCpButton.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent e) {
				addClassPath();
			}
		});
		final JButton delCpButton = new JButton(
			comRes.getProperty(LabelManager.LABEL_BTN_DELETE)
		);
		delCpButton.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent e) {
				removeClassPath();
			}
		});

		// 実行時引数
		argumentArea = createTextArea(textFont);
		argumentArea.setRows(3);

		// 表示名
		nameField = new JTextField();
		nameField.setColumns(programField.getColumns());
		nameField.setFont(textFont);

		// 登録／更新ボタン
		registButton = new JButton(comRes.getProperty(LabelManager.LABEL_BTN_REGIST));
		registButton.addActionListener(
			MainFrame.getInstance().registAction
		);
		updateButton = new JButton(comRes.getProperty(LabelManager.LABEL_BTN_UPDATE));
		updateButton.addActionListener(
			MainFrame.getInstance().updateAction
		);

		// The components go to the shared layout helper as one positional array, so their order
		// here is the order the helper receives them in.
		final Component[] inputComponents = new Component[] {
			new JLabel(comRes.getProperty(LabelManager.LABEL_FILE)),
			programField,
			refButton,
			new JLabel(comRes.getProperty(LabelManager.LABEL_CP)),
			classPathPane,
			addCpButton,
			delCpButton,
			new JLabel(comRes.getProperty(LabelManager.LABEL_ARG)),
			new JScrollPane(argumentArea),
			new JLabel(comRes.getProperty(LabelManager.LABEL_NAME)),
			nameField,
			registButton,
			updateButton,
			createExecuteButton(comRes)
		};
		final JPanel inputPanel = new JPanel();
		view.awt.MainFrameImp.setInputTabPaneLayout(inputComponents, inputPanel);
		// Second tab, index 1, which maps to EDIT.
		tabbedPane.addTab(comRes.getProperty(LabelManager.LABEL_PANE_INPUT), inputPanel);
	}

	// 実行結果表示タブ生成
	private void createResultTab(final Properties comRes) {
		final Container resultPane = new JPanel();
		resultPane.setLayout(new GridLayout(1, 1));
		resultArea = createTextArea(
			EnvInfo.getInstance().getBaseFont(this)
		);
		resultArea.setEditable(false);
		resultArea.setLineWrap(true);
		resultPane.add(new JScrollPane(resultArea));
		// Third tab, index 2, which maps to RESULT.
		tabbedPane.addTab(comRes.getProperty(LabelManager.LABEL_PANE_RESULT), resultPane);
	}

	// JREからみた任意クラス情報表示領域生成
	private void createJreTab(final Properties comRes) {
		final JPanel jrePanel = new JPanel();
		final JTextField classNameField = new JTextField();
		final JButton btnShow = new JButton(
			comRes.getProperty(LabelManager.LABEL_BTN_SHOW)
		);
		btnShow.addActionListener(new ActionListener() {
			public final void actionPerformed(final ActionEvent e) {
				// The lookup runs on the event thread, so the wait cursor stays on screen for as
				// long as ClassInfoSerializer.get takes.
				final Cursor oldCursor = getCursor();
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				jreArea.setText(ClassInfoSerializer.get(
					classNameField.getText()
				));
				// Moving the caret to 0 scrolls the view to the top of the new text.
				jreArea.setCaretPosition(0);

				setCursor(oldCursor);
			}
		});
		jreArea = createTextArea(EnvInfo.getInstance().getBaseFont(this));
		jreArea.setEditable(false);
		view.awt.MainFrameImp.setJreTabPaneLayout(
			new Component[] {
				new JLabel(comRes.getProperty(LabelManager.LABEL_CLASS)),
				classNameField,
				btnShow,
				new JScrollPane(jreArea)
			},
			jrePanel
		);
		// Fourth tab, index 3, which maps to JRE.
		tabbedPane.addTab(comRes.getProperty(LabelManager.LABEL_PANE_JRE), jrePanel);
	}

	// JVMから見たシステムプロパティ情報表示タブ生成
	private void createInfoTab(final Properties comRes) {
		final Container infoPane = new JPanel();
		infoPane.setLayout(new GridLayout(1, 1));
		infoArea = createTextArea(EnvInfo.getInstance().getBaseFont(this));
		infoArea.setEditable(false);
		infoArea.setLineWrap(true);
		infoPane.add(new JScrollPane(infoArea));
		// Fifth tab, index 4, which maps to INFO; its text stays empty until updateInfoText fills
		// it on first selection.
		tabbedPane.addTab(comRes.getProperty(LabelManager.LABEL_PANE_INFO), infoPane);
	}

	// システムプロパティ情報更新
	private void updateInfoText() {
		// システムプロパティ情報タブで、かつ未だ情報を取得していない場合には取得する
		if (getCurrentViewState() == ViewState.INFO
		  && infoArea.getText().length() == 0) {
			// An empty area marks the properties as not yet loaded, so they are fetched once and
			// kept, and later visits to the tab reuse the text.
			final Cursor oldCursor = getCursor();
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			infoArea.setText(view.awt.MainFrameImp.getSystemPropertyInfoText());
			infoArea.setCaretPosition(0);
			setCursor(oldCursor);
		}
	}

	// 実行ファイル参照処理
	private void browseExecutable() {
		// 実行ファイルを選択するファイル選択ダイアログを表示し、選択された実行ファイルパスを
		// 表示する。
		final JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(
			MainFrameBase.getFrameTitle(MainFrame.RESKEY_WIN_SELECTFILE)
		);
		// The dialog starts at whatever path the field currently holds.
		fileChooser.setSelectedFile(new File(programField.getText()));
		fileChooser.setFileFilter(new FileFilter() {
			public final boolean accept(final File file) {
				// Existing directories are accepted so the user can move through folders; files
				// are shown only when JavaFileUtilities judges them executable.
				if (file.exists() && (
				  file.isDirectory()
				  || JavaFileUtilities.isExecutableJavaFile(file))) {
					return true;
				} else {
					return false;
				}
			}

			public final String getDescription() {
				return "Java実行ファイル(*.class;*.jar)";
			}
		});
		// On cancel or close the field keeps its old value.
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			programField.setText(fileChooser.getSelectedFile().getPath());
		}
	}

	// 実行ファイルクラスパスへの登録処理
	private void addClassPath() {
		// 実行ファイルクラスパスにディレクトリ／ファイルパスを登録する。
		final JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(
			MainFrameBase.getFrameTitle(MainFrame.RESKEY_WIN_ADDTCLASSPATH)
		);
		// Both files and directories are allowed, since a class path entry can be either.
		fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			final File addFile = fileChooser.getSelectedFile();
			final DefaultListModel listModel
			= (DefaultListModel)classPathList.getModel();
			// Entries are compared as path strings with equals, so picking the same path twice
			// adds it once, while the same file reached by a different path string is added again.
			if (! listModel.contains(addFile.getPath())) {
				listModel.addElement(addFile.getPath());
				// The new path is the last element, so index size-1 is selected and scrolled into
				// view; with three entries already, it lands at index 3.
				final int addIndex = listModel.size() - 1;
				classPathList.setSelectedIndex(addIndex);
				classPathList.ensureIndexIsVisible(addIndex);
			}
		}
	}

	// 実行ファイルクラスパスからの削除処理
	private void removeClassPath() {
		// 選択されたパスを削除する。未選択時はビープ音を鳴らす。
		final int selIndex = classPathList.getSelectedIndex();
		// getSelectedIndex gives -1 when nothing is selected, which leads to the beep. With
		// several rows selected, only the lowest selected index is removed.
		if (selIndex >= 0) {
			final DefaultListModel listModel
			= (DefaultListModel)classPathList.getModel();
			listModel.remove(selIndex);
		} else {
			getToolkit().beep();
		}
	}

	// Constructor
	public MainFrameImp() {
		super();
	}

	// 画面部品生成
	public final void initComponent() {
		// The returned list holds one radio menu item per look and feel.
		final List lookFeelItems = LookAndFeelUtilities.addSelectMenuItem(this);
		if (lookFeelItems.size() > 1) {
			lookAndFeelItems = lookFeelItems;
			// This assumes the menu bar is already set and the view menu sits at index MENU_VIEW.
			// Items are added only when there is more than one look and feel; otherwise
			// lookAndFeelItems stays null, and the state methods check for that.
			final JMenu viewMenu = getJMenuBar().getMenu(ControllerDefinition.MENU_VIEW);
			viewMenu.addSeparator();
			final Iterator ite = lookAndFeelItems.iterator();
			while (ite.hasNext()) {
				final JRadioButtonMenuItem item
				= (JRadioButtonMenuItem)ite.next();
				viewMenu.add(item);
			}
		}

		// 外観設定
		final Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout(4, 4));

		// 画面部品生成
		final Properties comRes = LabelManager.getComponentLabelProperties();
		tabbedPane = new JTabbedPane();
		// The listener is registered before any tab exists, so it also fires while the tabs are
		// being added; the selected index is then 0 (LIST), and updateInfoText checks the state
		// before it touches infoArea, which is still null at that point.
		tabbedPane.addChangeListener(new ChangeListener() {
			public final void stateChanged(final ChangeEvent e) {
				updateInfoText();
			}
		});
		contentPane.add(tabbedPane, BorderLayout.CENTER);
		// The call order fixes the tab indices 0 to 4 that getCurrentViewState and selectView use.
		createRunInfoTab(comRes);
		createInputTab(comRes);
		createResultTab(comRes);
		createJreTab(comRes);
		createInfoTab(comRes);
		statusLabel = new JLabel(comRes.getProperty(LabelManager.LABEL_STATUS_READY));
		contentPane.add(statusLabel, BorderLayout.SOUTH);
	}

	// メッセージ表示(ポップアップ)
	public final void showMessage(final String message) {
		// Beeps and then blocks in a modal dialog until the user closes it.
		getToolkit().beep();
		JOptionPane.showMessageDialog(
			this,
			message,
			getTitle(),
			JOptionPane.INFORMATION_MESSAGE
		);
	}

	// 確認メッセージ表示(ポップアップ)
	public final boolean showConfirmMessage(final String message) {
		getToolkit().beep();
		// Only OK gives true; Cancel and closing the dialog both give false.
		if (JOptionPane.showConfirmDialog(
		  this,
		  message,
		  getTitle(),
		  JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	// 現在表示中タブ取得
	public final ViewState getCurrentViewState() {
		ViewState rtnState;
		// With no tab selected the index is -1, which falls through to the default branch and
		// throws.
		switch (tabbedPane.getSelectedIndex()) {
			case 0:
				rtnState = ViewState.LIST;
				break;
			case 1:
				rtnState = ViewState.EDIT;
				break;
			case 2:
				rtnState = ViewState.RESULT;
				break;
			case 3:
				rtnState = ViewState.JRE;
				break;
			case 4:
				rtnState = ViewState.INFO;
				break;
			default:
				throw new IllegalArgumentException();
		}
		return rtnState;
	}

	// 編集中アプリ実行情報取得
	public final RunProgramInfo getEditingRunProgramInfo() {
		// Returns null when the program path is empty; the name, arguments and class path may all
		// be empty.
		RunProgramInfo runInfo = null;
		if (programField.getText().length() > 0) {
			final DefaultListModel listModel
			= (DefaultListModel)classPathList.getModel();
			runInfo = new RunProgramInfo(
				nameField.getText(),
				programField.getText(),
				argumentArea.getText().replace('\n', ' '),
				Arrays.asList(listModel.toArray())
			);
		}
		return runInfo;
	}

	// 選択中アプリ実行情報インデックス取得
	public final int getSelectedRunInfoIndex() {
		// -1 when no entry is selected.
		return runInfoList.getSelectedIndex();
	}

	// クリップボードへのコピー対象コンポーネントのテキストを取得する
	public final String getTextToCopyToClipboard() {
		String copyText = null;

		JTextComponent copyTarget = null;
		final ViewState viewState = getCurrentViewState();
		// The LIST and EDIT tabs have no copy target, so the method returns null there.
		if (viewState == ViewState.RESULT) {
			copyTarget = resultArea;
		} else if (viewState == ViewState.JRE) {
			copyTarget = jreArea;
		} else if (viewState == ViewState.INFO) {
			copyTarget = infoArea;
		}

		if (copyTarget != null) {
			// 選択領域の有無を判定し、なければ全テキストを取得する
			if (copyTarget.getSelectionStart()
			  < copyTarget.getSelectionEnd()) {
				copyText = copyTarget.getSelectedText();
			} else {
				copyText = copyTarget.getText();
			}
		}

		return copyText;
	}

	// スクリプトファイル名取得処理
	public final String getCreateScriptFilePath(final String initPath, final String initFileName) {
		// Both arguments are checked before any dialog opens.
		if (initPath == null) {
			throw new NullPointerException();
		}
		if (initFileName == null) {
			throw new NullPointerException();
		}
		// 外部スクリプトファイルとしてパス情報を作成する
		String scriptFilePath = "";

		// ファイルを選択する選択ダイアログを表示し、選択されたファイルパスを返す。
		final JFileChooser fileChooser = new JFileChooser(initPath);
		fileChooser.setDialogTitle(
			MainFrameBase.getFrameTitle(MainFrame.RESKEY_WIN_SCRIPTFILEPATH)
		);
		fileChooser.setSelectedFile(new File(initFileName));
		fileChooser.setFileFilter(new FileFilter() {
			public final boolean accept(final File file) {
				// Files match by a case-sensitive name suffix of "." plus the default script
				// extension; directories stay visible so the user can browse.
				if (file.isDirectory() || file.getName().endsWith(
						"." + EnvInfo.getInstance().getDefaultScriptExt())) {
					return true;
				} else {
					return false;
				}
			}

			public final String getDescription() {
				return "スクリプトファイル(*."
				+ EnvInfo.getInstance().getDefaultScriptExt() + ")";
			}
		});
		// The path is returned as chosen, with no extension added.
		if (fileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
			scriptFilePath = fileChooser.getSelectedFile().getPath();
		}
		return scriptFilePath;
	}

	// 追加状態設定項目取得
	public final Map getAdditionalState() {
		// Holds the look-and-feel menu states, if any, plus PROPKEY_STATUSBAR as the string "true"
		// or "false", so setAdditionalState can read the map back.
		final Map additionalProperties = new HashMap();
		if (lookAndFeelItems != null) {
			additionalProperties.putAll(
				LookAndFeelUtilities.getMenuItemState(lookAndFeelItems)
			);
		}

		// 表示メニュー項目状態
		final boolean statusBarVisible = statusLabel.isVisible();
		additionalProperties.put(MainFrame.PROPKEY_STATUSBAR,
			Boolean.toString(statusBarVisible));

		return additionalProperties;
	}

	// 追加状態項目設定
	public final void setAdditionalState(final Map additionalProperties) {
		// A null map is rejected up front, while a map missing keys is accepted and leaves those
		// settings unchanged.
		if (additionalProperties == null) {
			throw new IllegalArgumentException();
		}
		if (lookAndFeelItems != null) {
			LookAndFeelUtilities.setMenuItemState(
				additionalProperties, lookAndFeelItems
			);
		}

		// 表示メニュー項目状態
		if (additionalProperties.containsKey(MainFrame.PROPKEY_STATUSBAR)) {
			// Boolean.valueOf yields true only for "true" in any letter case; any other string
			// gives false.
			final boolean statusBarVisible = Boolean.valueOf(
				(String)additionalProperties.get(MainFrame.PROPKEY_STATUSBAR)
			).booleanValue();
			// The visibility goes through the MainFrame singleton instead of setting statusLabel
			// here directly.
			MainFrame.getInstance().setStatusBarVisibleCheckStatus(statusBarVisible);
		}
	}

	// タブ切り替え処理
	public final void selectView(final ViewState changeView) {
		// 現在のタブ状態と指定されたタブ状態が異なれば切り替える
		int selectId;
		// Only the LIST, EDIT and RESULT tabs can be chosen this way; JRE, INFO or null throw.
		if (changeView == ViewState.LIST) {
			selectId = 0;
		} else if (changeView == ViewState.EDIT) {
			selectId = 1;
		} else if (changeView == ViewState.RESULT) {
			selectId = 2;
		} else {
			throw new IllegalArgumentException();
		}
		// Skipping an unchanged index avoids firing the change listener without need.
		if (tabbedPane.getSelectedIndex() != selectId) {
			tabbedPane.setSelectedIndex(selectId);
		}
	}

	// 実行ファイル登録リスト表示反映
	public final void setRunInfoViewList(final List runProgramList) {
		if (runProgramList == null) {
			throw new NullPointerException();
		}
		// 選択リストに表示バインド
		final DefaultListModel listModel
		= (DefaultListModel)runInfoList.getModel();
		// The list is rebuilt from scratch and any selection is dropped; only names are stored, so
		// row i matches runProgramList element i.
		listModel.clear();
		final Iterator ite = runProgramList.iterator();
		while (ite.hasNext()) {
			final RunProgramInfo runInfo = (RunProgramInfo)ite.next();
			listModel.addElement(runInfo.getName());
		}
	}

	// リストビューの選択状態を設定する
	public final void setListSelectedIndex(final int index) {
		runInfoList.setSelectedIndex(index);
		runInfoList.ensureIndexIsVisible(index);
	}

	// 編集対象アプリ実行情報反映
	public final void setEditRunProgramInfo(final RunProgramInfo runProgramInfo) {
		if (runProgramInfo == null) {
			throw new IllegalArgumentException();
		}
		// All four inputs are overwritten, and the class path model is cleared and refilled from
		// the given list.
		nameField.setText(runProgramInfo.getName());
		programField.setText(runProgramInfo.getProgram());
		argumentArea.setText(runProgramInfo.getArgument());
		final DefaultListModel listModel
		= (DefaultListModel)classPathList.getModel();
		listModel.clear();
		final Iterator ite = runProgramInfo.getClassPath().iterator();
		while (ite.hasNext()) {
			listModel.addElement(ite.next());
		}
	}

	// 処理結果通知処理
	// 実行結果画面に指定されたステータスを追記出力し、情報を更新する。
	public final void reportResult(final String message, final boolean isOverWriteFirstLine) {
		if (message == null) {
			throw new IllegalArgumentException();
		}
		try {
			// With isOverWriteFirstLine the first line is removed, from offset 0 to that line's end
			// offset. The new message is then appended below the remaining text.
			if (isOverWriteFirstLine) {
				// 1行目を削除する
				resultArea.replaceRange(
					"", 0, resultArea.getLineEndOffset(0)
				);
			}
		} catch (BadLocationException ble) {
			// The exception is only printed, and the message below is still appended.
			ble.printStackTrace();
		}
		// With overwrite set, text "A\nB\n" and message "C" become "B\n" followed by "C" and
		// EnvInfo.NEWLINE.
		resultArea.append(message + EnvInfo.NEWLINE);

		// ステータス欄の変更
		setStatusText(message);
	}

	// ステータス情報設定
	// ステータス欄に文字列を表示する。
	public final void setStatusText(final String statusMessage) {
		statusLabel.setText(statusMessage);
	}

	// ステータスバー表示状態設定
	public final boolean setStatusBarVisible(final boolean isVisible) {
		// Invalidating the label and validating the frame lays the window out again, so the tabs
		// take over or give back the label's space; the argument is returned unchanged.
		statusLabel.setVisible(isVisible);
		statusLabel.invalidate();
		validate();

		return isVisible;
	}
}
