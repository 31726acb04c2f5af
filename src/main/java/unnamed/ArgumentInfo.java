/*
 * Parses command-line arguments into a map of options. Only arguments starting with '-' or '/' are
 * kept, and anything after the first ':' becomes the value. hasOption and getOptionValue read the
 * map afterwards, optionally ignoring case.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * ArgumentInfoクラス。
 * 
 */
public final class ArgumentInfo {

	private final AbstractMap options;

	/**
	 * 引数配列を解釈して、オプションを抽出・記録したArgumentInfoオブジェクトを生成します。
	 * 但し、オプションは、引数の頭の文字が'-'または'/'で、以降の文字が':'までに存在する場合は
	 * キー部分、以降を値として解釈します。尚、解釈結果はMapに記録されます。
	 * 
	 * @param isCaseInsensitive 大文字小文字の区別をしない場合true、する場合false
	 * @param args 引数配列
	 * 
	 * @throws NullPointerException 引数配列、あるいはその要素がnullの場合
	 * 
	 */
	public ArgumentInfo(boolean isCaseInsensitive, String[] args) {
		if (args == null) {
			throw new NullPointerException();
		}
		if (isCaseInsensitive) {
			// A TreeMap with CASE_INSENSITIVE_ORDER makes "-Out:x" and "-out:x" the same key, and
			// a later one overwrites the earlier.
			this.options = new TreeMap(String.CASE_INSENSITIVE_ORDER);
		} else {
			this.options = new HashMap();
		}
		for (int i = 0; i < args.length; i++) {
			String argument;
			// charAt(0) throws StringIndexOutOfBoundsException for an empty argument, and a null
			// element throws NullPointerException.
			if ((argument = args[i]).charAt(0) != '-' && argument.charAt(0) != '/') {
				continue;
			}
			int index;
			// For example, "-out:a.txt" gives key "out" and value "a.txt". "-a:b:c" gives key "a"
			// and value "b:c", because only the first ':' splits.
			if ((index = argument.indexOf(':')) > 0) {
				this.options.put(argument.substring(1, index), argument.substring(index + 1));
			} else {
				// A flag with no ':', such as "/v", is stored with an empty value, so hasOption is
				// true for it.
				this.options.put(argument.substring(1), "");
			}
		}
	}

	/**
	 * 指定されたキーを持つオプションが存在するか返します。
	 * 
	 * @param key オプション名
	 * @return オプションが存在する場合はtrue、存在しない場合はfalse
	 * 
	 * @throws NullPointerException keyがnullの場合
	 * @throws IllegalArgumentException keyが長さ0の場合
	 * 
	 */
	public final boolean hasOption(String key) {
		if (key == null) {
			throw new NullPointerException();
		}
		if (key.length() == 0) {
			throw new IllegalArgumentException();
		}
		return this.options.containsKey(key);
	}

	/**
	 * 指定されたキーを持つオプションの値を取得して返します。
	 * 
	 * @param key オプション名
	 * @return オプションの値
	 * 
	 * @throws NullPointerException keyがnullの場合
	 * @throws IllegalArgumentException keyが長さ0の場合、あるいは指定されたオプションが
	 * 存在しない場合
	 * 
	 */
	public final String getOptionValue(String key) {
		if (key == null) {
			throw new NullPointerException();
		}
		if (key.length() == 0) {
			throw new IllegalArgumentException();
		}
		if (!this.hasOption(key)) {
			throw new IllegalArgumentException();
		}
		return (String) this.options.get(key);
	}

}
