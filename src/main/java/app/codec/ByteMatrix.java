/*
 * Fixed-size byte grid stored row by row as cells[y][x]. The accessors take x first, below width,
 * and then y, below height.
 */
package app.codec;

public final class ByteMatrix {

  public final byte[][] cells;
  public final int width;
  public final int height;

  public ByteMatrix(int width, int height) {
    cells = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  public byte get(int x, int y) {
    return cells[y][x];
  }

  public void set(int x, int y, int value) {
    // Keeps only the low 8 bits of value, so 257 is stored as 1 and 255 as -1.
    cells[y][x] = (byte) value;
  }

  public void setFlag(int x, int y, boolean flag) {
    cells[y][x] = (byte) (flag ? 1 : 0);
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder(2 * width * height + 2);
    for (int y = 0; y < height; ++y) {
      byte[] bytes = cells[y];
      for (int x = 0; x < width; ++x) {
        // Each cell prints as two characters: " 0", " 1", or two spaces for any other value. A row
        // holding 1 and 5 prints " 1  " followed by a newline.
        switch (bytes[x]) {
          case 0:
            result.append(" 0");
            break;
          case 1:
            result.append(" 1");
            break;
          default:
            result.append("  ");
            break;
        }
      }
      result.append('\n');
    }
    return result.toString();
  }

}
