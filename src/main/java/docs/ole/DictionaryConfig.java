/*
 * Wraps a dictionary size, which is read through size.
 */
package docs.ole;

public class DictionaryConfig
{
    public int size;

    public DictionaryConfig(int dictionarySize, short unk)
    {

        size = dictionarySize;
    }


}
