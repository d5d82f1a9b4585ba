/*
 * Wraps a RandomAccessFile; every read and write starts at the current file pointer and advances
 * it, so records must be read back in the order they were written. The long and boolean methods
 * turn IOException into UncheckedIOException, while the int and byte-array methods declare it.
 */
package talvatra;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UncheckedIOException;

/**
 * Reads and writes a log cache file. Byte arrays are framed by their length.
 */
public class LogChannel
{
  private final RandomAccessFile file;

  LogChannel(final RandomAccessFile file)
  {
    this.file = file;
  }

  /**
   * Moves the shared pointer so that the next read or write starts at this byte offset.
   */
  public void seek(final long position) throws IOException
  {
    this.file.seek(position);
  }

  public long size() throws IOException
  {
    return this.file.length();
  }

  public long position() throws IOException
  {
    return this.file.getFilePointer();
  }

  public long readLong()
  {
    try
    {
      // Reads eight bytes in big-endian order. It throws EOFException, wrapped here, if fewer
      // remain.
      return this.file.readLong();
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public void writeLong(final long value)
  {
    try
    {
      this.file.writeLong(value);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public boolean readBoolean()
  {
    try
    {
      // Reads one byte; any nonzero byte reads as true.
      return this.file.readBoolean();
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public void writeBoolean(final boolean value)
  {
    try
    {
      this.file.writeBoolean(value);
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  public int readInt() throws IOException
  {
    return this.file.readInt();
  }

  public void writeInt(final int value) throws IOException
  {
    this.file.writeInt(value);
  }

  public byte[] readBytes() throws IOException
  {
    // A 4-byte length is read first, then exactly that many bytes. A negative length throws
    // NegativeArraySizeException, and a file that ends early makes readFully throw EOFException.
    final byte[] bytes = new byte[this.file.readInt()];
    this.file.readFully(bytes);
    return bytes;
  }

  public void writeBytes(final byte[] bytes) throws IOException
  {
    // The length is written before the data, so readBytes can size its array. For example, a
    // two-byte array takes six bytes in total.
    this.file.writeInt(bytes.length);
    this.file.write(bytes);
  }
}
