/*
 * Sorts files into Java source, class file, jar or none of these by their name suffix, and reads a
 * jar's manifest to find its Main-Class entry. isExecutableJavaFile joins these steps: getFileType
 * picks the kind, and for a jar getJarStartClass decides, with a read failure counted as not
 * executable. Each of the three file methods needs an existing regular file and throws
 * IllegalArgumentException otherwise. getRootFile separately walks an absolute path up to its
 * topmost ancestor.
 */
package io;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;
import java.util.zip.ZipInputStream;

public final class JavaFileUtilities
{

    /**
     * Type-safe enumeration: these four constants are the only instances, so the methods below
     * compare them with ==.
     */
    public static final class FileType
    {
        public static final FileType NOTJAVA = new FileType("NotJava");
        public static final FileType SORUCE = new FileType("Source");
        public static final FileType CLASS = new FileType("Class");
        public static final FileType JAR = new FileType("Jar");
        
        private final String name;
        
        private FileType(final String name)
        {
            this.name = name;
        }
        
        public final String toString()
        {
            return this.name;
            
        }
        
    }

    /**
     * Follows getParentFile until it returns null, so on a Unix-like system "/home/u/x" gives "/".
     * It works on the path text and does not check that the file exists.
     */
    public static File getRootFile(File file)
    {
        File rootFile = file.getAbsoluteFile();
        
        for (File parentFile; (parentFile = rootFile.getParentFile()) != null;)
        {
            rootFile = parentFile;
        }
        
        return rootFile;
    }

    public static FileType getFileType(final File file)
    {
        if (file == null) { throw new NullPointerException(); }
        if (!file.exists() || !file.isFile()) { throw new IllegalArgumentException(); }
        
        FileType fileType = FileType.NOTJAVA;
        
        // Lower-casing makes the suffix test case-insensitive, so "App.JAR" counts as a jar. Only
        // the name is examined, never the content.
        final String name = file.getName().toLowerCase();
        
        if (name.endsWith(".java"))
        {
            fileType = FileType.SORUCE;
        }
        else if (name.endsWith(".class"))
        {
            fileType = FileType.CLASS;
        }
        else if (name.endsWith(".jar"))
        {
            fileType = FileType.JAR;
        }
        return fileType;
    }


    public static boolean isExecutableJavaFile(final File file)
    {
        if (file == null) { throw new NullPointerException(); }
        if (!file.exists() || !file.isFile()) { throw new IllegalArgumentException(); }
        
        boolean answer = false;
        
        FileType fileType;
        if ((fileType = JavaFileUtilities.getFileType(file)) == FileType.JAR)
        {
            try
            {
                // A jar counts as executable only if its manifest names a Main-Class. An
                // unreadable jar gives false instead of an exception.
                answer = (getJarStartClass(file) != null);
            }
            catch (final IOException ioe)
            {
                answer = false;
            }
        }
        else if (fileType == FileType.CLASS)
        {
            
            // Every class file is reported as executable on its suffix alone.
            answer = true;
        }
        
        return answer;
    }


    /**
     * Returns the Main-Class value from the jar's manifest, or null when there is no manifest or
     * no such attribute. A file without a .jar suffix is rejected with IllegalArgumentException.
     */
    public static String getJarStartClass(final File jar) throws IOException
    {
        if (jar == null) { throw new NullPointerException(); }
        if (!jar.exists() || !jar.isFile()) { throw new IllegalArgumentException(); }
        if (JavaFileUtilities.getFileType(jar) != FileType.JAR)
        {
            throw new IllegalArgumentException();
        }
        
        String answer = null;
        ZipInputStream zipInputStream = null;
        InputStream fileInputStream = null;
        try
        {
            fileInputStream = new FileInputStream(jar);
            final JarInputStream jarInputStream = new JarInputStream(new BufferedInputStream(fileInputStream));
            // Both streams are kept outside the try so the finally block can close the file even
            // when the jar stream cannot be made. A failure while closing is ignored so it cannot
            // replace the result or an earlier exception.
            zipInputStream = jarInputStream;
            final Manifest manifest;
            if ((manifest = jarInputStream.getManifest()) != null)
            {
                answer = manifest.getMainAttributes().getValue("Main-Class");
            }
        }
        finally
        {
            // Closing the jar stream also closes the buffered and file streams it wraps, so the
            // file stream is closed directly only when the jar stream was never assigned.
            if (zipInputStream != null) { try { zipInputStream.close(); } catch (final Exception ex) {} }
            else if (fileInputStream != null) { try { fileInputStream.close(); } catch (final Exception ex) {} }
        }
        
        return answer;
        
    }


    private JavaFileUtilities()
    {
    }
}
