/*
 * Estimates the encoded size of a list of message arguments: one byte per argument, plus eight for
 * each null, Boolean, Double or ErrorCode.
 */
package app.errors;

import util.ErrorTable;

public final class SizeUtil
{
    public static int computeSize(Object[] messageArguments)
    {
        int size = 1 * messageArguments.length;

        for (Object o : messageArguments)
        {
            if  (o == null)
            {
                size += 8;

                continue;
            }

            else
            {
                Class<?> type = o.getClass();

                if  (type == Boolean.class || type == Double.class || type == ErrorCode.class)
                {
                    size += 8;
                }

                else
                {
                    // Every other argument must be a String and is sized by ErrorTable, so ["a",
                    // null] gives 2 + 8 + encodedSize("a").
                    String s = (String) o;

                    size += ErrorTable.encodedSize(s);
                }
            }
        }

        return size;
    }
}
