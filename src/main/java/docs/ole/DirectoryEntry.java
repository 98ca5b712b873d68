/*
 * Parses one directory record from a byte buffer at offset ptr. Each field is read little-endian
 * at a fixed offset: the name length, the type, the sibling and child ids, the start sector and
 * the stream size. The name is then decoded from 16-bit units at the start of the record.
 */
package docs.ole;

import java.util.HashMap;
import java.util.Map;

import reader.LittleEndianReader;

import tree.TreeNode;

public class DirectoryEntry
{
    public byte[] data;
    public int streamSize;
    public int position;
    public short nameLength;
    public String name;
    public byte type; // 1 - folder, 2 - file, 5 - Root Stream
    public int leftSibling, rightSibling, childId;
    public int startSector;
    public TreeNode[] children;

    public Map<String, DirectoryEntry> childrenByName = new HashMap<String, DirectoryEntry>();

    public DirectoryEntry( byte[] buf, int ptr )
    {
        nameLength = LittleEndianReader.readShort( buf, ptr + 0x40 );
        leftSibling = LittleEndianReader.readShort( buf, ptr + 0x44 );
        rightSibling = LittleEndianReader.readShort( buf, ptr + 0x48 );
        childId = LittleEndianReader.readShort( buf, ptr + 0x4C );
        startSector = LittleEndianReader.readInt( buf, ptr +0x74 );
        streamSize = LittleEndianReader.readInt( buf, ptr + 0x78 );
        type = buf[ ptr + 0x42 ];

        // nameLength counts bytes, including a two-byte terminator. For example, 12 gives 12/2 - 1
        // = 5 chars, while 0 or 2 gives less than 1 and falls back to a fixed name.
        int nameLengthInChars = (int) (nameLength / 2 - 1);
        if ( nameLengthInChars < 1 )
            name = type == 5 ? "Root Entry" : "aaa";
        else
        {
            char[] nt = new char[ nameLengthInChars ];

            // Each char is one little-endian 16-bit unit taken every two bytes from ptr; the cast
            // from short to char keeps all 16 bits.
            for ( int i = 0, ptr2 = 0; i < nameLengthInChars; i++, ptr2 += 2 )
                nt[ i ] = (char) LittleEndianReader.readShort( buf, ptr + ptr2 );

            name = new String( nt, 0, nameLengthInChars );
        }
    }

}
