/*
 * Splits a file name into a base and an extension at its last dot, and joins them back with at
 * most one dot between them. A backup file name is made by adding a bak extension to the full
 * path.
 */
package io;

import java.io.File;

public final class FileUtilities
{

    public static String[] separateNameAndExt(final String fileNameString)
    {
        if (fileNameString == null) { throw new NullPointerException(); }
        
        final String[] result = new String[2];
        
        int index;
        // The last dot wins, so "a.tar.gz" gives "a.tar" and "gz", and ".cfg" gives an empty name
        // and "cfg". A name with no dot keeps the whole name and gets an empty extension.
        if ((index = fileNameString.lastIndexOf('.')) >= 0)
        {
            result[0] = fileNameString.substring(0, index);
            result[1] = fileNameString.substring(index+1);
        }
        else
        {
            result[0] = fileNameString;
            result[1] = "";
        }
        
        return result;
        
    }

    public static String combineNameAndExt(
            final String name,
            final String ext
    )
    {
        if (name == null) { throw new NullPointerException(); }
        if (ext == null) { throw new NullPointerException(); }
        
        String fileNameString = name;
        
        if (ext.length() > 0)
        {
            // A dot is added only when ext lacks one, so "txt" and ".txt" both give "name.txt". An
            // empty ext leaves the name unchanged.
            if (!ext.startsWith("."))
            {
                fileNameString += (".");
            }
            fileNameString += ext;
        }
        
        return fileNameString;
        
    }

    /**
     * Reverses separateNameAndExt except for a trailing dot: "a." splits into "a" and "", which
     * join back as "a".
     */
    public static String combineNameAndExt(final String nameAndExtArray[])
    {
        if (nameAndExtArray == null) { throw new NullPointerException(); }
        if (nameAndExtArray.length != 2) { throw new IllegalArgumentException(); }
        
        return combineNameAndExt(nameAndExtArray[0], nameAndExtArray[1]);
        
    }

    public static File makeBackUpFileName(final File file)
    {
        if (file == null) { throw new NullPointerException(); }
        
        // The path keeps its own extension, so "dir/a.txt" becomes "dir/a.txt.bak".
        return new File(combineNameAndExt(file.getPath(), "bak"));
    }



    private FileUtilities()
    {
    }
}
