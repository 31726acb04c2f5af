/*
 * Checks ClassInfoSerializer.get, which finds a class by name and renders it as a YAML document.
 * The document holds its name and superclass, then its interfaces, fields, constructors and
 * methods, each section sorted as text. Lines end with EnvInfo.NEWLINE, and an unknown name gives
 * a fixed text instead of an exception.
 */
package view;

import static org.junit.Assert.assertEquals;

import environment.EnvInfo;

import org.junit.Test;

public class ClassInfoSerializerTest {

    /**
     * Sorting is done on the printed member strings, not declaration order. So "int ...b" comes
     * before "public ...a", and Cloneable before Runnable.
     */
    static class Sample implements Runnable, Cloneable {
        public String a;
        int b;

        Sample() {
        }

        Sample(int b) {
        }

        public void run() {
        }

        void x(int i) {
        }
    }

    /**
     * Ends every line, the last included, with EnvInfo.NEWLINE to match the serializer's output.
     */
    private static String yaml(String... lines) {
        StringBuilder text = new StringBuilder();
        for (String line : lines) {
            text.append(line).append(EnvInfo.NEWLINE);
        }
        return text.toString();
    }

    @Test
    public void aClassIsWrittenAsYamlWithEachSectionSorted() {
        String c = "view.ClassInfoSerializerTest$Sample";
        assertEquals(yaml("---", "Name: " + c, "Super Class: class java.lang.Object",
                "Interface:", "  - interface java.lang.Cloneable", "  - interface java.lang.Runnable",
                "Field:", "  - int " + c + ".b", "  - public java.lang.String " + c + ".a",
                "Constructor:", "  - " + c + "()", "  - " + c + "(int)",
                "Method:", "  - public void " + c + ".run()", "  - void " + c + ".x(int)"),
                ClassInfoSerializer.get(c));
    }

    /**
     * An array class name begins with "[", which YAML would read as a flow sequence, so the name
     * is quoted. The array's field, constructor and method sections are empty and are not written.
     */
    @Test
    public void aNameThatYamlWouldNotReadAsItselfIsQuotedAndEmptySectionsAreLeftOut() {
        assertEquals(yaml("---", "Name: \"[Ljava.lang.String;\"", "Super Class: class java.lang.Object",
                "Interface:", "  - interface java.io.Serializable", "  - interface java.lang.Cloneable"),
                ClassInfoSerializer.get("[Ljava.lang.String;"));
    }

    @Test
    public void anUnknownClassIsNotFound() {
        assertEquals("(Not found)", ClassInfoSerializer.get("no.such.Class"));
    }
}
