package com.soltarix.android.amplitube.usb;

/**
 * Shared between the read thread and the main thread. Positions only grow, and position modulo
 * capacity picks the slot.
 */
final class ByteRingBuffer
{
	private int writePos = 0;
	private int readPos = 0;
	private int capacity = 16 * 1024;
	private byte[] data;

	public ByteRingBuffer(UsbDeviceDriver device)
	{
		// create byte array
		data = new byte[capacity];
	}

	/** Get the number of bytes available for reading
	 * @return The number of bytes available
	 */
	public final synchronized int available()
	{
		// For example, writePos 20000 and readPos 18000 leave 2000 bytes waiting.
		return writePos - readPos;
	}

	/** Write bytes to the buffer
	 * @param source The bytes to write
	 * @param size The number of bytes to write
	 */
	public final synchronized void write(byte[] source, int size)
	{
		// A write that does not fit whole is dropped entirely, with no error.
		if ((capacity - available()) >= size)
		{
			for (int i = 0; i != size; ++i)
			{
				data[writePos % capacity] = source[i];
				++writePos;
			}
		}
	}

	/** Read bytes from the buffer
	 * @param destination The array to read into
	 * @param size The number of bytes to read
	 * @return true if there was sufficient data to read,
	 *         false otherwise
	 */
	public final synchronized boolean read(byte[] destination, int size)
	{
		boolean result = false;

		// A read larger than what is available copies nothing and returns false.
		if (size <= available())
		{
			for (int i = 0; i != size; ++i)
			{
				destination[i] = data[readPos % capacity];
				++readPos;
			}

			result = true;
		}

		return result;
	}
}
