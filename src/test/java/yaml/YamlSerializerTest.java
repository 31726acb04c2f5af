/*
 * Writes a quoted mapping, a nested sequence and a closing mapping through YamlSerializer, then
 * compares the result with the expected text after turning platform line separators into "\n".
 */
package yaml;

import static org.junit.Assert.assertEquals;

import java.io.StringWriter;

import org.junit.Test;

public class YamlSerializerTest {

    @Test
    public void valuesThatDoNotReadBackPlainAreQuotedAndEscaped() throws Exception {
        StringWriter out = new StringWriter();
        YamlSerializer yaml = new YamlSerializer(out, false);
        yaml.writeMapping("k", "a \"b\" \\ c: d");
        yaml.startWriteMapping("list");
        yaml.startChildNode();
        // "true" and "12" would read back as other types, and "- x" and "a # b" as a sequence item
        // or a comment, so these are quoted. The empty value is quoted too, while "plain text"
        // stays plain.
        yaml.writeSequences(new Object[] {"true", "- x", "12", "a # b", "", "plain text"});
        yaml.endChildNode();
        yaml.writeMapping("end", new StringBuffer("x"));
        assertEquals("k: \"a \\\"b\\\" \\\\ c: d\"\nlist:\n  - \"true\"\n  - \"- x\"\n  - \"12\"\n"
                + "  - \"a # b\"\n  - \"\"\n  - plain text\nend: x\n",
                out.toString().replace(System.lineSeparator(), "\n"));
    }
}
