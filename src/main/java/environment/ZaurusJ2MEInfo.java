/*
 * Overrides EnvInfo's platform flags for a J2ME Personal Profile VM: no Swing, a full-screen main
 * frame, no icon and restricted alpha compositing.
 */
package environment;

/**
 * J2ME Personal Profile の携帯端末(Zaurus)の実行環境情報<br>
 * Swing なし、全画面表示、アイコンなし、アルファ合成なし。
 * 
 */
public final class ZaurusJ2MEInfo extends EnvInfo {

    /**
     * Package-private, so EnvInfo.getInstance is the only place in the package that creates it.
     */
    ZaurusJ2MEInfo() {
    }

    public boolean isSwingAvailable() {
        return false;
    }

    public boolean showMainFrameAsFullScreen() {
        return true;
    }

    public boolean isIconRequired() {
        return false;
    }

    public boolean isAlphaCompositeRestricted() {
        return true;
    }
}
