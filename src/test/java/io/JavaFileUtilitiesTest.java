/*
 * Checks how JavaFileUtilities classifies files by their extension and decides whether a JAR or
 * class file can be started. The tests use real files in a temporary folder and sample programs
 * compiled by Programs.
 */
package io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.JavaFileUtilities.FileType;

import java.io.File;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import unnamed.Programs;

public class JavaFileUtilitiesTest {

    /**
     * ClassRule gives all tests one shared folder, which is deleted after the class has run.
     */
    @ClassRule
    public static final TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theTypeComesFromTheExtensionInAnyCase() throws Exception {
        // The extension decides the type whatever its case, as App.JAR shows. All four files are
        // empty.
        assertEquals(FileType.JAR, JavaFileUtilities.getFileType(tmp.newFile("App.JAR")));
        assertEquals(FileType.CLASS, JavaFileUtilities.getFileType(tmp.newFile("A.class")));
        assertEquals(FileType.SORUCE, JavaFileUtilities.getFileType(tmp.newFile("A.java")));
        assertEquals(FileType.NOTJAVA, JavaFileUtilities.getFileType(tmp.newFile("a.sh")));
    }

    @Test
    public void aJarIsExecutableOnlyWithAMainClassAndAnyClassFileIs() throws Exception {
        Programs programs = new Programs(tmp.newFolder());
        assertEquals("Hello", JavaFileUtilities.getJarStartClass(programs.helloJar));
        assertTrue(JavaFileUtilities.isExecutableJavaFile(programs.helloJar));
        // A JAR whose manifest has no Main-Class has no start class and is not executable. An
        // empty file named .jar is not executable either, while the compiled class file is.
        assertNull(JavaFileUtilities.getJarStartClass(programs.plainJar));
        assertFalse(JavaFileUtilities.isExecutableJavaFile(programs.plainJar));
        assertFalse(JavaFileUtilities.isExecutableJavaFile(tmp.newFile("broken.jar")));
        assertTrue(JavaFileUtilities.isExecutableJavaFile(programs.helloClass));
        assertFalse(JavaFileUtilities.isExecutableJavaFile(tmp.newFile("b.sh")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aMissingFileHasNoType() {
        // The file does not exist, and getFileType rejects it rather than judging by the name
        // alone.
        JavaFileUtilities.getFileType(new File(tmp.getRoot(), "missing.jar"));
    }
}
