/*
 * Streams a child process's standard output and standard error to a MainFrame, one reader thread
 * per stream, and reports the exit code once both streams end. The constructor starts both threads
 * and then posts a start line. Every report carries this watcher's numeric id and an OutputState
 * that tells output, error and watcher messages apart. The threads share the static running flag,
 * which stopWatch clears for every watcher at once. They also meet in the synchronized
 * streamEnded, which waits for the process and posts the exit report.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * プロセス監視クラス<br>
 * 
 * 
 */
public final class ProcessWatcher {

    /**
     * 表示状態を表します.<br>
     * 
     * 
     */
    public static final class OutputState {
        /** 標準出力 */
        public static final OutputState OUT = new OutputState("Out");
        /** 標準エラー */
        public static final OutputState ERR = new OutputState("Err");
        /** 監視 */
        public static final OutputState WATCHER = new OutputState("Watcher");

        /**
         * Private, so OUT, ERR and WATCHER are the only instances and callers can compare them by
         * reference.
         */
        private OutputState(String name) {
        }
    }

    /**
     * Shared by all watchers; volatile so reader threads see the change stopWatch makes from
     * another thread.
     */
    private static volatile boolean running = true;

    /**
     * すべての監視を停止します.<br>
     */
    public static void stopWatch() {
        // Reader loops test the flag only before each readLine, so a thread blocked in a read
        // leaves only after the next line or the end of the stream.
        running = false;
    }

    static boolean isRunning() {
        return running;
    }

    private static int idCounter = 0;

    /**
     * Synchronized so watchers built at the same time get distinct ids; the pre-increment makes
     * the first id 1.
     */
    private static synchronized int nextId() {
        return ++ idCounter;
    }


    private final Process process;
    private final MainFrame frame;
    private final int id;

    /**
     * Index 0 reads standard output and index 1 standard error; the array length is also the
     * number of finished streams that streamEnded waits for.
     */
    private final Thread[] threads = new Thread[2];

    /**
     * 監視を開始します。すべてのスレッドを開始します。
     * @param process プロセス
     * @param name 実行対象プロセス名
     * @param frame 出力先を含む
     */
    public ProcessWatcher(Process process, String name, MainFrame frame) {
        if (process == null || name == null || frame == null) {
            throw new NullPointerException();
        }
        this.process = process;
        this.frame = frame;
        // Set before the threads start, since their reports read it.
        this.id = nextId();

        // 標準出力監視スレッドを生成
        final InputStream stdout = process.getInputStream();
        if (stdout == null) {
            throw new NullPointerException();
        }
        this.threads[0] = new Thread(new Runnable() {
            private final boolean isError = false;

            public final void run() {
                boolean ok = true;
                try {
                    final BufferedReader reader
                            = new BufferedReader(new InputStreamReader(stdout));
                    String s = null;
                    // Each line is forwarded without its terminator; the loop ends at the end of
                    // the stream or after stopWatch has been called.
                    while (isRunning() && (s = reader.readLine()) != null) {
                        frame.receiveReport(ProcessWatcher.this.id,
                                isError ? OutputState.ERR : OutputState.OUT, s);
                    }
                } catch (IOException ex) {
                    System.err.println(ex.getMessage());
                    ok = false;
                } finally {
                    try {
                        stdout.close();
                    } catch (IOException ex) {
                        System.err.println(ex.getMessage());
                    }
                    // After stopWatch the stream is not counted, so no exit report is posted.
                    if (isRunning()) {
                        streamEnded(ok);
                    }
                }
            }
        });

        // 標準エラー監視スレッドを生成
        final InputStream stderr = process.getErrorStream();
        if (stderr == null) {
            throw new NullPointerException();
        }
        this.threads[1] = new Thread(new Runnable() {
            // True here, so this thread tags its lines ERR.
            private final boolean isError = true;

            public final void run() {
                boolean ok = true;
                try {
                    final BufferedReader reader
                            = new BufferedReader(new InputStreamReader(stderr));
                    String s = null;
                    while (isRunning() && (s = reader.readLine()) != null) {
                        frame.receiveReport(ProcessWatcher.this.id,
                                isError ? OutputState.ERR : OutputState.OUT, s);
                    }
                } catch (IOException ex) {
                    System.err.println(ex.getMessage());
                    ok = false;
                } finally {
                    try {
                        stderr.close();
                    } catch (IOException ex) {
                        System.err.println(ex.getMessage());
                    }
                    if (isRunning()) {
                        streamEnded(ok);
                    }
                }
            }
        });
        // スレッドスタート
        for (int i = 0; i < this.threads.length; i ++) {
            this.threads[i].start();
        }
        final StringBuffer sbf = new StringBuffer();
        sbf.append("Start '");
        sbf.append(name);
        sbf.append("' as id:" + this.id);
        // Posted after the threads start, so the child's first lines can reach the frame before
        // it; for name calc and id 3 the text is Start 'calc' as id:3.
        this.frame.receiveReport(this.id, OutputState.WATCHER, sbf.toString());
    }
    // ProcessWatcher

    private int finishedCount = 0;

    /**
     * A stream that ended with an IOException passes false and is not counted, so the exit report
     * is posted only when both streams reach their end normally. Synchronized, so the two threads
     * update finishedCount one at a time.
     */
    private synchronized void streamEnded(boolean counted) {
        if (counted) {
            this.finishedCount ++;
        }
        if (this.finishedCount == this.threads.length) {
            final StringBuffer sbf = new StringBuffer();
            sbf.append("Exit(Code=");
            try {
                // waitFor blocks until the process exits, holding this object's lock the whole
                // time; exit code 0 gives Exit(Code=0).
                sbf.append(this.process.waitFor());
            } catch (final InterruptedException ex) {
                System.err.println(ex.getMessage());
                // On interruption the message goes in parentheses and the finally block still
                // closes the text, giving Exit(Code=(message)).
                sbf.append("(");
                sbf.append(ex.getMessage());
                sbf.append(")");
            }
            finally {
                sbf.append(")");
            }
            this.frame.receiveReport(this.id, OutputState.WATCHER, sbf.toString());
        }
    }
}
