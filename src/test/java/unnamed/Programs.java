/*
 * Compiles two tiny sources with the system Java compiler into separate folders, then packs the
 * Hello class into two JARs: one with a Main-Class manifest entry and one without. The fields hold
 * the resulting folders and files for tests that need a runnable class file, a runnable JAR, or a
 * JAR with no start class. A JDK is required, since getSystemJavaCompiler is called directly.
 */
package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.tools.ToolProvider;

/**
 * Sample programs made by the tests: Hello prints "hello", its arguments and Lib.name() ("lib")
 * on standard output, "err" on standard error, and exits with code 3. Lib lies in its own folder,
 * so Hello runs only with that folder on its class path.
 */
public final class Programs {

    public final File app;
    public final File lib;
    public final File helloClass;
    public final File helloJar;
    public final File plainJar;

    public Programs(File dir) throws IOException {
        lib = compile(new File(dir, "lib"), null, "Lib",
                "public class Lib { public static String name() { return \"lib\"; } }");
        // Hello is compiled against the lib folder, so Lib has to be built first.
        app = compile(new File(dir, "app"), lib, "Hello",
                "public class Hello { public static void main(String[] a) {"
                + " StringBuilder b = new StringBuilder(\"hello\");"
                + " for (String s : a) { b.append(' ').append(s); }"
                + " System.out.println(b.append(' ').append(Lib.name()));"
                + " System.err.println(\"err\"); System.exit(3); } }");
        helloClass = new File(app, "Hello.class");
        helloJar = jar(new File(dir, "hello.jar"), "Hello");
        plainJar = jar(new File(dir, "plain.jar"), null);
    }

    private static File compile(File dir, File classPath, String name, String source)
            throws IOException {
        dir.mkdirs();
        File java = new File(dir, name + ".java");
        Files.write(java.toPath(), source.getBytes(StandardCharsets.UTF_8));
        int rc = ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.getPath(),
                "-cp", classPath == null ? dir.getPath() : classPath.getPath(), java.getPath());
        // The source is deleted after a successful compile, so the folder holds only class files.
        // A failed compile or delete is reported as an IOException.
        if (rc != 0 || !java.delete()) {
            throw new IOException("cannot compile " + name);
        }
        return dir;
    }

    /**
     * Both JARs contain only Hello.class, read from the compiled app folder, so helloClass must be
     * set before this runs. Lib is not inside, so running either JAR needs the lib folder on the
     * class path.
     */
    private File jar(File file, String mainClass) throws IOException {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        if (mainClass != null) {
            manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, mainClass);
        }
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file), manifest)) {
            out.putNextEntry(new JarEntry("Hello.class"));
            out.write(Files.readAllBytes(helloClass.toPath()));
        }
        return file;
    }
}
