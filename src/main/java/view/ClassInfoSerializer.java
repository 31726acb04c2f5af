/*
 * Builds a YAML text describing a class found by name through reflection: its name, its
 * superclass, and its sorted interfaces, declared fields, constructors and methods. get returns
 * (Not found) when the class can't be loaded and an empty string if writing fails.
 */
package view;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Comparator;

import yaml.YamlSerializer;

/**
 * クラス情報のシリアライズ（YAML形式）を担当します.<br>
 * 
 * 
 */
public final class ClassInfoSerializer {

    /**
     * Orders reflection objects by their toString text, which for members starts with their
     * modifiers when they have any.
     */
    private static final Comparator comparator = new Comparator() {
        public final int compare(Object m1, Object m2) {
            return m1.toString().compareTo(m2.toString());
        }
    };

    /**
     * クラス名からシリアライズ文字列を取得します.<br>
     * 
     * @param className クラス名
     * @return 生成文字列
     */
    public static String get(String className) {
        if (className == null) {
            throw new NullPointerException();
        }
        String s = "";
        try {
            // Class.forName also initializes the class, running its static initializers.
            final Class clazz = Class.forName(className);
            final StringWriter sw = new StringWriter();
            final YamlSerializer ser = new YamlSerializer(sw, true);
            ser.writeMapping("Name", clazz.getName());
            Class superClass = clazz.getSuperclass();
            // getSuperclass is null for Object, interfaces and primitive types, so the key is left
            // out for them.
            if (superClass != null) {
                ser.writeMapping("Super Class", superClass);
            }
            writeSection("Interface", clazz.getInterfaces(), ser);
            writeSection("Field", clazz.getDeclaredFields(), ser);
            writeSection("Constructor", clazz.getDeclaredConstructors(), ser);
            writeSection("Method", clazz.getDeclaredMethods(), ser);
            s = sw.toString();
        } catch (final ClassNotFoundException e) {
            s = "(Not found)";
        } catch (final IOException e) {
            // 空文字列を返す
        }
        return s;
    }

    private static void writeSection(String key, Object[] data,
            YamlSerializer ser) throws IOException {
        // An empty array writes nothing, not even the key; otherwise the array is sorted in place
        // before it is written.
        if (data.length > 0) {
            Arrays.sort(data, comparator);
            ser.startWriteMapping(key);
            ser.startChildNode();
            ser.writeSequences(data);
            ser.endChildNode();
        }
    }

    /**
     * 生成禁止コンストラクター
     */
    private ClassInfoSerializer() {
    }
}
