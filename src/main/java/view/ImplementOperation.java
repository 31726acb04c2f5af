package view;

import java.util.List;
import java.util.Map;

import ui.ImplementOperationBase;

import unnamed.MainFrame.ViewState;
import unnamed.RunProgramInfo;

/**
 * 実装クラスの実装が必要なメソッドを定めたインターフェースです.<br>
 * 
 * 
 */
public interface ImplementOperation extends
        ImplementOperationBase {

    // <アプリケーション依存固有>

    /**
     * クリップボードにコピーする文字列を取得します.<br>
     * 
     * @return 文字列
     */
    String getTextToCopyToClipboard();
    
    /**
     * 生成するスクリプトファイルの絶対パスを取得します.<br>
     * 
     * @param defaultDirectory 初期表示するディレクトリ
     * @param defaultFileName 初期表示するファイル名
     * @return スクリプトファイルパス
     */
    String getCreateScriptFilePath(String defaultDirectory, String defaultFileName);
    
    /**
     * MainFrameBase が管理することにしたインスタンス状態の可変部を返します.<br>
     * 
     * @return 状態保持マップ
     */
    Map getAdditionalState();

    /**
     * MainFrameBase が管理することにしたインスタンス状態の可変部を設定します.<br>
     * 
     * @param additional 状態保持マップ
     */
    void setAdditionalState(Map additional);

    // </アプリケーション依存固有>

    // <MainFrame が動かす>
    
    /**
     * 編集対象のプログラムを取得します（View → Model:Update）.<br>
     * 
     * @return 実行プログラム情報
     */
    RunProgramInfo getEditingRunProgramInfo();

    /**
     * メッセージの確認ダイアログを表示し、結果を取得します.<br>
     * 
     * @param message メッセージ
     * @return true:OK が押されました
     */
    boolean showConfirmMessage(String message);

    /**
     * 現在の画面状態を返します.<br>
     * 
     * @return 画面状態
     */
    ViewState getCurrentViewState();
    
    /**
     * 現在選択されている実行プログラムのインデックス番号を返します.<br>
     * 
     * @return インデックス番号
     */
    int getSelectedRunInfoIndex();    

    // </MainFrame が動かす>

    // <MainFrame が動かされる>

    /**
     * 指定ビューを選択させます.<br>
     * 
     * @param state 画面状態
     */
    void selectView(ViewState state);

    /**
     * プログラムリストを設定します.<br>
     * 
     * @param list 実行プログラム情報のリスト
     */
    void setRunInfoViewList(List list);

    /**
     * プログラムリストの選択インデックスを設定します.<br>
     * 
     * @param index インデックス
     */
    void setListSelectedIndex(int index);

    /**
     * 編集プログラム入力情報を設定します.<br>
     * 
     * @param info 編集プログラム入力情報
     */
    void setEditRunProgramInfo(RunProgramInfo info);

    /**
     * 結果を報告します.<br>
     * 
     * @param resultMessage メッセージ
     * @param isOverWriteFirstLine true:1行目を削除してから追加する
     */
    void reportResult(String resultMessage, boolean isOverWriteFirstLine);

    /**
     * ステータス領域にメッセージを設定します.<br>
     * @param message メッセージ
     */
    void setStatusText(String message);

    /**
     * ステータスバーを設定後の可視化状態にします.<br>
     * 
     * @param isVisible true:可視化
     * @return 変更可否
     */
    boolean setStatusBarVisible(boolean isVisible);
    
    // </MainFrame が動かされる>
}
