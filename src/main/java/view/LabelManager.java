/*
 * Defines the identifier strings used for menu and component labels and returns the two label
 * property sets through the inherited getProperties. The class is final and has a private
 * constructor, so only its static members are used.
 */
package view;

import java.util.Properties;

public final class LabelManager extends ui.LabelManager {

    /**
     * Menu identifiers, grouped by menu: the Regist menu and its items first, then Edit and View.
     */
    public final static String MENU_REGIST = "Menu_Regist";
    public final static String MENU_REGIST_EDIT = "Menu_Regist_Edit";
    public final static String MENU_REGIST_DELETE = "Menu_Regist_Delete";
    public final static String MENU_REGIST_SCRIPT = "Menu_Regist_Script";
    public final static String MENU_REGIST_EXIT = "Menu_Regist_Exit";
    public final static String MENU_EDIT = "Menu_Edit";
    public final static String MENU_EDIT_COPY = "Menu_Edit_Copy";
    public final static String MENU_VIEW = "Menu_View";
    public final static String MENU_VIEW_STATUSBAR = "Menu_View_StatusBar";

    /**
     * Identifiers for the information-area labels and the ready status text.
     */
    public final static String LABEL_INFO_PROPERTIES = "Label_Info_Properties";
    public final static String LABEL_INFO_FONT = "Label_Info_Font";
    public final static String LABEL_STATUS_READY = "Status_Ready";

    /**
     * Pane identifiers, one for each pane.
     */
    public final static String LABEL_PANE_SELECT = "Pane_Select";
    public final static String LABEL_PANE_INPUT = "Pane_Input";
    public final static String LABEL_PANE_RESULT = "Pane_Result";
    public final static String LABEL_PANE_JRE = "Pane_Jre";
    public final static String LABEL_PANE_INFO = "Pane_Info";

    /**
     * Identifiers for the file, class path and argument input labels.
     */
    public final static String LABEL_FILE = "Label_File";
    public final static String LABEL_CP = "Label_ClassPath";
    public final static String LABEL_ARG = "Label_Arg";

    /**
     * Identifiers for the name label and the button captions.
     */
    public final static String LABEL_NAME = "Label_Name";
    public final static String LABEL_BTN_EXEC = "Btn_Exec";
    public final static String LABEL_BTN_UP = "Btn_Up";
    public final static String LABEL_BTN_DOWN = "Btn_Down";
    public final static String LABEL_BTN_REFER = "Btn_Refer";
    public final static String LABEL_BTN_ADD = "Btn_Add";
    public final static String LABEL_BTN_DELETE = "Btn_Delete";
    public final static String LABEL_BTN_REGIST = "Btn_Regist";
    public final static String LABEL_BTN_UPDATE = "Btn_Update";

    /**
     * Identifiers for the class label and its show button.
     */
    public final static String LABEL_CLASS = "Label_Class";
    public final static String LABEL_BTN_SHOW = "Btn_Show";

    /**
     * メニュー登録用ラベル定義ファイルのプロパティセットを生成します.<br>
     * 
     * @return プロパティセット（nullを返しません）
     */
    public final static Properties getMenuLabelProperties() {
        // Menu labels come from the resource /MenuLabel.properties, and the documented result is
        // never null.
        return getProperties("/MenuLabel.properties");
    }

    /**
     * コンポーネント登録用ラベル定義ファイルのプロパティセットを生成します.<br>
     * 
     * @return プロパティセット（nullを返しません）
     */
    public final static Properties getComponentLabelProperties() {
        // Component labels come from /ComponentLabel.properties, kept apart from the menu labels.
        return getProperties("/ComponentLabel.properties");
    }

    /**
     * Private, so no instances are made.
     */
    private LabelManager() {
    }
}
