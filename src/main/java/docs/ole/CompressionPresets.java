/*
 * Two shared dictionary presets; in each, the short is the base-2 log of the size (2^9 = 512, 2^12
 * = 4096).
 */
package docs.ole;

public interface CompressionPresets
{

    public static final DictionaryConfig smallDictionary = new DictionaryConfig(512, (short) 9);
    public static final DictionaryConfig largeDictionary = new DictionaryConfig(4096, (short) 12);
}
