/*
 * Tests how RunProgramInfo reads and writes its text line, and how it reports whether an entry can
 * run. fromLine splits a line on the given separator character, and toLine joins the fields back
 * with class-path entries in sorted order. getState gives the reason an entry cannot run, and
 * getCommandLine throws when the entry cannot run. The sample programs come from Programs, which
 * builds them inside the class-level temporary folder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RunProgramInfoTest {

    @ClassRule
    public static final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Fixes the name to "n" and the argument to empty, so each state check varies only the program
     * and the class path.
     */
    private static RunProgramInfo info(String program, String... classPath) {
        return new RunProgramInfo("n", program, "", Arrays.asList(classPath));
    }

    @Test
    public void linesOfThreeAndFourFieldsReadBackToTheSameLine() {
        // The argument holds spaces, so fields must split only on the given separator and not on
        // spaces.
        String three = "name\tprog\targ with space";
        RunProgramInfo r = RunProgramInfo.fromLine(three, '\t');
        assertEquals("name", r.getName());
        assertEquals("prog", r.getProgram());
        assertEquals("arg with space", r.getArgument());
        // With only three fields, the class path is an empty set, not null.
        assertEquals(Collections.emptySet(), r.getClassPath());
        assertEquals(three, r.toLine('\t'));
        // The paths are given as b then a; they read back as a, b and are written back in that
        // order. A four-field line therefore reads back unchanged only when its paths are already
        // sorted.
        String four = "name\tprog\targ\tb.jar" + File.pathSeparator + "a.jar";
        r = RunProgramInfo.fromLine(four, '\t');
        assertEquals("arg", r.getArgument());
        assertEquals(Arrays.asList("a.jar", "b.jar"), Arrays.asList(r.getClassPath().toArray()));
        assertEquals("name\tprog\targ\ta.jar" + File.pathSeparator + "b.jar", r.toLine('\t'));
    }

    /**
     * Two fields are too few for any entry, so fromLine refuses the line.
     */
    @Test(expected = IllegalArgumentException.class)
    public void aLineWithOneSeparatorIsRefused() {
        RunProgramInfo.fromLine("name\tprog", '\t');
    }

    @Test
    public void stateTellsWhyAnEntryCannotRun() throws Exception {
        Programs programs = new Programs(tmp.newFolder());
        File missing = new File(tmp.getRoot(), "missing");
        assertEquals(RunProgramInfo.State.NO_PROGRAM, info("").getState());
        assertEquals(RunProgramInfo.State.PROGRAM_NOT_EXIST, info(missing.getPath()).getState());
        assertEquals(RunProgramInfo.State.PROGRAM_NOT_EXIST, info(programs.app.getPath()).getState());
        assertEquals(RunProgramInfo.State.CANNOT_EXECUTE, info(programs.plainJar.getPath()).getState());
        // A Java program whose class path names a missing path is refused. A class file whose
        // class path exists is ready to run.
        assertEquals(RunProgramInfo.State.PATH_NOT_EXIST,
                info(programs.helloJar.getPath(), missing.getPath()).getState());
        assertEquals(RunProgramInfo.State.NORMAL,
                info(programs.helloClass.getPath(), programs.lib.getPath()).getState());
        // Only Java programs have their class path checked.
        assertEquals(RunProgramInfo.State.NORMAL, info("/bin/sh", missing.getPath()).getState());
    }

    @Test
    public void anOtherProgramRunsAsItIsWithItsArgument() throws Exception {
        // With an empty argument the command line is the program alone; otherwise the argument
        // follows after one space.
        assertEquals("/bin/sh", info("/bin/sh").getCommandLine());
        assertEquals("/bin/sh -c true",
                new RunProgramInfo("n", "/bin/sh", "-c true", Collections.emptySet()).getCommandLine());
    }

    /**
     * An empty program gives the state NO_PROGRAM, and asking such an entry for its command line
     * throws.
     */
    @Test(expected = IllegalStateException.class)
    public void anEntryThatCannotRunHasNoCommandLine() throws Exception {
        info("").getCommandLine();
    }
}
